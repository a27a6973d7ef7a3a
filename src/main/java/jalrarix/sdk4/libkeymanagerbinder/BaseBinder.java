/*
 * Connects to a remote binder-pool service and shares it across the process. getInstance builds an
 * instance whose constructor binds and, where it can, blocks on a latch until onServiceConnected
 * stores the IBinderPool proxy in a static field. Subclasses use the public constructor, call
 * getInstance, then call queryBinder, which reads that static proxy. A death recipient clears the
 * proxy and rebinds when the service dies.
 */
package jalrarix.sdk4.libkeymanagerbinder;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Build;
import android.os.IBinder;
import android.os.Looper;
import android.os.RemoteException;
import android.util.Log;

import java.util.concurrent.CountDownLatch;

import jalrarix.sdk4.keymanager.IBinderPool;

public class BaseBinder {
    private static final String TAG = "BaseBinder";

    public static final int BINDER_NONE = -1;


    protected boolean mBinderConnected = false;

    private static BaseBinder mInstance;
    private static IBinderPool mBinderPool = null;
    private Context mContext;
    private CountDownLatch mCountDownLatch;

    public BaseBinder() {
    }

    private BaseBinder(Context context) {
        // The application context, since the instance stays in a static field.
        mContext = context.getApplicationContext();
        // Clears the shared proxy so that only a fresh onServiceConnected sets it for this
        // attempt.
        mBinderPool = null;
        connectBinderPoolService();
    }

    /**
     * Blocks until onServiceConnected opens the latch. From Android 10 that callback runs on the
     * binder thread that delivers it; before that it arrives on the main thread, which then returns
     * without waiting. If interrupted, or if the bind is refused, this returns with mBinderPool
     * still null.
     */
    private void connectBinderPoolService() {
        // Holding this object's lock while waiting means a rebind from binderDied cannot overlap a
        // bind still running on the same instance.
        synchronized (this) {
            // A new latch for each attempt, so a rebind waits for its own callback and not one
            // already counted down.
            mCountDownLatch = new CountDownLatch(1);
            Intent service = new Intent("jalrarix.sdk4.keymanager.service.BinderPoolService");
            service.setPackage("jalrarix.sdk4.keymanager");
            boolean bound = Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q
                    ? mContext.bindService(service, Context.BIND_AUTO_CREATE, Runnable::run, mBinderPoolConnection)
                    : mContext.bindService(service, mBinderPoolConnection, Context.BIND_AUTO_CREATE);
            Log.e(TAG,"mBinderPoolConnection connectBinderPoolService start 1 --->>>");
            // A refused bind never calls back.
            if (!bound || Build.VERSION.SDK_INT < Build.VERSION_CODES.Q && Looper.myLooper() == Looper.getMainLooper()) {
                return;
            }
            try {
                Log.e(TAG,"mBinderPoolConnection connectBinderPoolService start 2 --->>>");
                mCountDownLatch.await();
                Log.e(TAG,"mBinderPoolConnection connectBinderPoolService start 3 --->>>");
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * The first caller finds no proxy, takes the class lock, checks again and builds the instance,
     * which may block until connected. A waiting caller then sees the proxy and skips. If the
     * proxy is still null, the next call binds again.
     */
    protected static BaseBinder getInstance(Context context) {
        if (mBinderPool == null) {
            synchronized (BaseBinder.class) {
                if (mBinderPool == null) {
                    mInstance = new BaseBinder(context);
                }
            }
        }
        return mInstance;
    }

    /**
     * Returns null when no proxy is connected or the remote query throws.
     */
    protected IBinder queryBinder(int binderCode) {
        IBinder binder = null;
        if (mBinderPool != null) {
            try {
                binder = mBinderPool.queryBinder(binderCode);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
        return binder;
    }


    private ServiceConnection mBinderPoolConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            Log.e(TAG,"mBinderPoolConnection onServiceConnected start 1 --->>>");
            mBinderPool = IBinderPool.Stub.asInterface(service);
            Log.e(TAG,"mBinderPoolConnection onServiceConnected start 2 --->>>");
            try {
                Log.e(TAG,"mBinderPoolConnection onServiceConnected start 3 --->>>");
                mBinderPool.asBinder().linkToDeath(mBinderPoolDeathRecipient, 0);
                Log.e(TAG,"mBinderPoolConnection onServiceConnected start 4 --->>>");
            } catch (RemoteException e) {
                e.printStackTrace();
            }
            // Counted down after the proxy is stored, so a thread released from await sees
            // mBinderPool set.
            mCountDownLatch.countDown();
            mBinderConnected = true;
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
        }
    };

    private IBinder.DeathRecipient mBinderPoolDeathRecipient = new IBinder.DeathRecipient() {
        @Override
        public void binderDied() {
            // The dead proxy is cleared before rebinding, so queryBinder returns null until the
            // new connection arrives.
            mBinderPool.asBinder().unlinkToDeath(mBinderPoolDeathRecipient, 0);
            mBinderPool = null;
            connectBinderPoolService();
        }
    };
}
