/*
 * Stand-in (stubs/host) for the terminal's base service (IBaseService): card readers, system data,
 * data crypto, MAC, PIN entry, printer, ID-card reader, dock and SP update, answered from the
 * device stand-in's state. Where the SDK's wrappers name a position differently, the meaning is
 * the one the GEDI modules give it.
 */
package host.device;

import android.graphics.Bitmap;
import android.os.RemoteException;

import java.io.File;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.concurrent.TimeUnit;

import jalrarix.sdk4.base.IBaseService;
import jalrarix.sdk4.base.ICallbackListener;

class BaseService extends IBaseService.Stub {
    /** cardReaderDetact and readCard answers, as the SDK's BankCard names them. */
    static final int READ_MAG = 0;
    static final int READ_TIMEOUT = 3;
    static final int READ_IC = 5;
    static final int READ_PICC = 7;
    static final int MODE_ICC = 1;
    static final int MODE_PICC = 2;
    static final int MODE_MAG = 4;
    static final int APDU_PICC = 512;
    static final int PIN_ACTION = 2818;

    private final Device d;
    private final SecureRandom random = new SecureRandom();

    BaseService(Device device) {
        d = device;
    }

    private static int put(byte[] src, byte[] dst, int[] len) {
        System.arraycopy(src, 0, dst, 0, Math.min(src.length, dst.length));
        if (len != null) {
            len[0] = Math.min(src.length, dst.length);
        }
        return 0;
    }

    // Card readers

    @Override
    public int cardReaderDetact(int slot, int mode, int timeout, byte[] info, int[] infoLen, String prompt) {
        // In this stub the card already present answers at once, and timeout and prompt are
        // ignored, so READ_TIMEOUT comes back straight away when no card is in. The terminal's
        // reader waits up to timeout for a card instead.
        synchronized (d) {
            if ((mode & MODE_MAG) != 0 && d.magTracks != null) {
                byte[][] t = new byte[3][];
                for (int i = 0; i < 3; i++) {
                    t[i] = d.magTracks[i] == null ? new byte[0] : d.magTracks[i].getBytes();
                }
                byte[] raw = Card.concat(new byte[]{0, (byte) t[0].length, (byte) t[1].length, (byte) t[2].length}, t[0], t[1], t[2]);
                put(raw, info, infoLen);
                return READ_MAG;
            }
            if ((mode & MODE_ICC) != 0 && d.chip != null) {
                put(Card.concat(new byte[]{(byte) d.chip.atr.length}, d.chip.atr), info, infoLen);
                return READ_IC;
            }
            if ((mode & MODE_PICC) != 0 && d.contactless != null) {
                put(d.contactless.uid, info, infoLen);
                return READ_PICC;
            }
            if (infoLen != null) {
                infoLen[0] = 0;
            }
            return READ_TIMEOUT;
        }
    }

    @Override
    public int readCard(byte modes, int timeout, int accType, byte[] info, int[] infoLen, String prompt) {
        return cardReaderDetact(0, modes, timeout, info, infoLen, prompt);
    }

    @Override
    public int iccDetect() {
        return d.chip != null ? 1 : 0;
    }

    @Override
    public int piccDetect() {
        return d.contactless != null ? 1 : 0;
    }

    @Override
    public int idcDetect() {
        return 0;
    }

    @Override
    public int openCloseCardReader(int slot, int openOrClose) {
        return 0;
    }

    @Override
    public int openCloseIDCardReader(int cardType, int oper) {
        return 0;
    }

    @Override
    public int breakOffCommand() {
        return 0;
    }

    @Override
    public int icsLotPower(int slot, int on, int vol, byte[] atr, int[] atrLen) {
        Card card = d.chip;
        if (card == null) {
            return -1;
        }
        return on == 0 ? 0 : put(card.atr, atr, atrLen);
    }

