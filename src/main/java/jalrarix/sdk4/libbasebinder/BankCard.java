/*
 * Gives apps a card-reader API. The constructor first makes sure the shared binder pool is bound,
 * then fetches the service binder with BINDER_NONE and wraps it as IBaseService. Most methods pass
 * their arguments straight to that remote service, using caller-supplied arrays as output buffers
 * and one-element length holders. parseMagnetic and parseART work locally, splitting raw reader
 * replies that carry length bytes.
 */
package jalrarix.sdk4.libbasebinder;

import android.content.Context;
import android.os.RemoteException;
import android.util.Log;

import jalrarix.sdk4.base.IBaseService;

public class BankCard extends BaseBinder {
	static final String TAG = "BankCard";

	public static final int CARD_NMODE_MAG = 4;
	public static final int CARD_NMODE_ICC = 1;
	public static final int CARD_NMODE_PICC = 2;

	/**
	 * These are the CARD_NMODE bits shifted left by 8 (1<<8 = 256). PSAM1 is 0x4100 and PSAM2 is
	 * 0x8100, so both also carry the ICC bit 0x100.
	 */
	public static final int CARD_MODE_MAG = 1024;
	public static final int CARD_MODE_ICC = 256;
	public static final int CARD_MODE_PICC = 512;
	public static final int CARD_MODE_PSAM1 = 16640;
	public static final int CARD_MODE_PSAM2 = 33024;

	public static final byte CARD_TYPE_NORMAL = 0;
	public static final byte CARD_TYPE_TEST = 1;

	/**
	 * Some values are shared: OPEN and FAIL are both 1, and MAGENCFAIL and CLOSE are both 2. These
	 * pairs cannot both be case labels in one switch.
	 */
	public static final byte CARD_READ_MAGENC = 0;
	public static final byte CARD_READ_OPEN = 1;
	public static final byte CARD_READ_MAGENCFAIL = 2;
	public static final byte CARD_READ_FAIL = 1;
	public static final byte CARD_READ_CLOSE = 2;
	public static final byte CARD_READ_TIMEOUT = 3;
	public static final byte CARD_READ_CANCELED = 4;
	public static final byte CARD_READ_ICDETACT = 5;
	public static final byte CARD_READ_MANUAL = 6;
	public static final byte CARD_READ_PICCDETACT = 7;
	/**
	 * 0x45 and 0x85 are ICDETACT (5) with bit 0x40 or 0x80 set. Those are the same bits that set
	 * the high byte of the PSAM modes apart.
	 */
	public static final byte CARD_READ_PSAM1DETACT = (byte) 0x45;
	public static final byte CARD_READ_PSAM2DETACT = (byte) 0x85;

	public static final int CARD_DETECT_NOTEXIST = 0;
	public static final int CARD_DETECT_EXIST = 1;

	/**
	 * If the pool is not connected yet, queryBinder returns null and asInterface then yields null.
	 * Every forwarding call would then throw NullPointerException.
	 */
	private IBaseService mService = null;

	public BankCard(Context context) {
		super();

		// The returned instance is discarded. The call matters for its side effect of binding the
		// static pool, which queryBinder on the next line reads, so it must come first.
		getInstance(context);
		mService = IBaseService.Stub.asInterface(queryBinder(BaseBinder.BINDER_NONE));
	}

	public int cardReaderDetact(int slot, int mode, int timeout, byte[] cardinfo, int[] cardinfo_len, String promptInfo)
			throws RemoteException {
		return mService.cardReaderDetact(slot, mode, timeout, cardinfo, cardinfo_len, promptInfo);
	}

	/** '0':没有插卡        ‘1’:已插卡 */
	public int iccDetect() throws RemoteException {
		return mService.iccDetect();
	}

	public int icsLotPower(int slot, int on, int vol, byte[] atr, int[] atr_len) throws RemoteException {
		return mService.icsLotPower(slot, on, vol, atr, atr_len);
	}

	public int openCloseCardReader(int slot, int openOrClose) throws RemoteException {
		return mService.openCloseCardReader(slot, openOrClose);
	}

	public int breakOffCommand() throws RemoteException {
		return mService.breakOffCommand();
	}

	public int getCardSNFunction(byte[] data, int[] dataLen) throws RemoteException {
		return mService.getCardSNFunction(data, dataLen);
	}

	public int sendAPDU(int slot, byte[] apduIn, int apduIn_len, byte[] apduOut, int[] apduOut_len)
			throws RemoteException {
		return mService.sendAPDU(slot, apduIn, apduIn_len, apduOut, apduOut_len);
	}

	public int piccDetect() throws RemoteException {
		return mService.piccDetect();
	}

	public int m1CardReadBlockData(int block, byte[] data, int[] data_len) throws RemoteException {
		return mService.m1CardReadBlockData(block, data, data_len);
	}

