/*
 * Stand-in (stubs/host) for the native library "gedi": a Robolectric shadow of GediNative.
 * SetCallBacks keeps the callback object, which the pin-pad library stand-in drives the hardware
 * through; onKeyPress hands the secure keypad's key presses to the pin-pad stand-in that uses it.
 */
package host.gedi;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.function.IntConsumer;

import br.com.alvonia.gedi.impl.GediNative;

@Implements(GediNative.class)
public class ShadowGediNative {
    private static volatile GediNative registered;
    private volatile IntConsumer keyListener;

    /** The callback object registered last. */
    public static GediNative registered() {
        return registered;
    }

    /** Where this callback object's key presses go. */
    public void setKeyListener(IntConsumer listener) {
        keyListener = listener;
    }

    @Implementation
    protected int SetCallBacks(Object obj) {
        registered = (GediNative) obj;
        return 0;
    }

    @Implementation
    protected void onKeyPress(int keyPress) {
        IntConsumer listener = keyListener;
        if (listener != null) {
            listener.accept(keyPress);
        }
    }
}
