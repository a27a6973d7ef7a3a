/*
 * Provides static helpers for hex conversion, raw RSA with a hex modulus and exponent, 3DES in ECB
 * mode without padding, and decrypting the 16-hex-digit field of a PAN string with the working key
 * from GlobalVars. decryptPAN builds on TripleDesAlg, which in turn builds on the two hex
 * converters.
 */
package br.com.alvonia.ppcomptest;

import br.com.alvonia.ppcomptest.structs.GlobalVars;

import java.math.BigInteger;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class Utils {

    /**
     * Computes data^exp mod mod on the hex-parsed numbers with no padding removed. toByteArray can
     * add a leading zero byte when the top bit is set, and the bytes become a String in the
     * platform default charset.
     */
    public static String RSADecrypt(String sDados, String mod, String exp)
    {
        BigInteger module = new BigInteger(mod, 16);
        BigInteger exponent = new BigInteger(exp, 16);

        BigInteger cipherBI = new BigInteger(sDados, 16);
        BigInteger clearBI = cipherBI.modPow(exponent, module);

        return new String(clearBI.toByteArray());
    }

    /**
     * opMode is a Cipher mode such as DECRYPT_MODE. With NoPadding, data must be whole 8-byte
     * blocks, that is, a multiple of 16 hex digits. Any failure returns an empty string.
     */
    public static String TripleDesAlg(int opMode, String data, String key)
    {
        try {
            final String ALGORITHM = "DESede";
            final String TRANSFORMATION = "DESede/ECB/NoPadding";

            Cipher cipher = Cipher.getInstance(TRANSFORMATION);

            SecretKeySpec keySpec = new SecretKeySpec(hexStringToByteArray(key), ALGORITHM );

            cipher.init(opMode, keySpec);

            byte[] result = cipher.doFinal(hexStringToByteArray(data));

            return byteArrayToHexString(result);

        } catch (Exception e) {
            e.printStackTrace();

            return "";
        }
    }

    public static String byteArrayToHexString(byte[] bArr) {
        StringBuilder sb = new StringBuilder();

        // Example: bytes {0x0A, (byte)0xFF} give "0AFF", because %02X writes two upper-case digits
        // for each byte.
        for (byte b : bArr)
            sb.append( String.format("%02X", b));

        return sb.toString();
    }

    public static byte[] hexStringToByteArray(String s) {
        int len = s.length();
        byte[] data = new byte[len / 2];
        // Reads the string in pairs, so "0AFF" gives {10, -1}; an odd length makes charAt(i + 1)
        // throw on the last pair.
        for (int i = 0; i < len; i += 2) {
            data[i / 2] = (byte) ((Character.digit(s.charAt(i), 16) << 4)
                    + Character.digit(s.charAt(i + 1), 16));
        }
        return data;
    }


    public static String decryptPAN(String sPAN) {
        // Stays empty unless secure mode is on, the pattern matches and decryption succeeds.
        String sRet = "";

        if (GlobalVars.isSecureMode()) {
            String sKey = GlobalVars.getWkPAN();
            // The lazy prefix makes group 1 the earliest run of 16 hex digits directly followed by
            // ^, = or the end. For example, for 16 hex digits followed by "=rest", group 1 is
            // those digits and "=rest" is kept.
            String pattern ="^.*?([0-9A-Fa-f]{16})([\\^=].*$|$)";

            Pattern r = Pattern.compile(pattern);
            Matcher m = r.matcher(sPAN);

            if (m.matches()) {
                String pan1 = m.group(1);
                String pan2 = TripleDesAlg(Cipher.DECRYPT_MODE, pan1, sKey);

                if (pan2.length() > 0) {
                    StringBuilder builder = new StringBuilder(sPAN);
                    // Decrypting one 8-byte block gives 16 hex digits, so the swap keeps the
                    // string's length and leaves the text around it in place.
                    builder.replace(m.start(1), m.end(1), pan2);

                    sRet = builder.toString();
                }
            }
        }

        return sRet;
    }

}
