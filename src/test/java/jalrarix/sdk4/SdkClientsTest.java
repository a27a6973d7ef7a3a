/*
 * Exercises the SDK client classes against the shared Device after plugging it into the
 * Robolectric application. Their constructors bind a service and wait for it, so most tests build
 * them off the test thread with offMain. The first test instead builds two clients on the test
 * thread under a watchdog, clearing each binder pool first by reflection so that a fresh bind
 * happens. The rest call each client and check return codes and output buffers: device data, card
 * reads and parsing, key storage, printing, and keypad coordinates under screen rotation.
 */
package jalrarix.sdk4;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.view.Surface;
import android.widget.Button;
import android.widget.LinearLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDisplay;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.file.Files;
import java.util.concurrent.Callable;
import java.util.concurrent.FutureTask;
import java.util.concurrent.atomic.AtomicBoolean;

import host.Screen;
import host.device.Card;
import host.device.Device;
import jalrarix.sdk4.libbasebinder.BankCard;
import jalrarix.sdk4.libbasebinder.Core;
import jalrarix.sdk4.libbasebinder.Dock;
import jalrarix.sdk4.libbasebinder.IDCard;
import jalrarix.sdk4.libbasebinder.Printer;
import jalrarix.sdk4.libbasebinder.Updatesp;
import jalrarix.sdk4.libkeymanagerbinder.InjectKTKParameters;
import jalrarix.sdk4.libkeymanagerbinder.Key;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SdkClientsTest {
    private Context context;

    @Before
    public void plugIn() {
        context = RuntimeEnvironment.getApplication();
        Device.get().reset();
        // Plugging in after the reset lets the clients' service binds reach this device.
        Device.plugIn((android.app.Application) context);
    }

    /** The clients bind in their constructor and wait for the connection. */
    private static <T> T offMain(Callable<T> make) throws Exception {
        // The constructor runs on its own thread; the test thread polls isDone for up to five
        // seconds, and get then returns the client or rethrows its constructor's failure wrapped
        // in ExecutionException.
        FutureTask<T> task = new FutureTask<>(make);
        new Thread(task).start();
        assertTrue(Screen.waitFor(task::isDone, 5000));
        return task.get();
    }

    /** Forgets the pool that an earlier client connected, so that the next client binds again. */
    public static void forgetPool(Class<?> binder) throws Exception {
        // The field is static, so setting it on a null instance clears it for every later client
        // of that binder class.
        Field pool = binder.getDeclaredField("mBinderPool");
        pool.setAccessible(true);
        pool.set(null, null);
    }

    @Test
    public void clientsBindOnTheMainThreadAndGiveUpARefusedBind() throws Exception {
        AtomicBoolean late = new AtomicBoolean();
        Thread main = Thread.currentThread();
        // If building the clients hangs the test thread, after five seconds the watchdog marks the
        // run late and interrupts it; interrupting the watchdog first ends its sleep without
        // marking.
        Thread watchdog = new Thread(() -> {
            try {
                Thread.sleep(5000);
                late.set(true);
                main.interrupt();
            } catch (InterruptedException e) {
                // the clients were built in time
            }
        });
        watchdog.start();
        forgetPool(jalrarix.sdk4.libbasebinder.BaseBinder.class);
        assertEquals(0, new BankCard(context).iccDetect());
        forgetPool(jalrarix.sdk4.libkeymanagerbinder.BaseBinder.class);
        // The key manager's service is made unbindable, so Key's constructor must give up the
        // refused bind and return instead of waiting.
        shadowOf((Application) context).declareActionUnbindable("jalrarix.sdk4.keymanager.service.BinderPoolService");
        new Key(context);
        // Interrupt, then join, so late is read only after the watchdog has ended.
        watchdog.interrupt();
        watchdog.join();
        assertFalse(late.get());
    }

    /** Left, top, right, bottom of key 0 in the PIN prepare data. */
    private static String key0(byte[] data) {
        // Byte 0 is skipped; key 0 takes the next 8 bytes as four little-endian shorts. 105 bytes
        // is 1 + 13 keys x 8 bytes, and 104 is refused below.
        ByteBuffer b = ByteBuffer.wrap(data, 1, 8).order(ByteOrder.LITTLE_ENDIAN);
        return b.getShort() + "," + b.getShort() + "," + b.getShort() + "," + b.getShort();
    }

    @Test
    public void pinPrepareDataTurnsTheKeysWithTheScreen() throws Exception {
        Core core = offMain(() -> new Core(context));
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        LinearLayout keypad = new LinearLayout(activity);
        // Thirteen 50 x 40 buttons in a row, one per key the PIN prepare data describes.
        Button[] k = new Button[13];
        for (int i = 0; i < k.length; i++) {
            k[i] = new Button(activity);
            keypad.addView(k[i], new LinearLayout.LayoutParams(50, 40));
        }
        activity.setContentView(keypad);
        Screen.pump(100);
        int[] at = new int[2];
        // at holds key 0's left and top on screen in the unrotated layout.
        k[0].getLocationOnScreen(at);
        ShadowDisplay display = shadowOf(ShadowDisplay.getDefaultDisplay());
        byte[] data = new byte[105];
        // A quarter turn: the 800 x 480 screen's height runs along the frame's x.
        display.setRotation(Surface.ROTATION_90);
        display.setRealWidth(800);
        display.setRealHeight(480);
        assertEquals(0, core.generatePINPrepareData(data, k[0], k[1], k[2], k[3], k[4], k[5], k[6], k[7], k[8], k[9],
                k[10], k[11], k[12], activity));
        // At 90 degrees, left is 480 minus the key's bottom and top is its left; a key at x 0, y
        // 100 gives 340,0,380,50.
        assertEquals((480 - at[1] - 40) + "," + at[0] + "," + (480 - at[1]) + "," + (at[0] + 50), key0(data));
        // Half a turn mirrors both axes within 480 x 800.
        display.setRotation(Surface.ROTATION_180);
        display.setRealWidth(480);
        display.setRealHeight(800);
        core.generatePINPrepareData(data, k[0], k[1], k[2], k[3], k[4], k[5], k[6], k[7], k[8], k[9], k[10], k[11], k[12], activity);
        // At 180 degrees both axes flip; the same key at x 0, y 100 gives 430,660,480,700.
        assertEquals((480 - at[0] - 50) + "," + (800 - at[1] - 40) + "," + (480 - at[0]) + "," + (800 - at[1]), key0(data));
    }

    @Test
    public void coreAnswersFromTheDevice() throws Exception {
        Core core = offMain(() -> new Core(context));
        // Eight upper-case hex digits that change with the first argument and repeat for the same
        // input.
        String a = core.getDeviceEncryptData("0000100401", "12345678");
        String b = core.getDeviceEncryptData("0000100402", "12345678");
        assertTrue(a.matches("[0-9A-F]{8}"));
        assertNotEquals(a, b);
        assertEquals(a, core.getDeviceEncryptData("0000100401", "12345678"));
        // The serial number comes back with its length in len[0].
        byte[] sn = new byte[32];
        int[] len = new int[1];
        assertEquals(0, core.readSN(sn, len));
        assertEquals("PPH0000000001", new String(sn, 0, len[0]));
        byte[] random = new byte[8];
        assertEquals(0, core.genereateRandomNum(8, random));
        assertNotEquals(0L, java.nio.ByteBuffer.wrap(random).getLong());
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        Button[] k = new Button[13];
        for (int i = 0; i < k.length; i++) {
            k[i] = new Button(activity);
        }
        // These buttons are never laid out, yet 105 bytes still succeed, while 104 are refused
        // with -1.
        byte[] prepare = new byte[105];
        assertEquals(0, core.generatePINPrepareData(prepare, k[0], k[1], k[2], k[3], k[4], k[5], k[6], k[7], k[8], k[9],
                k[10], k[11], k[12], activity));
        assertEquals(-1, core.generatePINPrepareData(new byte[104], k[0], k[1], k[2], k[3], k[4], k[5], k[6], k[7], k[8],
                k[9], k[10], k[11], k[12], activity));
    }

    @Test
    public void bankCardReadsAndParsesTheCards() throws Exception {
        BankCard bank = offMain(() -> new BankCard(context));
        byte[] info = new byte[512];
        int[] len = new int[1];
        // With nothing presented, the magnetic read times out.
        assertEquals(BankCard.CARD_READ_TIMEOUT, bank.cardReaderDetact(0, BankCard.CARD_NMODE_MAG, 0, info, len, "x"));
        Device.get().swipe("B4012345678909^TESTE^2512", "4012345678909=2512", "");
        assertEquals(BankCard.CARD_READ_MAGENC, bank.cardReaderDetact(0, BankCard.CARD_NMODE_MAG, 0, info, len, "x"));
        byte[][] t = new byte[3][80];
        int[][] l = new int[3][1];
        // Track 2 lands in t[1]; with a 4-byte buffer for track 1, parsing returns -1.
        assertEquals(0, bank.parseMagnetic(info, len[0], t[0], l[0], t[1], l[1], t[2], l[2]));
        assertEquals("4012345678909=2512", new String(t[1], 0, l[1][0]));
        assertEquals(-1, bank.parseMagnetic(info, len[0], new byte[4], l[0], t[1], l[1], t[2], l[2]));
        Device.get().insertChip(new Card("5555123412341230", "271231", "TESTE", "A0000000041010", "MASTERCARD"));
        assertEquals(1, bank.iccDetect());
        assertEquals(BankCard.CARD_READ_ICDETACT, bank.cardReaderDetact(0, BankCard.CARD_NMODE_ICC, 0, info, len, "x"));
        byte[] atr = new byte[32];
        int[] atrLen = new int[1];
        // The leading bytes 0, 2 give an ATR length of 2, so only 3B 68 are taken; a length of 9
        // with one byte behind it is refused with -1.
        assertEquals(0, bank.parseART(new byte[]{0, 2, 0x3B, 0x68}, 4, atr, atrLen));
        assertEquals(2, atrLen[0]);
        assertEquals(-1, bank.parseART(new byte[]{0, 9, 0x3B}, 3, atr, atrLen));
    }

    @Test
    public void keyStoresChecksAndErasesKeys() throws Exception {
        Key key = offMain(() -> new Key(context));
        byte[] kcv = new byte[8];
        // No key exists under this name before the update, and none after erasePED.
        assertEquals(-1, key.checkKeyExist("3DP00001", 3));
        assertEquals(0, key.updateKeyWithAlgorithm(3, 0, 0, kcv, new byte[16], false, 0, new byte[1], "3DP00001", 0));
        assertEquals(0, key.checkKeyExist("3DP00001", 3));
        // BigInteger with signum 1 keeps the 8 check-value bytes positive, and %016X pads to 16
        // hex digits.
        assertEquals("8CA64DE9C1B123A7", String.format("%016X", new java.math.BigInteger(1, kcv)));
        InjectKTKParameters p = new InjectKTKParameters();
        p.KeyType = 3;
        p.KTKData = new byte[16];
        p.KTKLength = 16;
        p.OutputChecksum = new byte[4];
        p.PackageName = "INJ";
        assertEquals(0, key.InjectKTK(p));
        assertEquals(0, key.checkKeyExist("INJ", 3));
        // A null parameter set is refused with -1.
        assertEquals(-1, key.InjectKTK(null));
        assertEquals(0, key.erasePED());
        assertEquals(-1, key.checkKeyExist("3DP00001", 3));
    }

    @Test
    public void printerKeepsWhatItPrinted() throws Exception {
        Printer printer = offMain(() -> new Printer(context));
        assertEquals(0, printer.printInit());
        assertEquals(0, printer.printString("COMPROVANTE 123", 24, Printer.Align.CENTER, false, false));
        assertEquals(0, printer.printFinish());
        // Device.paper keeps the printed text for checking.
        assertTrue(Device.get().paper().contains("COMPROVANTE 123"));
    }

    @Test
    public void idCardDockAndSpUpdateAnswerPlainly() throws Exception {
        IDCard idCard = offMain(() -> new IDCard(context));
        assertEquals(0, idCard.idcDetect());
        Dock dock = offMain(() -> new Dock(context));
        byte[] version = new byte[16];
        int[] len = new int[1];
        assertEquals(0, dock.version(version, len));
        assertEquals("DOCK-1.00", new String(version, 0, len[0]));
        Updatesp updatesp = offMain(() -> new Updatesp(context));
        File image = File.createTempFile("spupdate", ".bin");
        Files.write(image.toPath(), new byte[]{1});
        // The temp file exists with one byte, so the update returns 0; the same path with .missing
        // added does not exist and gives -1.
        assertEquals(0, updatesp.updatesp(image.getPath()));
        assertEquals(-1, updatesp.updatesp(image.getPath() + ".missing"));
    }
}