	public int m1CardWriteBlockData(int block, int type, byte[] key, byte[] data, int[] data_len)
			throws RemoteException {
		return mService.m1CardWriteBlockData(block, type, key, data, data_len);
	}

	public int m1CardKeyAuth(int in_block_addr, int current_sel, int key_type, byte[] password, int auth_mode,
			byte[] card_no, byte[] out_block_addr, int[] out_len) throws RemoteException {
		return mService.m1CardKeyAuth(in_block_addr, current_sel, key_type, password, auth_mode, card_no,
				out_block_addr, out_len);
	}

	public int m1CardValueOperation(int in_block_addr, int mode, int step_value, int loadpwd, byte[] card_no,
			byte[] out_block_addr, int[] data_len) throws RemoteException {
		return mService.m1CardValueOperation(in_block_addr, mode, step_value, loadpwd, card_no, out_block_addr,
				data_len);
	}

	public int readContactlessInfo(byte[] data, int[] data_len) throws RemoteException {
		return mService.readContactlessInfo(data, data_len);
	}

	/**
	 * Masking with 0xFF turns negative bytes into 0..255, and single digits get a leading 0. For
	 * example, -1 becomes "ff" and 10 becomes "0a". A length of zero or less returns null.
	 */
	private static String bytesToHexString(byte[] src, int length) {
		Log.v(TAG, "-----bytesToHexString-----");
		StringBuilder stringBuilder = new StringBuilder();
		if (length <= 0) {
			return null;
		}
		for (int i = 0; i < length; i++) {
			int v = src[i] & 0xFF;
			String hv = Integer.toHexString(v);
			if (hv.length() < 2) {
				stringBuilder.append(0);
			}
			stringBuilder.append(hv);
		}

		return stringBuilder.toString();
	}

	public int readCard(byte cardmodes, int timeout, int acctype, byte[] cardinfo, int[] cardinfLen, String promptInfo)
			throws RemoteException {
		return mService.readCard(cardmodes, timeout, acctype, cardinfo, cardinfLen, promptInfo);
	}

	/**
	 * inData[0] is skipped. inData[1], [2] and [3] are the lengths of the three tracks, and the
	 * track bytes follow from index 4 in order. For example, {x,2,1,0,a,b,c} gives track1 = ab,
	 * track2 = c and an empty track3, since 4+2+1+0 = 7 fits. Lengths are signed bytes, so values
	 * above 127 read as negative and are rejected.
	 */
	public int parseMagnetic(byte[] inData, int inlen, byte[] outData1, int[] outlen1, byte[] outData2, int[] outlen2,
			byte[] outData3, int[] outlen3) {

		Log.v(TAG, "-----parseMagnetic-----");
		if (inlen > 2) {
			if (inData.length < 4) {
				return -1;
			}

			int moveOffset = 2;
			outlen1[0] = inData[moveOffset - 1];

			moveOffset++;
			outlen2[0] = inData[moveOffset - 1];

			moveOffset++;
			outlen3[0] = inData[moveOffset - 1];

			// The length arrays are already written before this check. After a -1 they may still
			// hold the header values.
			if (outlen1[0] < 0 || outlen2[0] < 0 || outlen3[0] < 0
					|| (outlen1[0] > 0 && outlen1[0] > outData1.length)
					|| (outlen2[0] > 0 && outlen2[0] > outData2.length)
					|| (outlen3[0] > 0 && outlen3[0] > outData3.length)
					|| moveOffset + outlen1[0] + outlen2[0] + outlen3[0] > inData.length) {
				return -1;
			}

			if (outlen1[0] > 0) {
				for (int i = 0; i < outlen1[0]; i++) {
					outData1[i] = inData[moveOffset + i];
				}
			}

			moveOffset += outlen1[0];

			if (outlen2[0] > 0) {
				for (int i = 0; i < outlen2[0]; i++) {
					outData2[i] = inData[moveOffset + i];
				}
			}

			moveOffset += outlen2[0];

			if (outlen3[0] > 0) {
				for (int i = 0; i < outlen3[0]; i++) {
					outData3[i] = inData[moveOffset + i];
				}
			}

			moveOffset += outlen3[0];

			return 0;
		} else {
			return -1;
		}
	}

	/**
	 * inData[1] gives the length and the data starts at index 2. For example, {x,3,a,b,c} yields
	 * outLen 3 and abc. A rejected reply still leaves the length it read in outLen[0].
	 */
	public int parseART(byte[] inData, int inlen, byte[] outdata, int[] outLen) {
		Log.v(TAG, "-----getART-----");
		if (inlen > 2) {
			outLen[0] = inData[1];
			if (outLen[0] < 0 || outLen[0] > inData.length - 2 || outLen[0] > outdata.length) {
				return -1;
			}
			System.arraycopy(inData, 2, outdata, 0, outLen[0]);
			return 0;
		} else {
			return -1;
		}
	}
}