    private int apdu(Card card, byte[] in, int inLen, byte[] out, int[] outLen) {
        if (card == null) {
            return -1;
        }
        return put(card.process(Arrays.copyOf(in, inLen)), out, outLen);
    }

    @Override
    public int sendAPDU(int slot, byte[] in, int inLen, byte[] out, int[] outLen) {
        return apdu(slot == APDU_PICC ? d.contactless : d.chip, in, inLen, out, outLen);
    }

    @Override
    public int sendApdu(int slot, byte[] in, int inLen, byte[] out, int[] outLen) {
        return sendAPDU(slot, in, inLen, out, outLen);
    }

    @Override
    public int readContactlessInfo(byte[] data, int[] dataLen) {
        Card card = d.contactless;
        return card == null ? -1 : put(card.atr, data, dataLen);
    }

    @Override
    public int getCardSNFunction(byte[] data, int[] dataLen) {
        Card card = d.contactless;
        return card == null ? -1 : put(card.uid, data, dataLen);
    }

    @Override
    public int piccGetCardSN(byte[] buf, int[] len) {
        return getCardSNFunction(buf, len);
    }

    @Override
    public int m1CardKeyAuth(int block, int sel, int keyType, byte[] password, int authMode, byte[] cardNo, byte[] out, int[] outLen) {
        return d.contactless == null ? -1 : 0;
    }

    @Override
    public int m1CardReadBlockData(int block, byte[] data, int[] dataLen) {
        if (d.contactless == null) {
            return -1;
        }
        synchronized (d) {
            return put(d.mifareBlocks.getOrDefault(block, new byte[16]), data, dataLen);
        }
    }

    @Override
    public int m1CardWriteBlockData(int block, int type, byte[] key, byte[] data, int[] dataLen) {
        if (d.contactless == null) {
            return -1;
        }
        synchronized (d) {
            d.mifareBlocks.put(block, Arrays.copyOf(data, 16));
        }
        return 0;
    }

    @Override
    public int m1CardValueOperation(int block, int mode, int step, int transBlock, byte[] cardNo, byte[] out, int[] outLen) {
        if (d.contactless == null) {
            return -1;
        }
        synchronized (d) {
            byte[] b = d.mifareBlocks.getOrDefault(block, new byte[16]);
            int value = (b[0] & 0xFF) | (b[1] & 0xFF) << 8 | (b[2] & 0xFF) << 16 | b[3] << 24;
            value += mode == 0 ? step : -step;
            byte[] nb = {(byte) value, (byte) (value >> 8), (byte) (value >> 16), (byte) (value >> 24)};
            d.mifareBlocks.put(transBlock, Arrays.copyOf(nb, 16));
            return put(nb, out, outLen);
        }
    }

    @Override
    public int iDCardReaderDetact(int cardTypes, int timeout, int reserved, byte[] info, int[] infoLen, String picPath) {
        return READ_TIMEOUT;
    }

    @Override
    public int readIDCard(byte type, int timeout, int outType, byte[] info, int[] infoLen, String inData) {
        return READ_TIMEOUT;
    }

    // System data

    @Override
    public int readSN(byte[] sn, int[] snLen) {
        return put(d.serial.getBytes(), sn, snLen);
    }

    @Override
    public int writeSN(byte[] sn, int len) {
        synchronized (d) {
            d.serial = new String(sn, 0, len).trim();
        }
        return 0;
    }

    @Override
    public int getDevicesVersion(byte[] version, int[] len) {
        return put(d.firmware.getBytes(), version, len);
    }

    @Override
    public int getDateTime(byte[] dateTime) {
        String now = new SimpleDateFormat("yyyyMMddHHmmss").format(new Date(System.currentTimeMillis() + d.clockOffset));
        return put(now.getBytes(), dateTime, null);
    }

    @Override
    public int setDateTime(byte[] dateTime) {
        try {
            Date set = new SimpleDateFormat("yyyyMMddHHmmss").parse(new String(dateTime, 0, 14));
            d.clockOffset = set.getTime() - System.currentTimeMillis();
            return 0;
        } catch (Exception e) {
            return -1;
        }
    }

