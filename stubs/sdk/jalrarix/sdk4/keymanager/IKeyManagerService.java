/*
 * Stand-in (stubs/sdk) for the vendor SDK's binder interface jalrarix.sdk4.keymanager.IKeyManagerService:
 * only the members that the jalrarix client classes call. The device stand-in (stubs/host)
 * implements it in-process.
 */
package jalrarix.sdk4.keymanager;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

public interface IKeyManagerService extends IInterface {
    int GetKSN(String packagename, byte[] key, int[] keyLen) throws RemoteException;
    int IncreaseKSN(String PackageName) throws RemoteException;
    int InjectIKSN(String packagename, int keyIndex, byte[] KSN) throws RemoteException;
    int InjectKTK(int algorithmType, int keyType, int keyIndex, int protectKeyType, int protectKeyIndex, int keyLength, byte[] keyData, int inputChecksumLength, byte[] inputChecksum, int outputChecksumLength, int ktkLength, byte[] ktkData, int ktkChecksumLength, byte[] ktkChecksum, byte[] outputChecksum, String packageName) throws RemoteException;
    int UpdateWorkingKey(int use_tdk, int key_type, int key_index, byte[] ksn, byte[] key_in_data, int data_len, int algorithmType, byte[] tik_data, byte[] wrappedKeyChkv, int wrappedKeyLen, int andKey_Value_Len, byte[] rawkeychkv, byte[] ebkchkv) throws RemoteException;
    int checkKeyExist(String packageName, int keyIndex) throws RemoteException;
    int erasePED() throws RemoteException;
    String pinpadGetTransmitKey() throws RemoteException;
    int pinpadUpdateMasterKey(int flag, String PackageName) throws RemoteException;
    void setPackageName(String packagename) throws RemoteException;
    int updateDeviceKeyEx() throws RemoteException;
    int updateKeyEx(int keyType, int keyIndex, byte[] keyInputdata, byte[] keyInChkvData, boolean update_always_flag, int protectKeyIndex, byte[] protectKeyData, String PackageName, int keyOutChkvlen) throws RemoteException;
    int updateKeyWithAlgorithm(int algorithmType, int keyType, int keyIndex, byte[] keyInputdata, byte[] keyInChkvData, boolean update_always_flag, int protectKeyIndex, byte[] protectKeyData, String PackageName, int keyOutChkvlen) throws RemoteException;

    /** In-process binder: asInterface hands back the local object that the binder carries. */
    abstract class Stub extends Binder implements IKeyManagerService {
        private static final String DESCRIPTOR = "jalrarix.sdk4.keymanager.IKeyManagerService";

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        /**
         * A binder with no local object under this descriptor gives null in this stub, unlike an
         * AIDL-generated Stub, which wraps that binder in a Proxy that forwards calls through
         * transact.
         */
        public static IKeyManagerService asInterface(IBinder binder) {
            return binder == null ? null : (IKeyManagerService) binder.queryLocalInterface(DESCRIPTOR);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
