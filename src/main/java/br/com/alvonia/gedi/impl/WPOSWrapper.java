/*
 * Wraps the terminal SDK's Core, Key and BankCard service objects behind one object whose methods
 * mostly forward a single call while holding the object's monitor, so synchronized calls through
 * one wrapper run one at a time. The constructor starts a thread that builds the three objects
 * while holding that monitor, and returns once the thread has taken it, so synchronized calls made
 * right after construction wait for the objects. A blocking reader call keeps the monitor until it
 * returns, so a few methods, breakOffCommand among them, do not take it. pollMSR combines swipe
 * detection, track parsing and packing into one caller buffer; elsewhere SDK results and
 * RemoteExceptions reach the caller unchanged.
 */
package br.com.alvonia.gedi.impl;

import android.app.Activity;
import android.content.Context;
import android.os.RemoteException;
import android.widget.Button;

import java.util.concurrent.CountDownLatch;

import jalrarix.sdk4.base.ICallbackListener;
import jalrarix.sdk4.libbasebinder.BankCard;
import jalrarix.sdk4.libbasebinder.Core;
import jalrarix.sdk4.libkeymanagerbinder.InjectKTKParameters;
import jalrarix.sdk4.libkeymanagerbinder.Key;

/**
 * WPOS Terminal Wrapper
 */
class WPOSWrapper {
    static final int WPOS_TIMEOUT = 3;
    /**
     * Passed as the last argument of the cardReaderDetact call made by pollMSR.
     */
    static final String WPOS_APP_ID = "Gedi";
    static final int WPOS_KMS_OP_ENCRYPT = 0;
    static final int WPOS_KMS_OP_DECRYPT = 1;
    static final int WPOS_KMS_ENCMODE_ECB = 1;
    static final int WPOS_KMS_ENCMODE_CBC = 2;
    static final int WPOS_KEYTYPE_TDES = 0;
    static final int WPOS_KEYTYPE_DES = 3;
    static final int WPOS_KEYTYPE_DUKPT_TDES = 4;

    /**
     * All three are assigned only by the constructor's background thread, which holds the monitor
     * while it builds them, so the synchronized methods wait until they are set.
     */
    private volatile Core mCore;
    private volatile Key mKey;
    private volatile BankCard mBankCard;

    /**
     * The caller's thread does not build the SDK objects; it waits only until the background
     * thread owns the monitor, so construction returns quickly while the objects may still be
     * under construction.
     */
    WPOSWrapper(final Context context) {
        // A count of one, released by the single countDown inside the thread's synchronized block.
        final CountDownLatch locked = new CountDownLatch(1);
        // The SDK service objects are created off the calling thread
        new Thread() {
            @Override
            public void run() {
                // The monitor is taken before countDown, so once the constructor resumes, no
                // synchronized method can enter until all three objects are assigned.
                synchronized (WPOSWrapper.this) {
                    locked.countDown();
                    // The three objects are built in the order Core, Key, BankCard, and the
                    // monitor is released only after the last assignment.
                    mCore = new Core(context);
                    mKey = new Key(context);
                    mBankCard = new BankCard(context);
                }
            }
        }.start();
        // Returns once the thread holds the monitor, before any method can take it.
        try {
            locked.await();
        } catch (InterruptedException e) {
            // On interruption the trace is printed and the constructor returns anyway, possibly
            // before the thread has taken the monitor.
            e.printStackTrace();
        }
    }

    /**
     * Like most methods here, this forwards under the monitor and hands back the SDK's int result
     * without looking at it.
     */
    public int GetKSN(String KeyName, byte[] KSN, int[] KSNLen) throws RemoteException {
        synchronized (this) {
            return mKey.GetKSN(KeyName, KSN, KSNLen);
        }

    }

    public int IncreaseKSN(String KeyName) throws RemoteException {
        synchronized (this) {
            return mKey.IncreaseKSN(KeyName);
        }
    }

    public int InjectIKSN(String KeyName, int KeyLen, byte[] KeyValue) throws RemoteException {
        synchronized (this) {
            return mKey.InjectIKSN(KeyName, KeyLen, KeyValue);
        }
    }

    /**
     * Flat form of the KTK injection; every argument goes to Key in the same order, with nothing
     * checked or changed here.
     */
    public int InjectKTK(int sKTKType, int sKeyBlockVer, int sKeyIndex, int sAlg,
                         int nEncMode, int nKCV, byte[] sInjectData,
                         int nInjectDataLen, byte[] sKCV, int nKCVLen,
                         int nVersion, byte[] sTR31, int nTR31Len, byte[] sTMK,
                         byte[] sIV, String KeyName) throws RemoteException {
        synchronized (this) {
            return mKey.InjectKTK(sKTKType, sKeyBlockVer, sKeyIndex, sAlg,
                    nEncMode, nKCV, sInjectData, nInjectDataLen,
                    sKCV, nKCVLen, nVersion, sTR31, nTR31Len, sTMK, sIV,
                    KeyName);
        }
    }

