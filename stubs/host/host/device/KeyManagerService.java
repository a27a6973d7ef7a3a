/*
 * Stand-in (stubs/host) for the terminal's key manager service (IKeyManagerService): a named key
 * store holding, per name, one key of each type (3 master, 4 DUKPT initial key, 8 PIN, 9 data),
 * and the KSN of each DUKPT key. A key can come in plain (protection 0) or encrypted under the
 * master key of the same name (protection 3). No real DUKPT derivation: the initial key is used as
 * it is and the KSN counter counts the transactions.
 */
package host.device;

import java.security.SecureRandom;
import java.util.Arrays;

import jalrarix.sdk4.keymanager.IKeyManagerService;

class KeyManagerService extends IKeyManagerService.Stub {
    private static final int PROTECT_PLAIN = 0;
    private static final int PROTECT_MASTER = 3;

    private final Device d;

    KeyManagerService(Device device) {
        d = device;
    }

    /**
     * Positions as Gedi_KMS gives them: key type, algorithm, protection, KCV out, key data, name.
     */
    @Override
    public int updateKeyWithAlgorithm(int type, int algorithm, int protection, byte[] kcvOut, byte[] data,
                                      boolean always, int protectIndex, byte[] protectData, String name, int kcvLen) {
        if (name == null || !Crypto.validKey(data)) {
            return -1;
        }
        byte[] value = data.clone();
        if (protection == PROTECT_MASTER) {
            Device.Key master = d.key(name, Device.KEY_TMK);
            if (master == null) {
                return -2;
            }
            value = Crypto.tdes(false, master.value, data, null);
        } else if (protection != PROTECT_PLAIN) {
            return -1;
        }
        d.putKey(name, type, new Device.Key(algorithm, value));
        if (kcvOut != null) {
            System.arraycopy(Crypto.kcv(value), 0, kcvOut, 0, Math.min(8, kcvOut.length));
        }
        return 0;
    }

    @Override
    public int updateKeyEx(int type, int protection, byte[] kcvOut, byte[] data, boolean always, int protectIndex,
                           byte[] protectData, String name, int kcvLen) {
        return updateKeyWithAlgorithm(type, 0, protection, kcvOut, data, always, protectIndex, protectData, name, kcvLen);
    }

    @Override
    public int checkKeyExist(String name, int type) {
        return d.key(name, type) != null ? 0 : -1;
    }

    @Override
    public int erasePED() {
        synchronized (d) {
            d.keys.clear();
            d.ksns.clear();
        }
        return 0;
    }

    @Override
    public int InjectIKSN(String name, int len, byte[] ksn) {
        if (ksn == null || len != 10 || d.key(name, Device.KEY_IPEK) == null) {
            return -1;
        }
        synchronized (d) {
            d.ksns.put(name, Arrays.copyOf(ksn, len));
        }
        return 0;
    }

    /** Writes the 10-byte KSN after its length in two bytes. */
    @Override
    public int GetKSN(String name, byte[] out, int[] outLen) {
        synchronized (d) {
            byte[] ksn = d.ksns.get(name);
            if (ksn == null) {
                return -1;
            }
            out[0] = 0;
            out[1] = (byte) ksn.length;
            System.arraycopy(ksn, 0, out, 2, ksn.length);
            outLen[0] = ksn.length + 2;
            return 0;
        }
    }

    /** Adds one to the 21-bit transaction counter at the end of the KSN. */
    @Override
    public int IncreaseKSN(String name) {
        synchronized (d) {
            byte[] ksn = d.ksns.get(name);
            if (ksn == null) {
                return -1;
            }
            int counter = ((ksn[7] & 0x1F) << 16 | (ksn[8] & 0xFF) << 8 | (ksn[9] & 0xFF)) + 1;
            ksn[7] = (byte) (ksn[7] & 0xE0 | counter >> 16 & 0x1F);
            ksn[8] = (byte) (counter >> 8);
            ksn[9] = (byte) counter;
            return 0;
        }
    }

    /** Stores a key sent encrypted under the transport key, under the package name. */
    @Override
    public int InjectKTK(int algorithm, int type, int index, int protectType, int protectIndex, int keyLength,
                         byte[] keyData, int inChecksumLen, byte[] inChecksum, int outChecksumLen, int ktkLength,
                         byte[] ktkData, int ktkChecksumLen, byte[] ktkChecksum, byte[] outChecksum, String name) {
        byte[] ktk = ktkData == null ? null : Arrays.copyOf(ktkData, ktkLength);
        if (!Crypto.validKey(ktk)) {
            return -1;
        }
        byte[] value = Crypto.tdes(false, d.transportKey, ktk, null);
        if (ktkChecksum != null && ktkChecksumLen > 0
                && !Arrays.equals(Arrays.copyOf(Crypto.kcv(value), ktkChecksumLen), Arrays.copyOf(ktkChecksum, ktkChecksumLen))) {
            return -3;
        }
        d.putKey(name, type, new Device.Key(algorithm, value));
        if (outChecksum != null) {
            System.arraycopy(Crypto.kcv(value), 0, outChecksum, 0, Math.min(8, outChecksum.length));
        }
        return 0;
    }

    /** Stores a working key sent encrypted under the master key of the package name. */
    @Override
    public int UpdateWorkingKey(int useTdk, int type, int index, byte[] ksn, byte[] keyData, int dataLen, int algorithm,
                                byte[] tik, byte[] wrappedKcv, int wrappedLen, int valueLen, byte[] rawKcv, byte[] kcvOut) {
        return updateKeyWithAlgorithm(type, algorithm, PROTECT_MASTER, kcvOut, Arrays.copyOf(keyData, dataLen), true, index,
                tik, d.packageName, valueLen);
    }

    @Override
    public void setPackageName(String name) {
        d.packageName = name;
    }

    @Override
    public String pinpadGetTransmitKey() {
        return Crypto.hex(d.transportKey);
    }

    /** The transport key becomes the master key of the package name. */
    @Override
    public int pinpadUpdateMasterKey(int flag, String name) {
        d.putKey(name, Device.KEY_TMK, new Device.Key(0, d.transportKey.clone()));
        return 0;
    }

    /** Draws a new transport key. */
    @Override
    public int updateDeviceKeyEx() {
        byte[] key = new byte[16];
        new SecureRandom().nextBytes(key);
        d.transportKey = key;
        return 0;
    }
}
