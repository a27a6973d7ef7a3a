/*
 * Provides DES block encryption and decryption, raw RSA modular exponentiation and random-byte
 * generation behind GEDI.CRYPT. Each method returns 0 on success or a GEDI.RET code instead of
 * throwing. DES and RSA are computed in software, while random bytes come from the mWPOS wrapper.
 * Results are written into caller-supplied out arrays, which must already be large enough.
 */
package br.com.alvonia.gedi.impl;

import br.com.alvonia.gedi.GEDI;

import java.math.BigInteger;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * Gedi crypt class for encryption/decryption operations
 */
class Gedi_CRYPT implements GEDI.CRYPT {

	private WPOSWrapper mWPOS;

	/* package */Gedi_CRYPT(WPOSWrapper wposProxy) {
		mWPOS = wposProxy;
	}

	@Override
	public int DES(int mode, byte[] key, byte[] in, byte[] out) {
		int crypt_mode;
		switch (mode) {
		case OP_ENCRYPTION:
			crypt_mode = Cipher.ENCRYPT_MODE;
			break;
		case OP_DECRYPTION:
			crypt_mode = Cipher.DECRYPT_MODE;
			break;
		default:
			return GEDI.RET.CRYPT_ERROR;
		}

		try {
			// ECB mode without padding means the input length must be a multiple of 8 bytes,
			// otherwise doFinal throws and CRYPT_ERROR is returned.
			final Cipher cipher = Cipher.getInstance("DES/ECB/NoPadding");
			final SecretKeySpec key_spec = new SecretKeySpec(key, "DES");
			cipher.init(crypt_mode, key_spec);
			final byte[] final_out = cipher.doFinal(in);
			System.arraycopy(final_out, 0, out, 0, final_out.length);
		} catch (Exception e) {
			e.printStackTrace();
			return GEDI.RET.CRYPT_ERROR;
		}
		return 0;
	}

	@Override
	public int RNG(byte[] out) {
		try {
			if (mWPOS.genereateRandomNum(out.length, out) != 0)
				return GEDI.RET.CRYPT_ERROR;
		} catch (Exception e) {
			e.printStackTrace();
			return GEDI.RET.CRYPT_ERROR;
		}
		return 0;
	}

	@Override
	public int RSA(byte[] modulus, byte[] exponent, byte[] in, byte[] out) {

		try {
			BigInteger mod = new BigInteger(1, modulus);
			BigInteger exp = new BigInteger(1, exponent);
			BigInteger msg = new BigInteger(1, in);
			BigInteger valor = msg.modPow(exp, mod);
			byte[] res = valor.toByteArray();

			// drop the sign byte added by toByteArray, and right-align in the modulus length
			int len = res[0] == 0 ? res.length - 1 : res.length;
			// For example, a 1024-bit modulus gives 128 bytes, so a 127-byte result starts at
			// index 1 and out[0] is zeroed.
			int start = (mod.bitLength() + 7) / 8 - len;
			Arrays.fill(out, 0, start, (byte) 0);
			System.arraycopy(res, res.length - len, out, start, len);
		} catch (Exception e) {
			e.printStackTrace();
			return GEDI.RET.RSA_GEN_FAIL;
		}
		return 0;
	}
}
