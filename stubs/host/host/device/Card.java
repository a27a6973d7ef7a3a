/*
 * Stand-in (stubs/host) for a chip or contactless payment card put into the device stand-in's
 * reader. It answers SELECT by AID, READ RECORD (record 1 of SFI 1: PAN, expiry, name, track 2
 * equivalent, PAN sequence) and GENERATE AC (CID as P1 asks, ATC counting up, an AC computed from
 * the command data with the card's key); any other command gets 6D00. No EMV kernel behind it.
 */
package host.device;

import java.io.ByteArrayOutputStream;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.Map;

public class Card {
    final String pan;
    final String expiry;
    final String name;
    final String panSeq;
    final String serviceCode;
    /** AID (hex) to application label, in the card's order. */
    final Map<String, String> apps = new LinkedHashMap<>();
    final byte[] key;
    final byte[] atr = Crypto.unhex("3B6800000073C84013009000");
    final byte[] uid;
    private int atc;
    private String selected;

    /**
     * @param pan    card number
     * @param expiry expiry date YYMMDD
     * @param name   cardholder name
     * @param aids   AID (hex) and label pairs: "A0000000041010", "MASTERCARD", ...
     */
    public Card(String pan, String expiry, String name, String... aids) {
        this.pan = pan;
        this.expiry = expiry;
        this.name = name;
        this.panSeq = "01";
        this.serviceCode = "201";
        for (int i = 0; i + 1 < aids.length; i += 2) {
            apps.put(aids[i].toUpperCase(), aids[i + 1]);
        }
        this.key = Arrays.copyOf(Crypto.tdes(true, Crypto.unhex("0123456789ABCDEFFEDCBA9876543210"),
                (pan + "FFFFFFFFFFFFFFFF").substring(0, 16).getBytes(), null), 16);
        this.uid = Arrays.copyOf(Crypto.mac(key, pan.getBytes(), null), 4);
    }

    /** Track 2 equivalent: PAN=YYMM, service code, discretionary data. */
    public String track2() {
        return pan + "=" + expiry.substring(0, 4) + serviceCode + "00000";
    }

    public int atc() {
        return atc;
    }

    synchronized byte[] process(byte[] apdu) {
        if (apdu.length >= 5 && apdu[0] == 0x00 && apdu[1] == (byte) 0xA4 && apdu[2] == 0x04) {
            int lc = apdu[4] & 0xFF;
            String aid = Crypto.hex(Arrays.copyOfRange(apdu, 5, Math.min(apdu.length, 5 + lc)));
            for (Map.Entry<String, String> app : apps.entrySet()) {
                if (!aid.isEmpty() && app.getKey().startsWith(aid)) {
                    selected = app.getKey();
                    byte[] a5 = tlv("50", app.getValue().getBytes());
                    return ok(tlv("6F", concat(tlv("84", Crypto.unhex(selected)), tlv("A5", a5))));
                }
            }
            return Crypto.unhex("6A82");
        }
        if (apdu.length >= 4 && apdu[0] == 0x00 && apdu[1] == (byte) 0xB2) {
            if (selected == null) {
                return Crypto.unhex("6985");
            }
            if (apdu[2] != 1 || apdu[3] != 0x0C) {
                return Crypto.unhex("6A83");
            }
            String t2 = track2().replace('=', 'D');
            byte[] rec = concat(tlv("5A", Crypto.unhex(pan.length() % 2 == 0 ? pan : pan + "F")),
                    tlv("5F24", Crypto.unhex(expiry)), tlv("5F20", name.getBytes()),
                    tlv("57", Crypto.unhex(t2.length() % 2 == 0 ? t2 : t2 + "F")),
                    tlv("5F34", Crypto.unhex(panSeq)), tlv("5F30", Crypto.unhex("0" + serviceCode)));
            return ok(tlv("70", rec));
        }
        if (apdu.length >= 5 && apdu[0] == (byte) 0x80 && apdu[1] == (byte) 0xAE) {
            if (selected == null) {
                return Crypto.unhex("6985");
            }
            int lc = apdu[4] & 0xFF;
            byte[] data = Arrays.copyOfRange(apdu, 5, Math.min(apdu.length, 5 + lc));
            atc++;
            byte[] atcBytes = {(byte) (atc >> 8), (byte) atc};
            byte cid = (byte) (apdu[2] & 0xC0);
            byte[] ac = Crypto.mac(key, concat(data, atcBytes), null);
            return ok(tlv("77", concat(tlv("9F27", new byte[]{cid}), tlv("9F36", atcBytes), tlv("9F26", ac),
                    tlv("82", Crypto.unhex("3900")))));
        }
        return Crypto.unhex("6D00");
    }

    static byte[] tlv(String tag, byte[] value) {
        byte[] len = value.length < 0x80 ? new byte[]{(byte) value.length} : new byte[]{(byte) 0x81, (byte) value.length};
        return concat(Crypto.unhex(tag), len, value);
    }

    private static byte[] ok(byte[] data) {
        return concat(data, new byte[]{(byte) 0x90, 0x00});
    }

    public static byte[] concat(byte[]... parts) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        for (byte[] p : parts) {
            out.write(p, 0, p.length);
        }
        return out.toByteArray();
    }
}
