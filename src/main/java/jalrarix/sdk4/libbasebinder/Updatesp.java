/*
 * Passes a file name to the remote IBaseService updatesp call and returns its int result; the
 * constructor first gets that service through the inherited getInstance and
 * queryBinder(BINDER_NONE).
 */
package jalrarix.sdk4.libbasebinder;

import android.content.Context;
import android.os.RemoteException;

import jalrarix.sdk4.base.IBaseService;

public class Updatesp extends BaseBinder {

    static final String TAG = "Updatesp";
    private IBaseService mService;

    public Updatesp(Context context) {
        getInstance(context);
        mService = IBaseService.Stub.asInterface(queryBinder(BINDER_NONE));
    }


    /*
        升级sp
     */
    public int updatesp(String filename) throws RemoteException{
        return mService.updatesp(filename);
    }


}