    /**
     * Same injection, with the arguments bundled in the SDK's parameter object instead of passed
     * one by one.
     */
    public int InjectKTK(InjectKTKParameters InjectKTKParameters) throws RemoteException {
        synchronized (this) {
            return mKey.InjectKTK(InjectKTKParameters);
        }
    }

    /**
     * All thirteen arguments pass straight through; lengths such as WorkKeyDataLen are not
     * compared with their arrays here.
     */
    public int UpdateWorkingKey(int WorkKeyType, int WorkKeyNo, int algnum, byte[] KCV, byte[] WorkKeyData, int WorkKeyDataLen, int EncryptMode, byte[] IV, byte[] OriginKeyData, int OriginKeyDataLen, int UpdateType, byte[] AdditionalData, byte[] AdditionalData2) throws RemoteException {
        synchronized (this) {
            return mKey.UpdateWorkingKey(WorkKeyType, WorkKeyNo, algnum, KCV, WorkKeyData, WorkKeyDataLen, EncryptMode, IV, OriginKeyData, OriginKeyDataLen, UpdateType, AdditionalData, AdditionalData2);
        }
    }

    /**
     * This runs without the monitor, so it can break off a cardReaderDetact or icsLotPower call
     * that holds it while it blocks.
     */
    public int breakOffCommand() throws RemoteException {
        // There is no synchronized block, so this also does not wait for the constructor's thread
        // before reading mBankCard.
        return mBankCard.breakOffCommand();
    }

    public int buzzer() throws RemoteException {
        synchronized (this) {
            return mCore.buzzer();
        }
    }

    /**
     * time is passed through unchecked; any range rule is the SDK's.
     */
    public int buzzerEx(int time) throws RemoteException {
        synchronized (this) {
            return mCore.buzzerEx(time);
        }
    }

    /**
     * The monitor is held for as long as the SDK call blocks. Every other synchronized method
     * waits until it returns; breakOffCommand does not.
     */
    public int cardReaderDetact(int nCardReaderType, int nTimeout, int nWaitTime, byte[] sEmv, int[] nEmvLen, String sParamName) throws RemoteException {
        synchronized (this) {
            return mBankCard.cardReaderDetact(nCardReaderType, nTimeout, nWaitTime, sEmv, nEmvLen, sParamName);
        }
    }

    public int checkKeyExist(String keyName, int keyAlgId) throws RemoteException {
        synchronized (this) {
            return mKey.checkKeyExist(keyName, keyAlgId);
        }
    }

    public int dataEnDecrypt(byte[] srcData, int srcDataLen, byte[] dstData, int[] dstDataLen) throws RemoteException {
        synchronized (this) {
            return mCore.dataEnDecrypt(srcData, srcDataLen, dstData, dstDataLen);
        }
    }

    /**
     * Unlike dataEnDecrypt, the caller names the key and picks algorithm, mode, padding and IV.
     */
    public int dataEnDecryptEx(int keyAlg, int encMethod, String keyName, int encMode, int padding, byte[] iv, int ivLen, byte[] inputData, int inputDataLen, byte[] outputData, int[] outputDataLen) throws RemoteException {
        synchronized (this) {
            return mCore.dataEnDecryptEx(keyAlg, encMethod, keyName, encMode, padding, iv, ivLen, inputData, inputDataLen, outputData, outputDataLen);
        }
    }

    /**
     * Same shape as dataEnDecryptEx, but the key is an IPEK and the caller also supplies the KSN
     * and its length.
     */
    public int dataEnDecryptForIPEK(int keyAlg, int encMethod, String ipekName, int ipekType, int encMode, byte[] ksn, int ksnLen, byte[] inputData, int inputDataLen, byte[] outputData, int[] outputDataLen) throws RemoteException {
        synchronized (this) {
            return mCore.dataEnDecryptForIPEK(keyAlg, encMethod, ipekName, ipekType, encMode, ksn, ksnLen, inputData, inputDataLen, outputData, outputDataLen);
        }
    }

    public int enableTamper(byte[] devicesn, int[] devicestatus) throws RemoteException {
        synchronized (this) {
            return mCore.enableTamper(devicesn, devicestatus);
        }
    }

    public int erasePED() throws RemoteException {
        synchronized (this) {
            return mKey.erasePED();
        }
    }

