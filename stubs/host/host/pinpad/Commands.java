/*
 * Stand-in (stubs/host), part of the pin-pad library stand-in: the work of each PP_ command,
 * through the GEDI callbacks (positions as the Gedi_* modules give them) and PPCompBase's display
 * callbacks. Replies are laid out as the app's structs parse them.
 */
package host.pinpad;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import br.com.alvonia.gedi.impl.GediNative;
import br.com.alvonia.ppcomp.IPPCompConstants;
import host.pinpad.ShadowPPCompNative.Command;
import host.pinpad.ShadowPPCompNative.Fail;

import static host.device.Card.concat;
import static host.device.Crypto.hex;
import static host.device.Crypto.unhex;

/**
 * Carries out the PP_ commands against the device callbacks; where this class does less than the
 * pin-pad library it imitates, which runs a full EMV kernel, it is here: Get Card selects the
 * first matching application (or the one picked from a menu) and reads only record 1 of SFI 1. Go
 * On Chip sends one GENERATE AC, built from a fixed data list of amounts, country, TVR, currency,
 * date, type and unpredictable number, and decides only by the blacklist flag, the force-online
 * flag and the floor limit. Finish Chip sends a second one from the response code alone. Generic
 * Cmd just echoes its input after a pause.
 */
class Commands implements IPPCompConstants {
    private static final int KEY_NONE = 1;
    private static final int KEY_ASTERISK = 3;
    private static final int KEY_F1 = 100;
    private static final int KEY_F4 = 103;
    private static final int KEY_CANCEL = 118;
    private static final int KEY_CLEAR = 119;
    private static final int KEY_ENTER = 120;
    private static final int KMS_USER_CANCELLED = 12214;
    private static final int BLOCKTYPE_ISO_0 = 16;
    private static final int PIN_TIMEOUT = 60;

    private final ShadowPPCompNative pp;
    private final Map<String, byte[]> parameters = new LinkedHashMap<>();
    /** Working key for PAN of Define WK PAN mode 2, or the crypto parameters of mode 1. */
    private volatile byte[] wkPAN;
    private volatile CryptoParams wkParams;
    private volatile Chip chip;
    private volatile PinEntry pinEntry;
    private int certificates;

    /** Crypto parameters: mode (1), master key index (2), working key (32). */
    static final class CryptoParams {
        final int keyType;
        final int index;
        final byte[] wk;

        CryptoParams(String s) throws Fail {
            if (s.length() < 35 || !s.substring(1, 3).matches("\\d\\d") || !isHex(s.substring(3, 35))) {
                throw new Fail(PP_INVPARM);
            }
            switch (s.charAt(0)) {
                case '0':
                    keyType = 0;
                    wk = unhex(s.substring(3, 19));
                    break;
                case '1':
                    keyType = 1;
                    wk = unhex(s.substring(3, 35));
                    break;
                case '3':
                    keyType = 3;
                    wk = new byte[16];
                    break;
                default:
                    throw new Fail(PP_INVPARM);
            }
            index = Integer.parseInt(s.substring(1, 3));
        }
    }

    /** The card a Get Card read through the chip or contactless reader, and its data. */
    static final class Chip {
        final boolean contactless;
        final Map<String, byte[]> tags = new LinkedHashMap<>();
        boolean generated;

        Chip(boolean contactless) {
            this.contactless = contactless;
        }
    }

    /** Shows the asterisks of the PIN being typed, as the secure keypad reports the keys. */
    final class PinEntry {
        final Command command;
        final String msg;
        int digits;

        PinEntry(Command command, String msg) {
            this.command = command;
            this.msg = msg.trim();
        }

        synchronized void key(int key) {
            if (key == KEY_ASTERISK) {
                digits++;
            } else if (key == KEY_CLEAR && digits > 0) {
                digits--;
            } else {
                return;
            }
            String stars = "*".repeat(digits);
            pp.text(msg + "\r" + stars);
            command.notice(msg + " " + stars);
        }
    }

    Commands(ShadowPPCompNative pp) {
        this.pp = pp;
    }

