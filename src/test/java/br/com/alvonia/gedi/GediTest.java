/*
 * Robolectric tests that drive the GEDI facade against the simulated terminal in
 * host.device.Device. Before each test the device is reset and plugged into the test application,
 * and setup waits until Kms().Reset() succeeds. Each test then changes the device's state (swipe,
 * chip, tap, typed PIN, tamper) and checks the codes and bytes the GEDI modules give back. tdes
 * computes the expected cryptograms with the JDK, so KMS and PIN results are checked independently
 * of the device, and text reads the zero-terminated strings that the info calls write.
 */
package br.com.alvonia.gedi;

import android.app.Activity;
import android.app.Application;
import android.widget.Button;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.math.BigInteger;
import java.util.Arrays;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.atomic.AtomicInteger;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import br.com.alvonia.gedi.impl.Gedi;
import host.Screen;
import host.device.Card;
import host.device.Crypto;
import host.device.Device;
import jalrarix.sdk4.SdkClientsTest;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class GediTest {
    /**
     * A 16-byte double-length TDES key used as the master key in the KMS tests; tdes stretches it
     * to 24 bytes.
     */
    static final byte[] MASTER = Crypto.unhex("0123456789ABCDEFFEDCBA9876543210");
    private GEDI gedi;
    private Device device;

    @Before
    public void plugIn() {
        Application app = RuntimeEnvironment.getApplication();
        // The device object is reset before it is plugged in, so keys, cards and control numbers
        // set by another test do not carry over.
        device = Device.get();
        device.reset();
        Device.plugIn(app);
        gedi = GediManager.getGedi(app);
        // The modules reach the terminal once WPOSWrapper's thread has bound the SDK services.
        assertTrue(Screen.waitFor(() -> gedi.Kms().Reset() == 0, 5000));
    }

    /**
     * Turns a double-length key into the K1 K2 K1 form that DESede takes as 24 bytes: bytes 0 to
     * 15 are copied, then bytes 0 to 7 are repeated as 16 to 23. ECB with no padding, so data must
     * be a multiple of 8 bytes.
     */
    static byte[] tdes(int mode, byte[] key, byte[] data) throws Exception {
        Cipher c = Cipher.getInstance("DESede/ECB/NoPadding");
        byte[] k = Arrays.copyOf(key, 24);
        System.arraycopy(key, 0, k, 16, 8);
        c.init(mode, new SecretKeySpec(k, "DESede"));
        return c.doFinal(data);
    }

    /**
     * Reads up to the first zero byte, or the whole array when there is none; 32 zero bytes give
     * the empty string. Uses the platform default charset.
     */
    private static String text(byte[] b) {
        int n = 0;
        while (n < b.length && b[n] != 0) {
            n++;
        }
        return new String(b, 0, n);
    }

    /**
     * Builds 13 Buttons on a fresh Robolectric activity; in KBDData's constructor order b[10] is
     * cancel, b[11] clear and b[12] confirm.
     */
    private KBDData keypad() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        Button[] b = new Button[13];
        for (int i = 0; i < b.length; i++) {
            b[i] = new Button(activity);
        }
        return new KBDData(b[0], b[1], b[2], b[3], b[4], b[5], b[6], b[7], b[8], b[9], b[10], b[11], b[12], activity);
    }

    @Test
    public void infoAndSystemCallsAnswerFromTheDevice() throws Exception {
        // GediManager hands back the instance built in setup; the Gedi from getInstance is polled
        // on its own until its info call answers.
        assertEquals(GediManager.getGedi(RuntimeEnvironment.getApplication()), gedi);
        GEDI other = Gedi.getInstance(RuntimeEnvironment.getApplication());
        assertTrue(Screen.waitFor(() -> other.Info().ControlNumberGet(1, new byte[32]) == 0, 5000));
        // A new Gedi binds the services afresh, here slowly; its first call waits for them.
        SdkClientsTest.forgetPool(jalrarix.sdk4.libbasebinder.BaseBinder.class);
        // The latch guarantees that the other thread already holds the BaseBinder class lock, for
        // about 300 ms, before the new Gedi is made, which makes its binding slow.
        CountDownLatch binding = new CountDownLatch(1);
        new Thread(() -> {
            synchronized (jalrarix.sdk4.libbasebinder.BaseBinder.class) {
                binding.countDown();
                try {
                    Thread.sleep(300);
                } catch (InterruptedException e) {
                    // bound
                }
            }
        }).start();
        binding.await();
        // No waitFor here: the first call of a fresh Gedi must itself wait for the binding and
        // still return 0.
        assertEquals(0, new Gedi(RuntimeEnvironment.getApplication()).Info().ControlNumberGet(1, new byte[32]));
        byte[] value = new byte[32];
        // The device starts with this serial number.
        assertEquals(0, gedi.Info().ControlNumberGet(GEDI.INFO.CONTROL_NUMBER_SN, value));
        assertEquals("PPH0000000001", text(value));
        // A serial set through one instance is read back through the other, so the value lives on
        // the device, not in the Gedi object.
        assertEquals(0, gedi.Info().ControlNumberSet(GEDI.INFO.CONTROL_NUMBER_SN, "SN42".getBytes()));
        value = new byte[32];
        other.Info().ControlNumberGet(GEDI.INFO.CONTROL_NUMBER_SN, value);
        assertEquals("SN42", text(value));
        // The seal number gives NOT_SUPPORTED, while an unknown index such as 9 gives
        // INVALID_PARAMETER.
        assertEquals(GEDI.RET.NOT_SUPPORTED, gedi.Info().ControlNumberGet(GEDI.INFO.CONTROL_NUMBER_SEAL, value));
        assertEquals(GEDI.RET.INVALID_PARAMETER, gedi.Info().ControlNumberGet(9, value));
        value = new byte[32];
        assertEquals(0, gedi.Info().FirmwareVersionGet(value));
        assertEquals("SP-1.00.00", text(value));
        assertEquals(GEDI.RET.NOT_AVAILABLE, gedi.EnterEng("1234"));
        assertFalse(((Gedi) gedi).isTamperEnabled());
        // The tamper state is read from the device: setting it after the Gedi was made flips
        // isTamperEnabled.
        device.setTamper(1);
        assertTrue(((Gedi) gedi).isTamperEnabled());
    }

    @Test
    public void kbdGetReturnsTheKeyPressed() {
        KBDData keypad = keypad();
        gedi.KBD_Set(keypad);
        int[] key = new int[1];
        // With nothing pressed, Get with a zero timeout still returns 0 and reports KEY_NONE.
        assertEquals(0, gedi.Kbd().Get(key, 0, true));
        assertEquals(GEDI.KBD.KEY_NONE, key[0]);
        // A click on btn1 is read back as KEY_NUM1, and one on btnConfirm as KEY_ENTER, each
        // within a 100 ms wait.
        keypad.btn1.performClick();
        gedi.Kbd().Get(key, 100, false);
        assertEquals(GEDI.KBD.KEY_NUM1, key[0]);
        keypad.btnConfirm.performClick();
        gedi.Kbd().Get(key, 100, false);
        assertEquals(GEDI.KBD.KEY_ENTER, key[0]);
    }

    @Test
    public void msrReadsTheSwipedTracks() {
        // Three 128-byte track buffers, each with a one-element int array as its length
        // out-parameter.
        byte[][] t = new byte[3][128];
        int[][] l = new int[3][1];
        // Before any swipe, Read reports MSR_NO_SWIPE.
        assertEquals(GEDI.RET.MSR_NO_SWIPE, gedi.Msr().Read(t[0], l[0], t[1], l[1], t[2], l[2]));
        device.swipe("B4012345678909^TESTE/CARTAO^25122010000", "4012345678909=25122010000", "");
        // Read is retried for up to 5 seconds until it returns 0.
        assertTrue(Screen.waitFor(() -> gedi.Msr().Read(t[0], l[0], t[1], l[1], t[2], l[2]) == 0, 5000));
        // Each track is cut to the length written into its l entry; the empty third track gives
        // length 0.
        assertEquals("4012345678909=25122010000", new String(t[1], 0, l[1][0]));
        assertEquals("B4012345678909^TESTE/CARTAO^25122010000", new String(t[0], 0, l[0][0]));
        assertEquals(0, l[2][0]);
        int[] s1 = new int[1];
        assertEquals(0, gedi.Msr().LastErrorGet(s1, new int[1], new int[1]));
    }

    @Test
    public void smartTalksToTheInsertedChip() {
        byte[] atr = new byte[64];
        int[] len = new int[1];
        int[] status = new int[1];
        // Before a card is inserted, ResetEMV reports SMART_ABSENT, while Status still returns 0
        // and puts STATUS_ABSENT in status[0].
        assertEquals(GEDI.RET.SMART_ABSENT, gedi.Smart().ResetEMV(0, 0, atr, len, status));
        assertEquals(0, gedi.Smart().Status(0, status));
        assertEquals(GEDI.SMART.STATUS_ABSENT, status[0]);
        device.insertChip(new Card("5555123412341230", "271231", "TESTE", "A0000000041010", "MASTERCARD"));
        gedi.Smart().Status(0, status);
        assertEquals(GEDI.SMART.STATUS_PRESENT, status[0]);
        assertEquals(0, gedi.Smart().ResetEMV(0, 0, atr, len, status));
        // The ATR is checked by its first two bytes only.
        assertEquals("3B68", String.format("%02X%02X", atr[0], atr[1]));
        // A SELECT by name of the AID the inserted card was given; the last two response bytes are
        // the status word, expected to be 9000.
        byte[] select = Crypto.unhex("00A4040007A000000004101000");
        byte[] out = new byte[256];
        int[] outLen = new int[1];
        assertEquals(0, gedi.Smart().SendAPDU(0, select, select.length, out, outLen));
        assertEquals("9000", String.format("%02X%02X", out[outLen[0] - 2], out[outLen[0] - 1]));
        assertEquals(0, gedi.Smart().WarmResetEMV(0, 0, atr, len, status));
        // After removal, SendAPDU fails with SMART_ERROR but PowerOff reports SMART_ABSENT.
        device.removeCard();
        assertEquals(GEDI.RET.SMART_ERROR, gedi.Smart().SendAPDU(0, select, select.length, out, outLen));
        assertEquals(GEDI.RET.SMART_ABSENT, gedi.Smart().PowerOff(0));
    }

    @Test
    public void clTalksToTheTappedCard() {
        // ISOPolling finds nothing before the tap and succeeds after it.
        assertEquals(GEDI.RET.CL_NO_RESPONSE, gedi.Cl().ISOPolling(100));
        device.tapContactless(new Card("4012345678909", "271231", "TESTE", "A0000000031010", "VISA"));
        assertEquals(0, gedi.Cl().ISOPolling(100));
        byte[] ats = new byte[64];
        int[] len = new int[1];
        assertEquals(0, gedi.Cl().ResetEMV(ats, len));
        assertTrue(len[0] > 0);
        byte[] select = Crypto.unhex("00A4040007A000000003101000");
        byte[] out = new byte[256];
        int[] outLen = new int[1];
        assertEquals(0, gedi.Cl().SendAPDU(select, select.length, out, outLen));
        // Only the first status-word byte is checked.
        assertEquals((byte) 0x90, out[outLen[0] - 2]);
        device.removeCard();
        // Once the card is removed, the same APDU gets CL_NO_RESPONSE.
        assertEquals(GEDI.RET.CL_NO_RESPONSE, gedi.Cl().SendAPDU(select, select.length, out, outLen));
    }

    @Test
    public void kmsKeepsKeysAndEncryptsWithThem() throws Exception {
        GEDI.KMS kms = gedi.Kms();
        // Stored with an empty KSN; KeyPresenceTest answers 0 for index 1 and 2 for an index that
        // holds no key.
        assertEquals(0, kms.SavePlainKey(GEDI.KMS.KEYTYPE_TDES, GEDI.KMS.KEYPURPOSE_DATA, 1, MASTER, new byte[0]));
        assertEquals(0, kms.KeyPresenceTest(GEDI.KMS.KEYTYPE_TDES, GEDI.KMS.KEYPURPOSE_DATA, 1));
        assertEquals(2, kms.KeyPresenceTest(GEDI.KMS.KEYTYPE_TDES, GEDI.KMS.KEYPURPOSE_DATA, 2));
        byte[] wk = Crypto.unhex("00112233445566778899AABBCCDDEEFF");
        byte[] data = Crypto.unhex("1122334455667788");
        byte[] out = new byte[8];
        // The working key is passed encrypted under MASTER, and the KMS decrypts it with the key
        // at index 1, so the output must equal data encrypted directly under the clear working
        // key.
        assertEquals(0, kms.EncryptData(GEDI.KMS.KEYTYPE_TDES, 1, data, tdes(Cipher.ENCRYPT_MODE, MASTER, wk), new byte[8], out));
        assertArrayEquals(tdes(Cipher.ENCRYPT_MODE, wk, data), out);
        // Index 2 holds no key, so the call fails with KMS_INVALID_KEY.
        assertEquals(GEDI.RET.KMS_INVALID_KEY, kms.EncryptData(GEDI.KMS.KEYTYPE_TDES, 2, data, wk, new byte[8], out));

        // A 10-byte KSN stored with the DUKPT key is read back unchanged by DUKPTKSNGet.
        byte[] ksn = Crypto.unhex("FFFF9876543210E00000");
        assertEquals(0, kms.SavePlainKey(GEDI.KMS.KEYTYPE_DUKPT_TDES, GEDI.KMS.KEYPURPOSE_PIN, 1, MASTER, ksn));
        byte[] got = new byte[10];
        assertEquals(0, kms.DUKPTKSNGet(GEDI.KMS.KEYTYPE_DUKPT_TDES, GEDI.KMS.KEYPURPOSE_PIN, 1, got));
        assertArrayEquals(ksn, got);
        // Reset wipes the stored keys, so index 1 answers 2 again.
        assertEquals(0, kms.Reset());
        assertEquals(2, kms.KeyPresenceTest(GEDI.KMS.KEYTYPE_TDES, GEDI.KMS.KEYPURPOSE_DATA, 1));
    }

    /**
     * GetPINBlock runs on its own thread because it waits for PIN entry, while cardholder types or
     * cancels on this thread; the thread must end within 10 seconds, and its result stays -1 only
     * if it never set one.
     */
    private int pinBlock(GEDI.KMS kms, int keyType, byte[] wk, byte[] block, Runnable cardholder) throws Exception {
        AtomicInteger result = new AtomicInteger(-1);
        // The 10-byte array receives output that these tests do not check.
        Thread t = new Thread(() -> result.set(kms.GetPINBlock(keyType, 1, wk, GEDI.KMS.BLOCKTYPE_ISO_0,
                "SENHA", block, new byte[10])));
        t.start();
        cardholder.run();
        assertTrue(Screen.waitFor(() -> !t.isAlive(), 10000));
        return result.get();
    }

    @Test
    public void kmsCapturesThePinBlockOrTheCancel() throws Exception {
        gedi.KBD_Set(keypad());
        GEDI.KMS kms = gedi.Kms();
        kms.SavePlainKey(GEDI.KMS.KEYTYPE_TDES, GEDI.KMS.KEYPURPOSE_PIN, 1, MASTER, new byte[0]);
        assertEquals(0, kms.CapturePIN(30, 4, 12, false));
        byte[] wk = Crypto.unhex("00112233445566778899AABBCCDDEEFF");
        byte[] block = new byte[8];
        assertEquals(0, pinBlock(kms, GEDI.KMS.KEYTYPE_TDES, tdes(Cipher.ENCRYPT_MODE, MASTER, wk), block, () -> device.typePin("1234")));
        // Decrypted under the clear working key, the block is the ISO format 0 PIN field: 0, the
        // length 4, the digits 1234, then F padding up to 16 digits, with nothing else XOR'd into
        // it here.
        assertArrayEquals(Crypto.unhex("041234FFFFFFFFFF"), tdes(Cipher.DECRYPT_MODE, wk, block));
        // Cancelling on the device instead of typing makes the same call return
        // KMS_USER_CANCELLED.
        assertEquals(GEDI.RET.KMS_USER_CANCELLED, pinBlock(kms, GEDI.KMS.KEYTYPE_TDES, tdes(Cipher.ENCRYPT_MODE, MASTER, wk), block, device::cancelPin));
        // DUKPT keeps the null-PIN choice: without it, an empty PIN is not taken.
        kms.SavePlainKey(GEDI.KMS.KEYTYPE_DUKPT_TDES, GEDI.KMS.KEYPURPOSE_PIN, 1, MASTER, Crypto.unhex("FFFF9876543210E00000"));
        assertEquals(GEDI.RET.KMS_USER_CANCELLED, pinBlock(kms, GEDI.KMS.KEYTYPE_DUKPT_TDES, new byte[8], block, () -> {
            device.typePin("");
            device.cancelPin();
        }));
    }

    @Test
    public void cryptDesRngAndRsa() throws Exception {
        byte[] key = Crypto.unhex("0123456789ABCDEF");
        byte[] in = Crypto.unhex("4E6F772069732074");
        byte[] enc = new byte[8];
        byte[] dec = new byte[8];
        assertEquals(0, gedi.Crypt().DES(GEDI.CRYPT.OP_ENCRYPTION, key, in, enc));
        // Compared against a fixed ciphertext printed through BigInteger; toString(16) would drop
        // a leading zero byte, which this value does not start with.
        assertEquals("3FA40E8A984D4815", new BigInteger(1, enc).toString(16).toUpperCase());
        assertEquals(0, gedi.Crypt().DES(GEDI.CRYPT.OP_DECRYPTION, key, enc, dec));
        assertArrayEquals(in, dec);
        // An operation code other than encrypt or decrypt returns 10300.
        assertEquals(10300, gedi.Crypt().DES(7, key, in, enc));
        byte[] r1 = new byte[16];
        byte[] r2 = new byte[16];
        // Two 16-byte draws must differ; they are compared as Arrays.toString strings because
        // arrays do not override equals.
        assertEquals(0, gedi.Crypt().RNG(r1));
        gedi.Crypt().RNG(r2);
        assertNotEquals(Arrays.toString(r1), Arrays.toString(r2));
        // 3233 = 61 * 53, e = 17: 65^17 mod 3233 = 2790, in two bytes, 2790 = 0x0AE6.
        byte[] out = new byte[2];
        // Arguments are modulus, exponent and input, each big-endian; out is as long as the
        // modulus.
        assertEquals(0, gedi.Crypt().RSA(Crypto.unhex("0CA1"), Crypto.unhex("11"), Crypto.unhex("0041"), out));
        assertArrayEquals(Crypto.unhex("0AE6"), out);
        // A result shorter than the modulus is right-aligned: 1^17 = 1.
        assertEquals(0, gedi.Crypt().RSA(Crypto.unhex("0CA1"), Crypto.unhex("11"), Crypto.unhex("0001"), out));
        assertArrayEquals(Crypto.unhex("0001"), out);
    }
}