    /**
     * Neither synchronized nor declared to throw RemoteException; it reads mCore without the
     * monitor, so it runs even while a blocking card call holds it.
     */
    public int generatePINPrepareData(byte[] prepareData, Button tempButton0, Button tempButton1, Button tempButton2, Button tempButton3, Button tempButton4, Button tempButton5, Button tempButton6, Button tempButton7, Button tempButton8, Button tempButton9, Button tempButtonDot, Button tempButtonClear, Button tempButtonConfirm, Activity activity) {
        return mCore.generatePINPrepareData(prepareData, tempButton0, tempButton1, tempButton2, tempButton3, tempButton4, tempButton5, tempButton6, tempButton7, tempButton8, tempButton9, tempButtonDot, tempButtonClear, tempButtonConfirm, activity);
    }

    public int genereateRandomNum(int length, byte[] randomData) throws RemoteException {
        synchronized (this) {
            return mCore.genereateRandomNum(length, randomData);
        }
    }

    public int getBatteryLevel(byte[] level) throws RemoteException {
        synchronized (this) {
            return mCore.getBatteryLevel(level);
        }
    }

    public int getCardSNFunction(byte[] cardSN, int[] cardSNLen) throws RemoteException {
        synchronized (this) {
            return mBankCard.getCardSNFunction(cardSN, cardSNLen);
        }
    }

    public int getDateTime(byte[] dateTime) throws RemoteException {
        synchronized (this) {
            return mCore.getDateTime(dateTime);
        }
    }

    public int getDevicesVersion(byte[] version, int[] versionLen) throws RemoteException {
        synchronized (this) {
            return mCore.getDevicesVersion(version, versionLen);
        }
    }

    public int getGMStatus(byte[] status, int[] statusLen) throws RemoteException {
        synchronized (this) {
            return mCore.getGMStatus(status, statusLen);
        }
    }

    public int getMac(byte[] data, int dataLen, byte[] mac, int[] macLen) throws RemoteException {
        synchronized (this) {
            return mCore.getMac(data, dataLen, mac, macLen);
        }
    }

    public int getMacEx(String keyName, int macAlg, byte[] iv, int ivLen, byte[] data, int ModeID, byte[] mac, int[] macLen) throws RemoteException {
        synchronized (this) {
            return mCore.getMacEx(keyName, macAlg, iv, ivLen, data, ModeID, mac, macLen);
        }
    }

    /**
     * The IPEK counterpart of getMacWithAlgorithm, taking a KSN in place of the IV.
     */
    public int getMacForIPEK(String ipekName, int ipekType, int macAlg, byte[] ksn, int ksnLen, byte[] data, int dataLen, byte[] mac, int[] macLen) throws RemoteException {
        synchronized (this) {
            return mCore.getMacForIPEK(ipekName, ipekType, macAlg, ksn, ksnLen, data, dataLen, mac, macLen);
        }
    }

    public int getMacWithAlgorithm(String keyName, int keyAlg, int macAlg, byte[] iv, int ivLen, byte[] data, int dataLen, byte[] mac, int[] macLen) throws RemoteException {
        synchronized (this) {
            return mCore.getMacWithAlgorithm(keyName, keyAlg, macAlg, iv, ivLen, data, dataLen, mac, macLen);
        }
    }

    public int getTamper(byte[] tamperData, int[] tamperDataLen) throws RemoteException {
        synchronized (this) {
            return mCore.getTamper(tamperData, tamperDataLen);
        }
    }

    public int iccDetect() throws RemoteException {
        synchronized (this) {
            return mBankCard.iccDetect();
        }
    }

    /**
     * The monitor stays held for as long as this power call blocks; breakOffCommand is the way to
     * cut it short from another thread.
     */
    public int icsLotPower(int cardType, int powerMode, int timeout, byte[] respData, int[] respDataLen) throws RemoteException {
        synchronized (this) {
            return mBankCard.icsLotPower(cardType, powerMode, timeout, respData, respDataLen);
        }
    }

    public int led(int mode, int red, int green, int yellow, int blue) throws RemoteException {
        synchronized (this) {
            return mCore.led(mode, red, green, yellow, blue);
        }
    }

    public int m1CardKeyAuth(int keyType, int blockNo, int keyLen, byte[] key, int uidLen, byte[] uid, byte[] respData, int[] respDataLen) throws RemoteException {
        synchronized (this) {
            return mBankCard.m1CardKeyAuth(keyType, blockNo, keyLen, key, uidLen, uid, respData, respDataLen);
        }
    }