    void keyPressed(int key) {
        PinEntry entry = pinEntry;
        if (entry != null) {
            entry.key(key);
        }
    }

    // Helpers

    static boolean isHex(String s) {
        return s.length() % 2 == 0 && s.matches("[0-9A-Fa-f]*");
    }

    static String pad(String s, int width) {
        String t = s == null ? "" : s;
        return t.length() >= width ? t.substring(0, width) : String.format("%-" + width + "s", t);
    }

    private static String str(byte[] b) {
        int n = 0;
        while (n < b.length && b[n] != 0) {
            n++;
        }
        return new String(b, 0, n, StandardCharsets.ISO_8859_1).trim();
    }

    /** TLV objects of BER data, constructed ones opened, as tag (hex) to value. */
    static Map<String, byte[]> tlv(byte[] data, int from, int to, Map<String, byte[]> out) {
        int i = from;
        while (i < to) {
            int start = i;
            if ((data[i++] & 0x1F) == 0x1F) {
                while ((data[i++] & 0x80) != 0) {
                    // next tag byte
                }
            }
            String tag = hex(Arrays.copyOfRange(data, start, i));
            boolean constructed = (data[start] & 0x20) != 0;
            int len = data[i++] & 0xFF;
            if (len > 0x80) {
                int n = len & 0x7F;
                len = 0;
                for (int k = 0; k < n; k++) {
                    len = len << 8 | data[i++] & 0xFF;
                }
            }
            if (i + len > to) {
                throw new IllegalArgumentException("TLV past its end");
            }
            if (constructed) {
                tlv(data, i, i + len, out);
            } else {
                out.put(tag, Arrays.copyOfRange(data, i, i + len));
            }
            i += len;
        }
        return out;
    }

    /** Tags of a tag list (hex, after its three-digit byte count). */
    static List<String> tagList(String s) {
        List<String> tags = new ArrayList<>();
        if (s == null || s.length() < 3) {
            return tags;
        }
        byte[] b = unhex(s.substring(3));
        int i = 0;
        while (i < b.length) {
            int start = i;
            if ((b[i++] & 0x1F) == 0x1F) {
                while (i < b.length && (b[i++] & 0x80) != 0) {
                    // next tag byte
                }
            }
            tags.add(hex(Arrays.copyOfRange(b, start, i)));
        }
        return tags;
    }