    @Override
    public int getBatteryLevel(byte[] status) {
        status[0] = (byte) d.battery;
        return 0;
    }

    @Override
    public int getTamper(byte[] level, int[] time) {
        level[0] = (byte) d.tamper;
        time[0] = 1;
        return 0;
    }

    @Override
    public int enableTamper(byte[] level, int[] time) {
        d.setTamper(1);
        return getTamper(level, time);
    }

    @Override
    public int getGMStatus(byte[] status, int[] time) {
        status[0] = 1;
        time[0] = 1;
        return 0;
    }

    @Override
    public int pinPadRotation() {
        return 0;
    }

    @Override
    public int buzzer() {
        return buzzerEx(100);
    }

    @Override
    public int buzzerEx(int time) {
        synchronized (d) {
            d.buzzes++;
        }
        return 0;
    }

    @Override
    public int led(int ledId, int color, int timeOn, int timeOff, int count) {
        return ledId < 0 ? -1 : 0;
    }

    @Override
    public int genereateRandomNum(int len, byte[] out) {
        byte[] r = new byte[len];
        random.nextBytes(r);
        return put(r, out, null);
    }

    // Data crypto and MAC

    @Override
    public int dataEnDecrypt(byte[] in, int mode, byte[] out, int[] outLen) {
        return put(Crypto.tdes(mode == 0, d.transportKey, in, null), out, outLen);
    }

    @Override
    public int dataEnDecryptDeviceEx(byte dataLen, int pdd, int keyIndex, int mode, int alg, byte[] proof, int keyDataLen,
                                     byte[] keyData, int flag, byte[] result, int[] resultLen) {
        byte[] in = Arrays.copyOf(keyData == null ? new byte[0] : keyData, keyDataLen);
        byte[] out = alg == 8 ? Crypto.sm4(mode == 1, d.deviceKey, in) : Crypto.tdes(mode == 1, d.deviceKey, in, null);
        return put(out, result, resultLen);
    }

    /** Positions as Gedi_KMS gives them: algorithm, operation, key name, ECB/CBC, data, IV. */
    private int crypt(int type, int op, String keyName, int mode, int dataLen, byte[] data, int ivLen, byte[] iv,
                      byte[] out, int[] outLen) {
        Device.Key key = d.key(keyName, type);
        if (key == null) {
            return -1;
        }
        byte[] in = Arrays.copyOf(data, dataLen);
        byte[] chain = mode == 2 && iv != null ? Arrays.copyOf(iv, ivLen) : null;
        return put(Crypto.tdes(op == 0, key.value, in, chain), out, outLen);
    }

    @Override
    public int dataEnDecryptEx(int alg, int op, String keyName, int mode, int dataLen, byte[] data, int ivLen, byte[] iv,
                               int padding, byte[] out, int[] outLen) {
        return crypt(Device.KEY_DEK, op, keyName, mode, dataLen, data, ivLen, iv, out, outLen);
    }

    @Override
    public int dataEnDecryptForIPEK(int alg, int op, String keyName, int mode, int dataLen, byte[] data, int ivLen,
                                    byte[] iv, int padding, byte[] out, int[] outLen) {
        return crypt(Device.KEY_IPEK, op, keyName, mode, dataLen, data, ivLen, iv, out, outLen);
    }

    @Override
    public int getMac(byte[] data, int mode, byte[] out, int[] outLen) {
        return put(Crypto.mac(d.transportKey, data, null), out, outLen);
    }

    private int mac(String keyName, int type, byte[] data, int dataLen, byte[] iv, byte[] out, int[] outLen) {
        Device.Key key = d.key(keyName, type);
        if (key == null) {
            return -1;
        }
        return put(Crypto.mac(key.value, Arrays.copyOf(data, dataLen), iv), out, outLen);
    }

