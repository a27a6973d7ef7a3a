/*
 * Stand-in (stubs/sdk) for the vendor SDK's binder interface jalrarix.sdk4.base.ICallbackListener:
 * only the members that the jalrarix client classes call. The device stand-in (stubs/host)
 * implements it in-process.
 */
package jalrarix.sdk4.base;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

public interface ICallbackListener extends IInterface {
    int emvCoreCallback(int actionType, byte[] outData, byte[] inData, int[] inDataLen) throws RemoteException;

    /** In-process binder: asInterface hands back the local object that the binder carries. */
    abstract class Stub extends Binder implements ICallbackListener {
        private static final String DESCRIPTOR = "jalrarix.sdk4.base.ICallbackListener";

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static ICallbackListener asInterface(IBinder binder) {
            return binder == null ? null : (ICallbackListener) binder.queryLocalInterface(DESCRIPTOR);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
