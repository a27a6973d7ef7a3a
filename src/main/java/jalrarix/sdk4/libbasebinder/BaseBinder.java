package jalrarix.sdk4.libbasebinder;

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

import jalrarix.sdk4.base.IBinderPool;

/**
 * The pool connection sits in a static field. Once one instance has bound, any instance can query
 * binders, including subclasses built through the public constructor.
 */
public class BaseBinder {
	private static final String TAG = "BaseBinder";
	private static BaseBinder mInstance = null;
	public static final int BINDER_NONE = -1;
	private Context mContext = null;
	private static IBinderPool mBinderPool = null;
	private CountDownLatch mCountDownLatch = null;
	protected boolean mBinderConnected = false;

	public BaseBinder() {

	}

	/**
	 * Returns only after the connection callback releases the latch, or after an interrupt or a
	 * refused bind, in which case the pool may still be null.
	 */
	private BaseBinder(Context context) {
		// The application context, since the instance stays in a static field.
		mContext = context.getApplicationContext();
		mBinderPool = null;
		connectBinderPoolService();
	}

	private ServiceConnection mBinderPoolConnection = new ServiceConnection() {
		@Override
		public void onServiceDisconnected(ComponentName name) {
		}

		@Override
		public void onServiceConnected(ComponentName name, IBinder service) {
			Log.e(TAG, "mBinderPoolConnection onServiceConnected start 1 --->>>");
			mBinderPool = IBinderPool.Stub.asInterface(service);
			Log.e(TAG, "mBinderPoolConnection onServiceConnected start 2 --->>>");
			try {
				Log.e(TAG, "mBinderPoolConnection onServiceConnected start 3 --->>>");
				// Lets binderDied rebind if the service process dies. The latch below is released
				// even if this fails.
				mBinderPool.asBinder().linkToDeath(mBinderPoolDeathRecipient, 0);
				Log.e(TAG, "mBinderPoolConnection onServiceConnected start 4 --->>>");
			} catch (RemoteException e) {
				e.printStackTrace();
			}
			mCountDownLatch.countDown();
			mBinderConnected = true;
		}
	};

	private IBinder.DeathRecipient mBinderPoolDeathRecipient = new IBinder.DeathRecipient() {
		@Override
		public void binderDied() {
			// Clearing the pool first makes queryBinder return null, and makes getInstance build a
			// new instance, until the rebind completes.
			mBinderPool.asBinder().unlinkToDeath(mBinderPoolDeathRecipient, 0);
			mBinderPool = null;
			connectBinderPoolService();
		}
	};

	private void connectBinderPoolService() {
		synchronized (this) {
			// A latch cannot be reset, so each connect makes a new one for onServiceConnected to
			// count down.
			mCountDownLatch = new CountDownLatch(1);
			Intent service = new Intent("jalrarix.sdk4.base.service.BinderPoolService");
			service.setPackage("jalrarix.sdk4.base");
			// From Android 10 the connection callback runs on the binder thread that delivers it, so
			// the wait below does not hold it back when this runs on the main thread. Before that it
			// comes on the main thread, which then returns without waiting.
			boolean bound = Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q
					? mContext.bindService(service, Context.BIND_AUTO_CREATE, Runnable::run, mBinderPoolConnection)
					: mContext.bindService(service, mBinderPoolConnection, Context.BIND_AUTO_CREATE);
			Log.e(TAG, "mBinderPoolConnection connectBinderPoolService start 1 --->>>");
			// A refused bind never calls back.
			if (!bound || Build.VERSION.SDK_INT < Build.VERSION_CODES.Q && Looper.myLooper() == Looper.getMainLooper()) {
				return;
			}
			try {
				Log.e(TAG, "mBinderPoolConnection connectBinderPoolService start 2 --->>>");
				mCountDownLatch.await();
				Log.e(TAG, "mBinderPoolConnection connectBinderPoolService start 3 --->>>");
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}
	}

	protected IBinder queryBinder(int binderCode) {
		IBinder binder = null;

		if (mBinderPool != null) {
			try {
				binder = mBinderPool.queryBinder(binderCode);
			} catch (RemoteException e) {
				e.printStackTrace();
				return null;
			}
		}

		return binder;
	}

	protected static BaseBinder getInstance(Context context) {
		// Keyed on the pool rather than mInstance, so a lost connection leads to a fresh instance
		// and a fresh bind.
		if (mBinderPool == null) {
			synchronized (BaseBinder.class) {
				if (mBinderPool == null) {
					mInstance = new BaseBinder(context);
				}
			}
		}
		return mInstance;
	}
}