    public int m1CardReadBlockData(int blockNo, byte[] blockData, int[] blockDataLen) throws RemoteException {
        synchronized (this) {
            return mBankCard.m1CardReadBlockData(blockNo, blockData, blockDataLen);
        }
    }

    public int m1CardValueOperation(int operationType, int blockNo, int value, int transBlockNo, byte[] respData, int[] respDataLen) throws RemoteException {
        synchronized (this) {
            // The SDK method takes one more argument than this wrapper exposes, and null is always
            // passed for it.
            return mBankCard.m1CardValueOperation(operationType, blockNo, value, transBlockNo, null, respData, respDataLen);
        }
    }

    public int m1CardWriteBlockData(int blockNo, int dataLen, byte[] blockData, byte[] respData, int[] respDataLen) throws RemoteException {
        synchronized (this) {
            return mBankCard.m1CardWriteBlockData(blockNo, dataLen, blockData, respData, respDataLen);
        }
    }

    public int openCloseCardReader(int cardReaderType, int openClose) throws RemoteException {
        synchronized (this) {
            return mBankCard.openCloseCardReader(cardReaderType, openClose);
        }
    }

    /**
     * Declared without RemoteException, unlike most methods here, yet still serialized under the
     * monitor.
     */
    public int parseART(byte[] artData, int artDataLen, byte[] outData, int[] outDataLen) {
        synchronized (this) {
            return mBankCard.parseART(artData, artDataLen, outData, outDataLen);
        }
    }

    /**
     * The same parse that pollMSR uses internally, exposed for raw data the caller already holds.
     */
    public int parseMagnetic(byte[] artdata, int arrLen, byte[] track1Data, int[] track1DataLen, byte[] track2Data, int[] track2DataLen, byte[] track3Data, int[] track3DataLen) {
        synchronized (this) {
            return mBankCard.parseMagnetic(artdata, arrLen, track1Data, track1DataLen, track2Data, track2DataLen, track3Data, track3DataLen);
        }
    }

    public int piccDetect() throws RemoteException {
        synchronized (this) {
            return mBankCard.piccDetect();
        }
    }

    public int pinPadRotation() throws RemoteException {
        synchronized (this) {
            return mCore.pinPadRotation();
        }
    }

    public String pinpadGetTransmitKey() throws RemoteException {
        // Runs without the monitor, so it neither waits for a blocking card call nor for the
        // constructor's thread.
        return mKey.pinpadGetTransmitKey();
    }

    public int pinpadUpdateMasterKey(int keyIndex, String masterKey) throws RemoteException {
        synchronized (this) {
            return mKey.pinpadUpdateMasterKey(keyIndex, masterKey);
        }
    }

    /**
     * Reads a card swiped through the magnetic reader. data receives the three track lengths, one
     * byte each, then the three tracks back to back; dataLen[0] stays 0 when no card was swiped.
     */
    public int pollMSR(int timeout, byte[] data, int[] dataLen) throws RemoteException {
        // The whole swipe, from detection to packing, happens under one hold of the monitor, so no
        // other synchronized call can slip between the steps.
        synchronized (this) {
            // Raw reader output goes into a 1024-byte buffer; the used length comes back in
            // infoLen[0] and is handed to parseMagnetic.
            byte[] info = new byte[1024];
            int[] infoLen = new int[1];
            // Cleared first, so every early return leaves 0, a failed parse included.
            dataLen[0] = 0;
            // Calls the SDK directly rather than this class's cardReaderDetact; the monitor is
            // already held and stays held while the reader waits.
            int ret = mBankCard.cardReaderDetact(0, BankCard.CARD_NMODE_MAG, timeout, info, infoLen, WPOS_APP_ID);
            // Any result other than CARD_READ_MAGENC is returned as-is, with nothing written to
            // data.
            if (ret != BankCard.CARD_READ_MAGENC) {
                return ret;
            }
            // Each track is parsed into its own 256-byte buffer with its own length slot.
            byte[][] tracks = {new byte[256], new byte[256], new byte[256]};
            int[][] trackLens = {new int[1], new int[1], new int[1]};
            ret = mBankCard.parseMagnetic(info, infoLen[0], tracks[0], trackLens[0], tracks[1], trackLens[1], tracks[2], trackLens[2]);
            // A nonzero parse status is returned before anything is copied, so data stays
            // untouched.
            if (ret != 0) {
                return ret;
            }
            // Track bytes start after the three one-byte lengths at data[0], data[1] and data[2].
            int index = 3;
            for (int i = 0; i < 3; i++) {
                // Stored as one signed byte, so a length above 127 reads back negative unless
                // masked with 0xFF.
                data[i] = (byte) trackLens[i][0];
                // data must hold at least 3 plus the sum of the three lengths, or arraycopy
                // throws.
                System.arraycopy(tracks[i], 0, data, index, trackLens[i][0]);
                index += trackLens[i][0];
            }
            // For track lengths 10, 37 and 0, track 1 fills data[3..12], track 2 fills
            // data[13..49], and dataLen[0] becomes 50.
            dataLen[0] = index;
            return 0;
        }
    }

