package jalrarix.sdk4.libbasebinder;

import android.content.Context;
import android.os.RemoteException;

import jalrarix.sdk4.base.IBaseService;

/**
 * Same pattern as Core: each method forwards to IBaseService and returns its status, and the array
 * arguments are filled by the service.
 */
public class Dock extends BaseBinder {
	private IBaseService mService;

    /**
     * Types
     */
    public static final int INIT = 1;
    
    static final String TAG = "Dock";

    /**
     * Dock Constructor.
     *
     * @param Context c: 当前上下文
     */
    public Dock(Context c) {
        super();
        getInstance(c);

        // mService is set only here and is used without a null check by every method below.
        mService = IBaseService.Stub.asInterface(queryBinder(BINDER_NONE));
    }
    
    /* [AIDL]: Dock
     * ** pictureSend(): 更改底座显示的图片  
     */
    public int pictureSend(byte[] pictureIndex, int mode) throws RemoteException {
        return mService.pictureSend(pictureIndex, mode);
    }

    /* [AIDL]: Dock
     * ** status(): 获取底座状态信息  
     */
    public int status(byte[] status, int[] pos) throws RemoteException {
        return mService.status(status, pos);
    }

    /* [AIDL]: Dock
     * ** test(): 测试  
     */
    public int test() throws RemoteException {
        return mService.test();
    }
    
    /* [AIDL]: Dock
     * ** updateResult(): 获取更新结果  
     */
    public int updateResult(byte[] type, int[] result) throws RemoteException {
        return mService.updateResult(type, result);
    }

    /* [AIDL]: Dock
     * ** updateStart(): 启动底座更新  
     */
    public int updateStart(byte[] type, int length) throws RemoteException {
        return mService.updateStart(type, length);
    }
    
    /* [AIDL]: Dock
     * ** version(): 获取底座版本信息  
     */
    public int version(byte[] version, int[] length) throws RemoteException {
        return mService.version(version, length);
    }
}