    @Override
    public int getMacEx(String keyName, int keyType, byte[] data, int dataLen, byte[] iv, int mode, byte[] out, int[] outLen) {
        return mac(keyName, keyType, data, dataLen, iv, out, outLen);
    }

    @Override
    public int getMacWithAlgorithm(String keyName, int keyType, int alg, byte[] data, int dataLen, byte[] iv, int macAlg,
                                   byte[] out, int[] outLen) {
        return mac(keyName, keyType, data, dataLen, iv, out, outLen);
    }

    @Override
    public int getMacForIPEK(String keyName, int keyIndex, int algMode, byte[] data, int dataLen, byte[] iv, int macAlg,
                             byte[] out, int[] outLen) {
        return mac(keyName, Device.KEY_IPEK, data, dataLen, iv, out, outLen);
    }

    // PIN entry

    @Override
    public int startPinInput(int timeout, String keyName, int nullPin, int minLen, int maxLen, int format, byte[] panBlock,
                             int promptLen, byte[] prompt, ICallbackListener listener) throws RemoteException {
        return pinEntry(d.key(keyName, Device.KEY_PEK), timeout, nullPin, minLen, maxLen, format, panBlock, listener);
    }

    @Override
    public int startPinInputForIPEK(int timeout, String keyName, int nullPin, int minLen, int maxLen, int format,
                                    byte[] panBlock, int promptLen, byte[] prompt, ICallbackListener listener)
            throws RemoteException {
        return pinEntry(d.key(keyName, Device.KEY_IPEK), timeout, nullPin, minLen, maxLen, format, panBlock, listener);
    }

    /**
     * Runs the keypad protocol with the listener: 0x01 prepare (the digit layout at 4..13), 0x02
     * update with the digit count after each key, 0x03 quit with the encrypted PIN block, or with
     * cancel (0xFC) or timeout (0xFB). The keys are those the cardholder gives through
     * Device.typePin / cancelPin, waited for up to timeout seconds.
     */
    private int pinEntry(Device.Key key, int timeout, int nullPin, int minLen, int maxLen, int format, byte[] panBlock,
                         ICallbackListener listener) throws RemoteException {
        if (key == null || format < 0) {
            return -1;
        }
        byte[] reply = new byte[128];
        int[] replyLen = new int[1];
        listener.emvCoreCallback(PIN_ACTION, Card.concat(new byte[]{1, 0, 0, 0}, "1234567890".getBytes()), reply, replyLen);
        StringBuilder pin = new StringBuilder();
        long end = System.currentTimeMillis() + TimeUnit.SECONDS.toMillis(timeout > 0 ? timeout : 30);
        while (true) {
            Character k;
            try {
                k = d.pinKeys.poll(Math.max(1, end - System.currentTimeMillis()), TimeUnit.MILLISECONDS);
            } catch (InterruptedException e) {
                k = null;
            }
            if (k == null) {
                listener.emvCoreCallback(PIN_ACTION, new byte[]{3, (byte) 0xFB}, reply, replyLen);
                return -5;
            }
            if (k == 'X') {
                listener.emvCoreCallback(PIN_ACTION, new byte[]{3, (byte) 0xFC}, reply, replyLen);
                return -4;
            }
            if (k == 'E') {
                if (pin.length() >= minLen || (pin.length() == 0 && nullPin != 0)) {
                    break;
                }
                continue;
            }
            if (k == 'C' && pin.length() > 0) {
                pin.setLength(pin.length() - 1);
            } else if (Character.isDigit(k) && pin.length() < maxLen) {
                pin.append(k);
            } else {
                continue;
            }
            listener.emvCoreCallback(PIN_ACTION, new byte[]{2, (byte) pin.length()}, reply, replyLen);
        }
        byte[] block = Crypto.tdes(true, key.value, pinBlock(format, pin.toString(), panBlock), null);
        listener.emvCoreCallback(PIN_ACTION, Card.concat(new byte[]{3, 0, 2, (byte) block.length}, block), reply, replyLen);
        return 0;
    }