    private static String tlvOut(Map<String, byte[]> values, List<String> tags) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        for (String tag : tags) {
            byte[] v = values.get(tag);
            if (v != null) {
                byte[] t = unhex(tag);
                out.write(t, 0, t.length);
                out.write(v.length);
                out.write(v, 0, v.length);
            }
        }
        byte[] b = out.toByteArray();
        return String.format("%03d", b.length) + hex(b);
    }

    private static int keyCode(int key) {
        if (key == KEY_ENTER) {
            return PP_OK;
        } else if (key == KEY_CANCEL) {
            return PP_CANCEL;
        } else if (key == KEY_CLEAR) {
            return PP_BACKSP;
        } else if (key >= KEY_F1 && key <= KEY_F4) {
            return PP_F1 + key - KEY_F1;
        }
        return -1;
    }

    private int readKey(boolean clear) throws Fail {
        int[] key = {KEY_NONE};
        pp.gedi().KBD_Get(key, clear ? 0 : 100, clear);
        return key[0];
    }

    /** The swiped card's three tracks, or null. */
    private String[] msr() throws Fail {
        byte[][] t = {new byte[128], new byte[128], new byte[128]};
        int[][] l = {new int[1], new int[1], new int[1]};
        if (pp.gedi().MSR_Read(t[0], l[0], t[1], l[1], t[2], l[2]) != 0) {
            return null;
        }
        String[] tracks = new String[3];
        for (int i = 0; i < 3; i++) {
            tracks[i] = new String(t[i], 0, l[i][0], StandardCharsets.ISO_8859_1);
        }
        return tracks;
    }

    private boolean chipPresent() throws Fail {
        int[] status = new int[1];
        return pp.gedi().SMART_Status(0, status) == 0 && status[0] == 1;
    }

    private boolean contactlessPresent() throws Fail {
        return pp.gedi().CL_ISOPolling(0) == 0;
    }

    private byte[] apdu(boolean contactless, byte[] apdu) throws Fail {
        GediNative g = pp.gedi();
        byte[] out = new byte[512];
        int[] outLen = {out.length};
        int r = contactless ? g.CL_SendAPDU(apdu, apdu.length, out, outLen) : g.SMART_SendAPDU(0, apdu, apdu.length, out, outLen);
        if (r != 0 || outLen[0] < 2) {
            throw new Fail(PP_NOCARD);
        }
        return Arrays.copyOf(out, outLen[0]);
    }

    private static boolean ok(byte[] resp) {
        return resp[resp.length - 2] == (byte) 0x90 && resp[resp.length - 1] == 0;
    }

    /** DES EDE with a 16-byte key through GEDI CRYPT's single DES. */
    private byte[] tdes(byte[] key, byte[] data) throws Fail {
        GediNative g = pp.gedi();
        byte[] k1 = Arrays.copyOf(key, 8);
        byte[] k2 = Arrays.copyOfRange(key, 8, 16);
        byte[] a = new byte[8];
        byte[] b = new byte[8];
        if (g.CRYPT_DES(0, k1, data, a) != 0 || g.CRYPT_DES(1, k2, a, b) != 0 || g.CRYPT_DES(0, k1, b, a) != 0) {
            throw new Fail(PP_EXECERR);
        }
        return a;
    }

    /** In secure mode, the last 16 characters of the PAN padded with F to width, encrypted. */
    private String securePAN(String pan, int width) throws Fail {
        if (wkPAN == null && wkParams == null) {
            return pan;
        }
        StringBuilder p = new StringBuilder(pan);
        while (p.length() < width) {
            p.append('F');
        }
        byte[] clear = unhex(p.substring(p.length() - 16));
        byte[] enc;
        if (wkPAN != null) {
            enc = tdes(wkPAN, clear);
        } else {
            enc = new byte[8];
            CryptoParams cp = wkParams;
            if (pp.gedi().KMS_EncryptData(cp.keyType, cp.index, clear, cp.wk, new byte[8], enc) != 0) {
                throw new Fail(PP_EXECERR);
            }
        }
        return p.substring(0, p.length() - 16) + hex(enc);
    }

    private String secureTrack(String track, String pan) throws Fail {
        int at = pan.isEmpty() ? -1 : track.indexOf(pan);
        return at < 0 ? track : track.substring(0, at) + securePAN(pan, Math.max(16, pan.length())) + track.substring(at + pan.length());
    }

    private static String magData(String t1, String t2, String t3) {
        return String.format("%02d", Math.min(76, t1.length())) + pad(t1, 76)
                + String.format("%02d", Math.min(37, t2.length())) + pad(t2, 37)
                + String.format("%03d", Math.min(104, t3.length())) + pad(t3, 104);
    }

    // Commands that answer at once

    String close(String idleMsg) {
        pp.PP_Abort();
        pp.clear();
        pp.text(idleMsg == null ? "" : idleMsg);
        wkPAN = null;
        wkParams = null;
        chip = null;
        pp.close();
        return "";
    }

    String display(String msg) {
        pp.text(msg);
        return "";
    }

    /** Text length (3) then the text; a CR breaks the lines. */
    String displayEx(String msg) throws Fail {
        if (msg.length() < 3 || !msg.substring(0, 3).matches("\\d{3}") || Integer.parseInt(msg.substring(0, 3)) != msg.length() - 3) {
            throw new Fail(PP_INVPARM);
        }
        pp.text(msg.substring(3));
        return "";
    }

    String getInfo(String rede) throws Fail {
        if (!rede.matches("\\d\\d")) {
            throw new Fail(PP_INVPARM);
        }
        if (rede.equals("00")) {
            byte[] firmware = new byte[64];
            byte[] serial = new byte[64];
            GediNative g = pp.gedi();
            if (g.INFO_FirmwareVersionGet(firmware) != 0 || g.INFO_ControlNumberGet(1, serial) != 0) {
                throw new Fail(PP_EXECERR);
            }
            return pad("PPCOMP STAND-IN", 20) + pad("HOST", 19) + "1" + pad(str(firmware), 20) + "2.12"
                    + pad(ShadowPPCompNative.VERSION, 16) + pad(str(serial), 20);
        }
        if (pp.tables().timestamp(rede) == null && pp.tables().count(rede) == 0) {
            throw new Fail(PP_TABERR);
        }
        return pad("REDE " + rede, 20) + pad(ShadowPPCompNative.VERSION, 13) + String.format("%07d", pp.tables().count(rede)) + "00";
    }

    /** Byte count (2) then TLV objects, kept for the chip transactions. */
    String changeParameter(String input) throws Fail {
        String data = input.length() >= 2 ? input.substring(2) : "";
        if (!input.matches("\\d\\d.*") || !isHex(data) || data.isEmpty() || Integer.parseInt(input.substring(0, 2)) * 2 != data.length()) {
            throw new Fail(PP_INVPARM);
        }
        Map<String, byte[]> tags;
        try {
            byte[] b = unhex(data);
            tags = tlv(b, 0, b.length, new LinkedHashMap<>());
        } catch (RuntimeException e) {
            throw new Fail(PP_INVPARM);
        }
        synchronized (parameters) {
            parameters.putAll(tags);
        }
        return "";
    }

    String encryptBuffer(String input) throws Fail {
        CryptoParams cp = new CryptoParams(input);
        String data = input.substring(35);
        if (data.isEmpty() || data.length() % 16 != 0 || !isHex(data)) {
            throw new Fail(PP_INVPARM);
        }
        byte[] out = new byte[data.length() / 2];
        if (pp.gedi().KMS_EncryptData(cp.keyType, cp.index, unhex(data), cp.wk, new byte[8], out) != 0) {
            throw new Fail(PP_EXECERR);
        }
        return hex(out);
    }

    /** Mode (2 DUKPT DES, 3 DUKPT 3DES) and key index (2): the KSN of that DUKPT key. */
    String getDUKPT(String input) throws Fail {
        if (input == null || !input.matches("[23]\\d\\d")) {
            throw new Fail(PP_INVPARM);
        }
        byte[] ksn = new byte[10];
        if (pp.gedi().KMS_DUKPTKSNGet(input.charAt(0) - '0', 0, Integer.parseInt(input.substring(1)), ksn) != 0) {
            throw new Fail(PP_EXECERR);
        }
        return hex(ksn);
    }

    /**
     * Mode 1: the crypto parameters of the master/working key that encrypts the PAN. Mode 2: a
     * random working key, sent back in a certificate encrypted under the given RSA modulus (256)
     * and exponent.
     */
    String defineWKPAN(String input) throws Fail {
        GediNative g = pp.gedi();
        if (input.startsWith("1")) {
            CryptoParams cp = new CryptoParams(input.substring(1));
            if (g.KMS_KeyPresenceTest(cp.keyType, 1, cp.index) != 0) {
                throw new Fail(PP_EXECERR);
            }
            wkParams = cp;
            wkPAN = null;
            return "";
        }
        if (!input.startsWith("2") || input.length() < 259 || !isHex(input.substring(1, 257))) {
            throw new Fail(PP_INVPARM);
        }
        String exp = input.substring(257);
        if (!isHex(exp)) {
            throw new Fail(PP_INVPARM);
        }
        byte[] wk = new byte[16];
        if (g.CRYPT_RNG(wk) != 0) {
            throw new Fail(PP_EXECERR);
        }
        String certificate = "T1" + String.format("%09d", ++certificates) + hex(wk) + "0".repeat(84) + "X";
        byte[] out = new byte[128];
        if (g.CRYPT_RSA(unhex(input.substring(1, 257)), unhex(exp), certificate.getBytes(StandardCharsets.ISO_8859_1), out) != 0) {
            throw new Fail(PP_EXECERR);
        }
        wkPAN = wk;
        wkParams = null;
        return hex(out);
    }

    // Collecting commands

    String getKey(Command c) throws Fail {
        readKey(true);
        while (true) {
            c.pause();
            int code = keyCode(readKey(false));
            if (code == PP_OK) {
                return "";
            } else if (code > 0) {
                throw new Fail(code);
            }
        }
    }

    /** Flags key, magnetic, chip, contactless: the first of those events. */
    String checkEvent(Command c, String flags) throws Fail {
        if (!flags.matches("[01]{4}") || flags.equals("0000")) {
            throw new Fail(PP_INVPARM);
        }
        if (flags.charAt(0) == '1') {
            readKey(true);
        }
        while (true) {
            c.pause();
            if (flags.charAt(0) == '1') {
                int code = keyCode(readKey(false));
                if (code >= 0) {
                    return "0" + String.format("%02d", code);
                }
            }
            String[] tracks = flags.charAt(1) == '1' ? msr() : null;
            if (tracks != null) {
                return "1" + magData(tracks[0], tracks[1], tracks[2]);
            }
            if (flags.charAt(2) == '1' && chipPresent()) {
                return "21";
            }
            if (flags.charAt(3) == '1' && contactlessPresent()) {
                return "31";
            }
        }
    }

    /**
     * Network (2), application type (2), amount (12), date (6), time (6), tables timestamp (10),
     * count (2) and network/index pairs (4 each).
     */
    String getCard(Command c, String input) throws Fail {
        if (input.length() < 40 || !input.substring(0, 4).matches("\\d{4}")) {
            throw new Fail(PP_INVPARM);
        }
        String rede = input.substring(0, 2);
        String tipo = input.substring(2, 4);
        String timestamp = input.substring(28, 38);
        List<String> entr = new ArrayList<>();
        int n = Integer.parseInt(input.substring(38, 40));
        for (int i = 0; i < n; i++) {
            entr.add(input.substring(40 + 4 * i, 44 + 4 * i));
        }
        if (!timestamp.equals(pp.tables().timestamp(rede))) {
            c.tablesExpired();
            if (!timestamp.equals(pp.tables().timestamp(rede))) {
                throw new Fail(PP_TABERR);
            }
        }
        chip = null;
        pp.text("PASSE OU INSIRA\rO CARTAO");
        c.notice("PASSE OU INSIRA O CARTAO");
        while (true) {
            c.pause();
            String[] tracks = msr();
            if (tracks != null) {
                return magneticCard(tracks, rede, tipo);
            }
            if (chipPresent()) {
                return chipCard(c, false, rede, tipo, entr);
            }
            if (contactlessPresent()) {
                return chipCard(c, true, rede, tipo, entr);
            }
        }
    }

    private String gcr(String cardType, String tipo, String rede, String index, String t1, String t2, String t3,
                       String pan, String panSeq, String label, String serviceCode, String name, String expiry) throws Fail {
        String panField = securePAN(pan, 16);
        return cardType + "0" + tipo + rede + index
                + magData(secureTrack(t1, pan), secureTrack(t2, pan), secureTrack(t3, pan))
                + String.format("%02d", panField.length()) + pad(panField, 19) + pad(panSeq, 2) + pad(label, 16)
                + pad(serviceCode, 3) + pad(name, 26) + pad(expiry, 6) + "00" + pad("", 19) + "00000000" + "000" + "000";
    }

    private String magneticCard(String[] t, String rede, String tipo) throws Fail {
        String t2 = t[1].replaceAll("^;|\\?$", "");
        String t1 = t[0].replaceAll("^%|\\?$", "");
        String pan = t2.contains("=") ? t2.substring(0, t2.indexOf('=')) : "";
        if (pan.isEmpty() && t1.startsWith("B") && t1.contains("^")) {
            pan = t1.substring(1, t1.indexOf('^'));
        }
        if (!pan.matches("\\d{12,19}")) {
            throw new Fail(PP_EXECERR);
        }
        String name = t1.split("\\^").length > 1 ? t1.split("\\^")[1].trim() : "";
        String after = t2.contains("=") ? t2.substring(t2.indexOf('=') + 1) : "";
        String expiry = after.length() >= 4 ? after.substring(0, 4) + "31" : "";
        String service = after.length() >= 7 ? after.substring(4, 7) : "";
        return gcr("00", tipo, rede, "00", t[0], t[1], t[2], pan, "00", "", service, name, expiry);
    }

    private String chipCard(Command c, boolean contactless, String rede, String tipo, List<String> entr) throws Fail {
        GediNative g = pp.gedi();
        byte[] atr = new byte[64];
        int[] atrLen = {atr.length};
        int r = contactless ? g.CL_ResetEMV(atr, atrLen) : g.SMART_ResetEMV(0, 0, atr, atrLen, new int[1]);
        if (r != 0) {
            throw new Fail(PP_NOCARD);
        }
        List<Tables.Rec> matches = new ArrayList<>();
        List<String> labels = new ArrayList<>();
        for (Tables.Rec rec : pp.tables().aids(rede, tipo, entr)) {
            if (ok(apdu(contactless, select(rec.aid())))) {
                matches.add(rec);
                labels.add(rec.label());
            }
        }
        if (matches.isEmpty()) {
            throw new Fail(PP_NOAPPLIC);
        }
        int pick = 0;
        if (matches.size() > 1) {
            pp.text("SELECIONE");
            pick = pp.menu("SELECIONE", labels);
            c.check();
            if (pick < 0 || pick >= matches.size()) {
                throw new Fail(PP_CANCEL);
            }
        }
        Tables.Rec rec = matches.get(pick);
        Chip card = new Chip(contactless);
        byte[] fci = apdu(contactless, select(rec.aid()));
        byte[] record = apdu(contactless, unhex("00B2010C00"));
        if (!ok(fci) || !ok(record)) {
            throw new Fail(PP_EXECERR);
        }
        tlv(fci, 0, fci.length - 2, card.tags);
        tlv(record, 0, record.length - 2, card.tags);
        String pan = hex(card.tags.getOrDefault("5A", new byte[0])).replace("F", "");
        String t2 = hex(card.tags.getOrDefault("57", new byte[0])).replace('D', '=').replace("F", "");
        String service = hex(card.tags.getOrDefault("5F30", new byte[]{0, 0}));
        card.tags.put("84", unhex(rec.aid()));
        chip = card;
        return gcr(contactless ? "06" : "03", rec.tipoApl(), rec.rede, rec.index(), "", t2, "", pan,
                hex(card.tags.getOrDefault("5F34", new byte[]{0})), rec.label(), service.substring(1),
                new String(card.tags.getOrDefault("5F20", new byte[0]), StandardCharsets.ISO_8859_1),
                hex(card.tags.getOrDefault("5F24", new byte[0])));
    }

    private static byte[] select(String aid) {
        byte[] a = unhex(aid);
        byte[] apdu = Arrays.copyOf(unhex("00A40400"), 6 + a.length);
        apdu[4] = (byte) a.length;
        System.arraycopy(a, 0, apdu, 5, a.length);
        return apdu;
    }

    /** Captures a PIN on the secure keypad and returns its block (16) and the KSN (20). */
    private String capturePIN(Command c, CryptoParams cp, int min, int max, String msg) throws Fail {
        GediNative g = pp.gedi();
        byte[] block = new byte[8];
        byte[] ksn = new byte[10];
        pp.text(msg);
        c.notice(msg.trim());
        pinEntry = new PinEntry(c, msg);
        try {
            g.KMS_CapturePIN(PIN_TIMEOUT, min, max, false);
            int r = g.KMS_GetPINBlock(cp.keyType, cp.index, cp.wk, BLOCKTYPE_ISO_0, msg, block, ksn);
            c.check();
            if (r != 0) {
                throw new Fail(r == KMS_USER_CANCELLED ? PP_CANCEL : PP_ERRPIN);
            }
        } finally {
            pinEntry = null;
            pp.clear();
        }
        return hex(block) + hex(ksn);
    }

    /**
     * Crypto parameters (35), PAN length (2), PAN (19), number of prompts (1) and each prompt:
     * minimum (2), maximum (2), message (32). One PIN block and KSN per prompt.
     */
    String getPIN(Command c, String input) throws Fail {
        CryptoParams cp = new CryptoParams(input);
        if (input.length() < 57 || !Character.isDigit(input.charAt(56))) {
            throw new Fail(PP_INVPARM);
        }
        int prompts = input.charAt(56) - '0';
        StringBuilder out = new StringBuilder();
        for (int i = 0; i < prompts; i++) {
            int at = 57 + 36 * i;
            if (input.length() < at + 36 || !input.substring(at, at + 4).matches("\\d{4}")) {
                throw new Fail(PP_INVPARM);
            }
            int min = Integer.parseInt(input.substring(at, at + 2));
            int max = Integer.parseInt(input.substring(at + 2, at + 4));
            if (min < 1 || max < min || max > 12) {
                throw new Fail(PP_INVPARM);
            }
            out.append(capturePIN(c, cp, min, max, input.substring(at + 4, at + 36)));
        }
        return out.toString();
    }

    private Chip presentChip() throws Fail {
        Chip card = chip;
        if (card == null) {
            throw new Fail(PP_INVCALL);
        }
        if (card.contactless ? !contactlessPresent() : !chipPresent()) {
            chip = null;
            throw new Fail(PP_NOCARD);
        }
        return card;
    }

    private byte[] generateAC(Chip card, int p1, byte[] data) throws Fail {
        byte[] apdu = Arrays.copyOf(new byte[]{(byte) 0x80, (byte) 0xAE, (byte) p1, 0, (byte) data.length}, 6 + data.length);
        System.arraycopy(data, 0, apdu, 5, data.length);
        byte[] resp = apdu(card.contactless, apdu);
        if (!ok(resp)) {
            throw new Fail(PP_EXECERR);
        }
        tlv(resp, 0, resp.length - 2, card.tags);
        return card.tags.get("9F27");
    }

    private static byte[] bcd(String digits, int bytes) {
        return unhex(String.format("%" + 2 * bytes + "s", digits).replace(' ', '0'));
    }

    /**
     * Amount (12), cashback (12), blacklisted (1), force online (1), PIN required (1), crypto
     * parameters (35), risk management (1), floor limit (8, hex), target percentages and threshold
     * (2, 8, 2), network parameters (3 + data). First GENERATE AC: offline approval unless the
     * card is blacklisted (decline), or online is forced or the amount is over the floor limit.
     */
    String goOnChip(Command c, String input, String tags, String tagsOpt) throws Fail {
        Chip card = presentChip();
        if (input.length() < 86 || !input.substring(0, 24).matches("\\d{24}") || !isHex(input.substring(63, 71))) {
            throw new Fail(PP_INVPARM);
        }
        long amount = Long.parseLong(input.substring(0, 12));
        boolean deny = input.charAt(24) == '1';
        boolean overFloor = input.charAt(62) == '1' && amount > Long.parseLong(input.substring(63, 71), 16);
        boolean online = !deny && (input.charAt(25) == '1' || overFloor);
        String pin = "0".repeat(36);
        boolean pinOnline = input.charAt(26) == '1' && !deny;
        if (pinOnline) {
            pin = capturePIN(c, new CryptoParams(input.substring(27, 62)), 4, 12, "DIGITE A SENHA");
        }
        byte[] un = new byte[4];
        pp.gedi().CRYPT_RNG(un);
        byte[] tvr = {0, 0, 0, (byte) (overFloor ? 0x80 : 0), 0};
        Map<String, byte[]> t = card.tags;
        synchronized (parameters) {
            t.putAll(parameters);
        }
        t.put("9F02", bcd(input.substring(0, 12), 6));
        t.put("9F03", bcd(input.substring(12, 24), 6));
        t.putIfAbsent("9F1A", unhex("0076"));
        t.putIfAbsent("5F2A", unhex("0986"));
        t.put("95", tvr);
        t.put("9A", unhex(ShadowPPCompNative.today("yyMMdd")));
        t.put("9C", new byte[1]);
        t.put("9F37", un);
        byte[] cdol = concat(t.get("9F02"), t.get("9F03"), t.get("9F1A"), tvr, t.get("5F2A"), t.get("9A"), t.get("9C"), un);
        byte[] cid = generateAC(card, deny ? 0x00 : online ? 0x80 : 0x40, cdol);
        String decision = cid != null && (cid[0] & 0xC0) == 0x40 ? "0" : cid != null && (cid[0] & 0xC0) == 0x80 ? "2" : "1";
        card.generated = true;
        List<String> wanted = tagList(tags);
        wanted.addAll(tagList(tagsOpt));
        return decision + "0000" + (pinOnline ? "1" : "0") + pin + tlvOut(t, wanted) + "000";
    }

    /**
     * Host communication error (1), issuer partial grade (1), authorisation response code (2),
     * issuer data (3 + hex), network data (3 + hex). Second GENERATE AC: approved only with no
     * communication error and response code 00.
     */
    String finishChip(String input, String tags) throws Fail {
        Chip card = presentChip();
        if (!card.generated) {
            throw new Fail(PP_INVCALL);
        }
        if (input.length() < 10 || !input.substring(0, 2).matches("[01]{2}")) {
            throw new Fail(PP_INVPARM);
        }
        boolean commError = input.charAt(0) == '1';
        String auth = input.substring(2, 4);
        boolean approve = !commError && auth.equals("00");
        card.tags.put("8A", auth.getBytes(StandardCharsets.ISO_8859_1));
        byte[] data = concat(card.tags.get("8A"), card.tags.get("95"), card.tags.get("9F37"));
        byte[] cid = generateAC(card, approve ? 0x40 : 0x00, data);
        card.generated = false;
        String decision = cid != null && (cid[0] & 0xC0) == 0x40 ? "0" : commError ? "1" : "2";
        return decision + tlvOut(card.tags, tagList(tags)) + "00" + "000";
    }

    String removeCard(Command c, String msg) throws Fail {
        pp.text(msg == null ? "" : msg);
        c.notice(msg == null ? "" : msg.trim());
        while (chipPresent()) {
            c.pause();
        }
        chip = null;
        pp.clear();
        return "";
    }

    /** Network (2), command length (3), command: the network application acknowledges it. */
    String genericCmd(Command c, String input) throws Fail {
        if (input.length() < 5 || !input.substring(0, 5).matches("\\d{5}") || Integer.parseInt(input.substring(2, 5)) != input.length() - 5) {
            throw new Fail(PP_INVPARM);
        }
        pp.text("PROCESSANDO...");
        c.notice("PROCESSANDO...");
        c.pause();
        pp.clear();
        return input;
    }

    /**
     * Slot (1), operation (1: 0 power off, 1 power on, 2 APDU), APDU length (3), APDU; the
     * reply is the response length (3) and the response.
     */
    String chipDirect(Command c, String input) throws Fail {
        if (input.length() < 5 || !input.substring(0, 5).matches("\\d{5}")) {
            throw new Fail(PP_INVPARM);
        }
        int slot = input.charAt(0) - '0';
        GediNative g = pp.gedi();
        byte[] out = new byte[512];
        int[] outLen = {out.length};
        switch (input.charAt(1)) {
            case '0':
                if (g.SMART_PowerOff(slot) != 0) {
                    throw new Fail(PP_NOCARD);
                }
                return "000";
            case '1':
                if (g.SMART_ResetEMV(slot, 0, out, outLen, new int[1]) != 0) {
                    throw new Fail(PP_NOCARD);
                }
                return String.format("%03d", outLen[0]) + hex(Arrays.copyOf(out, outLen[0]));
            case '2':
                int len = Integer.parseInt(input.substring(2, 5));
                String apdu = input.substring(5);
                if (apdu.length() != 2 * len || !isHex(apdu) || len < 4) {
                    throw new Fail(PP_INVPARM);
                }
                int r = g.SMART_SendAPDU(slot, unhex(apdu), len, out, outLen);
                if (r != 0) {
                    throw new Fail(chipPresent() ? PP_INVCALL : PP_NOCARD);
                }
                return String.format("%03d", outLen[0]) + hex(Arrays.copyOf(out, outLen[0]));
            default:
                throw new Fail(PP_INVPARM);
        }
    }
}