    public int readCard(byte cardType, int timeout, int waitTime, byte[] respData, int[] respDataLen, String paramName) throws RemoteException {
        // Not synchronized, so this card read can run while another thread holds the monitor in a
        // blocking call.
        return mBankCard.readCard(cardType, timeout, waitTime, respData, respDataLen, paramName);
    }

    public int readContactlessInfo(byte[] info, int[] infoLen) throws RemoteException {
        synchronized (this) {
            return mBankCard.readContactlessInfo(info, infoLen);
        }
    }

    public String readDeviceSN() throws RemoteException {
        // Reads the serial without the monitor; readSN below is the synchronized, buffer-based
        // form.
        return mCore.readDeviceSN();
    }

    public int readSN(byte[] sn, int[] snLen) throws RemoteException {
        synchronized (this) {
            return mCore.readSN(sn, snLen);
        }
    }

    public int sendAPDU(int cardType, byte[] apdu, int apduLen, byte[] respData, int[] respDataLen) throws RemoteException {
        synchronized (this) {
            return mBankCard.sendAPDU(cardType, apdu, apduLen, respData, respDataLen);
        }
    }

    public int setDateTime(byte[] dateTime) throws RemoteException {
        synchronized (this) {
            return mCore.setDateTime(dateTime);
        }
    }

    public void setPackageName(String packageName) throws RemoteException {
        // The only void method; it takes no monitor and returns nothing to check.
        mKey.setPackageName(packageName);
    }

    /**
     * The monitor is released when this SDK call returns; any later listener invocation does not
     * hold it.
     */
    public int startPinInput(int keyIndex, String keyName, int pinMinLen, int pinMaxLen, int timeout, int dataLen, byte[] data, int extraLen, byte[] extra, ICallbackListener listener) throws RemoteException {
        synchronized (this) {
            return mCore.startPinInput(keyIndex, keyName, pinMinLen, pinMaxLen, timeout, dataLen, data, extraLen, extra, listener);
        }
    }

    /**
     * Same arguments as startPinInput, sent to the SDK's IPEK variant.
     */
    public int startPinInputForIPEK(int keyIndex, String keyName, int pinMinLen, int pinMaxLen, int timeout, int dataLen, byte[] data, int extraLen, byte[] extra, ICallbackListener listener) throws RemoteException {
        synchronized (this) {
            return mCore.startPinInputForIPEK(keyIndex, keyName, pinMinLen, pinMaxLen, timeout, dataLen, data, extraLen, extra, listener);
        }
    }

    public int updateDeviceKey() throws RemoteException {
        synchronized (this) {
            return mKey.updateDeviceKey();
        }
    }

    public int updateKeyEx(int keyType, int keyIndex, byte[] kcv, byte[] keyData, boolean encrypted, int ModeID, byte[] iv, String keyName, int keyAlg) throws RemoteException {
        synchronized (this) {
            return mKey.updateKeyEx(keyType, keyIndex, kcv, keyData, encrypted, ModeID, iv, keyName, keyAlg);
        }
    }

    public int updateKeyWithAlgorithm(int keyType, int keyIndex, int keyAlg, byte[] kcv, byte[] keyData, boolean encrypted, int encMode, byte[] iv, String keyName, int keyLen) throws RemoteException {
        synchronized (this) {
            return mKey.updateKeyWithAlgorithm(keyType, keyIndex, keyAlg, kcv, keyData, encrypted, encMode, iv, keyName, keyLen);
        }
    }

    public int writeCallBackData(byte[] data, int dataLen) throws RemoteException {
        synchronized (this) {
            return mCore.writeCallBackData(data, dataLen);
        }

    }

    /**
     * Like writeCallBackData, with a command ID sent ahead of the data.
     */
    public int writeCallBackDataWithCommandID(int commandId, byte[] data, int dataLen) throws RemoteException {
        synchronized (this) {
            return mCore.writeCallBackDataWithCommandID(commandId, data, dataLen);
        }
    }

    /**
     * The write counterpart of readSN, taking the serial bytes and their length.
     */
    public int writeSN(byte[] sn, int snLen) throws RemoteException {
        synchronized (this) {
            return mCore.writeSN(sn, snLen);
        }
    }
}