    /** ISO 9564 block: format 0 and 3 XOR the PIN field with the PAN block, format 1 does not. */
    static byte[] pinBlock(int format, String pin, byte[] panBlock) {
        StringBuilder field = new StringBuilder().append(format).append(Integer.toHexString(pin.length()).toUpperCase()).append(pin);
        while (field.length() < 16) {
            field.append(format == 0 ? 'F' : format == 3 ? 'A' : '0');
        }
        byte[] block = Crypto.unhex(field.toString());
        if (format != 1 && panBlock != null) {
            for (int i = 0; i < 8 && i < panBlock.length; i++) {
                block[i] ^= panBlock[i];
            }
        }
        return block;
    }

    @Override
    public int writeCallBackData(byte[] data, int len) {
        synchronized (d) {
            d.callbackData = Arrays.copyOf(data, len);
        }
        return 0;
    }

    @Override
    public int writeCallBackDataWithCommandID(int command, byte[] data, int len) {
        return command < 0 ? -1 : writeCallBackData(data, len);
    }

    // Printer

    private int print(String line) {
        // In this stub, printing only appends text to the device's paper buffer, one line per
        // call. An image, a barcode or a QR code becomes a bracketed note instead of being put on
        // paper, as the terminal's printer would do.
        synchronized (d) {
            d.paper.append(line).append('\n');
        }
        return 0;
    }

    @Override
    public int printInit() {
        return 0;
    }

    @Override
    public int getPrinterStatus(int[] status) {
        status[0] = 0;
        return 0;
    }

    @Override
    public int printFinish() {
        return 0;
    }

    @Override
    public int printString(String text, int fontSize, int align, boolean halfCut, boolean fullCut) {
        return print(text);
    }

    @Override
    public int printStringBase(String text, int fontSize, float fhs, float fvs, int lineSpace, int align, boolean bold,
                               boolean halfCut, boolean fullCut) {
        return print(text);
    }

    @Override
    public int printStringExt(String text, int fontSize, float fhs, float fvs, int font, int lineSpace, int align,
                              boolean bold, boolean halfCut, boolean fullCut) {
        return print(text);
    }

    @Override
    public int printImage(Bitmap bitmap, int imageMode, int align) {
        return print("[imagem " + bitmap.getWidth() + "x" + bitmap.getHeight() + "]");
    }

    @Override
    public int printImageBase(Bitmap bitmap, int maxWidth, int maxHeight, int align, int imageMode) {
        return printImage(bitmap, imageMode, align);
    }

    @Override
    public int printPaper(int length) {
        return print("\n".repeat(Math.max(0, length - 1)));
    }

    @Override
    public int printBarCode(String text, int height, boolean showString) {
        return print("[codigo de barras " + text + "]");
    }

    @Override
    public int printBarCodeBase(String content, int type, int width, int height, int showString) {
        return printBarCode(content, height, showString != 0);
    }

    @Override
    public int printQRCode(String content) {
        return print("[QR " + content + "]");
    }

    // Dock and SP update

    @Override
    public int pictureSend(byte[] pictureIndex, int mode) {
        return 0;
    }

    @Override
    public int status(byte[] status, int[] pos) {
        status[0] = 0;
        pos[0] = 0;
        return 0;
    }

    @Override
    public int test() {
        return 0;
    }

    @Override
    public int updateResult(byte[] type, int[] result) {
        result[0] = 0;
        return 0;
    }

    @Override
    public int updateStart(byte[] type, int length) {
        return length < 0 ? -1 : 0;
    }

    @Override
    public int version(byte[] version, int[] length) {
        return put("DOCK-1.00".getBytes(), version, length);
    }

    @Override
    public int updatesp(String filename) {
        return filename != null && new File(filename).isFile() ? 0 : -1;
    }
}
