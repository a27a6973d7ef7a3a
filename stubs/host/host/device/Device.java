/*
 * Stand-in (stubs/host) for the payment terminal that the vendor SDK's services run on: its card
 * readers, key store, PIN entry, printer and system data, one per process. The binder-pool services
 * (BaseService, KeyManagerService) answer the jalrarix client classes from this state. The public
 * calls below are the stand-in's own: tests and tries use them to act as the cardholder or the
 * terminal's owner; nothing in src/main calls them.
 */
package host.device;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;

import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowSystemClock;

import java.time.Duration;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;


public final class Device {
    private static final Device INSTANCE = new Device();

    /** Key types of the key store, as the SDK numbers them. */
    static final int KEY_TMK = 3;
    static final int KEY_IPEK = 4;
    static final int KEY_PEK = 8;
    static final int KEY_DEK = 9;

    static final class Key {
        final int algorithm;
        final byte[] value;

        Key(int algorithm, byte[] value) {
            this.algorithm = algorithm;
            this.value = value;
        }
    }

    /** Key name to (key type to key). */
    final Map<String, Map<Integer, Key>> keys = new HashMap<>();
    final Map<String, byte[]> ksns = new HashMap<>();
    byte[] transportKey = Crypto.unhex("11111111111111112222222222222222");
    final byte[] deviceKey = Crypto.unhex("00112233445566778899AABBCCDDEEFF");

    String serial = "PPH0000000001";
    String firmware = "SP-1.00.00";
    long clockOffset;
    int battery = 100;
    int tamper;
    String packageName;
    byte[] callbackData;

    /** Magnetic tracks of the swiped card, or null. */
    String[] magTracks;
    Card chip;
    Card contactless;
    final Map<Integer, byte[]> mifareBlocks = new HashMap<>();

    final BlockingQueue<Character> pinKeys = new LinkedBlockingQueue<>();
    final StringBuilder paper = new StringBuilder();
    int buzzes;

    private Device() {
    }

    public static Device get() {
        return INSTANCE;
    }

    /**
     * Registers the two binder-pool services with the host, for the intents that the SDK's
     * BaseBinder classes bind.
     */
    public static void plugIn(Application application) {
        startClock();
        register(application, "jalrarix.sdk4.base", new jalrarix.sdk4.base.IBinderPool.Stub() {
            private final BaseService service = new BaseService(INSTANCE);

            @Override
            public IBinder queryBinder(int binderCode) {
                return service;
            }
        });
        register(application, "jalrarix.sdk4.keymanager", new jalrarix.sdk4.keymanager.IBinderPool.Stub() {
            private final KeyManagerService service = new KeyManagerService(INSTANCE);

            @Override
            public IBinder queryBinder(int binderCode) {
                return service;
            }
        });
    }

    private static Thread clock;

    /**
     * Lets the host's clock, which the instrumented GEDI classes read, run in real time, as a
     * terminal's does.
     */
    private static synchronized void startClock() {
        if (clock != null) {
            return;
        }
        clock = new Thread(() -> {
            long last = System.nanoTime();
            while (true) {
                try {
                    Thread.sleep(10);
                } catch (InterruptedException e) {
                    return;
                }
                long now = System.nanoTime();
                ShadowSystemClock.advanceBy(Duration.ofNanos(now - last));
                last = now;
            }
        }, "device-clock");
        clock.setDaemon(true);
        clock.start();
    }

    private static void register(Application application, String pkg, Binder pool) {
        Intent intent = new Intent(pkg + ".service.BinderPoolService").setPackage(pkg);
        Shadows.shadowOf(application).setComponentNameAndServiceForBindServiceForIntent(intent,
                new ComponentName(pkg, pkg + ".service.BinderPoolService"), pool);
    }

    /** Empties the readers, the key store, the paper and the pending PIN keys. */
    public synchronized void reset() {
        keys.clear();
        ksns.clear();
        magTracks = null;
        chip = null;
        contactless = null;
        mifareBlocks.clear();
        pinKeys.clear();
        paper.setLength(0);
        tamper = 0;
        serial = "PPH0000000001";
    }

    /** Swipes a card: its tracks stay in the magnetic reader until removeCard. */
    public synchronized void swipe(String track1, String track2, String track3) {
        magTracks = new String[]{track1, track2, track3};
    }

    public synchronized void insertChip(Card card) {
        chip = card;
    }

    public synchronized void tapContactless(Card card) {
        contactless = card;
    }

    /** Takes every card out of the readers. */
    public synchronized void removeCard() {
        magTracks = null;
        chip = null;
        contactless = null;
    }

    /** The cardholder types these PIN digits on the secure keypad and presses enter. */
    public void typePin(String digits) {
        for (char c : digits.toCharArray()) {
            pinKeys.add(c);
        }
        pinKeys.add('E');
    }

    /** The cardholder presses cancel on the secure keypad. */
    public void cancelPin() {
        pinKeys.add('X');
    }

    /** Everything printed so far. */
    public synchronized String paper() {
        return paper.toString();
    }

    public synchronized void setTamper(int tamper) {
        this.tamper = tamper;
    }

    synchronized Key key(String name, int type) {
        Map<Integer, Key> byType = keys.get(name);
        return byType == null ? null : byType.get(type);
    }

    synchronized void putKey(String name, int type, Key key) {
        keys.computeIfAbsent(name, n -> new HashMap<>()).put(type, key);
    }
}
