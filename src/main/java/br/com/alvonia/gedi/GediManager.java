/*
 * Lazily builds one Gedi from the application context under a class lock and returns that same
 * GEDI on every call.
 */
package br.com.alvonia.gedi;

import android.content.Context;

import br.com.alvonia.gedi.impl.Gedi;

public class GediManager {

    private static GEDI mGedi = null;

    public static GEDI getGedi(Context context) {
        synchronized (GediManager.class) {
            if (null == mGedi) {
                mGedi = new Gedi(context.getApplicationContext());
            }
            return mGedi;
        }
    }
}
