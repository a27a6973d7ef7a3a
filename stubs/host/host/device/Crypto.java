/*
 * Stand-in (stubs/host) for the terminal's secure processor: the DES, 3DES, SM4 and MAC arithmetic
 * that the device stand-in's key store uses, and the hex conversions the stand-ins share.
 */
package host.device;

import org.bouncycastle.crypto.engines.SM4Engine;
import org.bouncycastle.crypto.params.KeyParameter;

import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import jalrarix.sdk4.libbasebinder.HEX;

public final class Crypto {
    private Crypto() {
    }

    /** An 8, 16 or 24-byte key as a 24-byte 3DES key (K1K1K1 is single DES). */
    private static byte[] desede(byte[] key) {
        byte[] k = new byte[24];
        for (int i = 0; i < 24; i++) {
            k[i] = key[i % key.length];
        }
        if (key.length == 16) {
            System.arraycopy(key, 0, k, 16, 8);
        }
        return k;
    }

    static boolean validKey(byte[] key) {
        return key != null && (key.length == 8 || key.length == 16 || key.length == 24);
    }

    /** 3DES (or DES for an 8-byte key) over zero-padded data, ECB, or CBC when iv is given. */
    static byte[] tdes(boolean encrypt, byte[] key, byte[] data, byte[] iv) {
        try {
            byte[] in = Arrays.copyOf(data, (data.length + 7) / 8 * 8);
            Cipher c = Cipher.getInstance(iv == null ? "DESede/ECB/NoPadding" : "DESede/CBC/NoPadding");
            SecretKeySpec spec = new SecretKeySpec(desede(key), "DESede");
            int mode = encrypt ? Cipher.ENCRYPT_MODE : Cipher.DECRYPT_MODE;
            if (iv == null) {
                c.init(mode, spec);
            } else {
                c.init(mode, spec, new IvParameterSpec(Arrays.copyOf(iv, 8)));
            }
            return c.doFinal(in);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** CBC-MAC: the last block of the CBC encryption of the zero-padded data. */
    static byte[] mac(byte[] key, byte[] data, byte[] iv) {
        byte[] enc = tdes(true, key, data.length == 0 ? new byte[8] : data, iv == null ? new byte[8] : iv);
        return Arrays.copyOfRange(enc, enc.length - 8, enc.length);
    }

    /** Key check value: the key's encryption of a zero block. */
    static byte[] kcv(byte[] key) {
        return tdes(true, key, new byte[8], null);
    }

    /** SM4 ECB over 16-byte blocks of zero-padded data. */
    static byte[] sm4(boolean encrypt, byte[] key, byte[] data) {
        SM4Engine engine = new SM4Engine();
        engine.init(encrypt, new KeyParameter(key));
        byte[] in = Arrays.copyOf(data, Math.max(16, (data.length + 15) / 16 * 16));
        byte[] out = new byte[in.length];
        for (int i = 0; i < in.length; i += 16) {
            engine.processBlock(in, i, out, i);
        }
        return out;
    }

    public static String hex(byte[] b) {
        return HEX.bytesToHex(b);
    }

    public static byte[] unhex(String s) {
        byte[] b = new byte[s.length() / 2];
        for (int i = 0; i < b.length; i++) {
            b[i] = (byte) Integer.parseInt(s.substring(2 * i, 2 * i + 2), 16);
        }
        return b;
    }
}
