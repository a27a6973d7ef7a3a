/*
 * Checks each pin-pad command page from the user's side: pick the menu item, fill fields, run,
 * then read the output page, the error list or the display. Tests normally call open() first,
 * because commands before Open are refused. Keys go into the key store through saveKey before the
 * commands that look them up. tdes recomputes on the JVM's own DES and 3DES what the device should
 * return, so the expected PIN blocks and buffers are derived from MASTER rather than copied. Some
 * tests also read GlobalVars to check secure mode and the PAN working key.
 */
package br.com.alvonia.ppcomptest;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import br.com.alvonia.gedi.GEDI;
import br.com.alvonia.gedi.GediManager;
import br.com.alvonia.ppcomptest.structs.GlobalVars;
import host.Screen;
import host.device.Card;
import host.device.Crypto;
import host.device.Device;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

/**
 * The pin-pad commands run as a user runs them: menu item, typed fields, command button, output page.
 */
@RunWith(RobolectricTestRunner.class)
public class CommandsTest {
    /**
     * 32 hex digits, 16 bytes, so tdes treats it as a two-key 3DES master key; CardCommandsTest
     * reuses it.
     */
    static final String MASTER = "0123456789ABCDEFFEDCBA9876543210";
    private Screen screen;
    private Device device;

    @Before
    public void start() {
        device = Device.get();
        // Reset for each test so keys saved by one test don't decide another's answers.
        device.reset();
        screen = new Screen();
    }

    @After
    public void stop() {
        screen.finish();
    }

    private void open() {
        screen.menu("Open");
        screen.run();
        assertTrue(screen.waitOutput("Ok.", 5000));
    }

    /** Runs the page's command and waits for the output page to show text. */
    private void run(String expected) {
        screen.run();
        // On failure the message is the whole output page.
        assertTrue(screen.output(), screen.waitOutput(expected, 10000));
    }

    private static void saveKey(int type, int usage, int index, String key, String ksn) {
        // waitFor retries until SavePlainKey returns 0, failing after five seconds; ksn is hex and
        // is passed empty for the non-DUKPT keys here.
        GEDI gedi = GediManager.getGedi(RuntimeEnvironment.getApplication());
        assertTrue(Screen.waitFor(() -> gedi.Kms().SavePlainKey(type, usage, index, Crypto.unhex(key), Crypto.unhex(ksn)) == 0, 5000));
    }

    /** 3DES with a 16-byte key, DES with an 8-byte one. */
    static String tdes(int mode, String key, String data) throws Exception {
        // 16 hex digits make an 8-byte single DES key.
        boolean des = key.length() == 16;
        Cipher c = Cipher.getInstance(des ? "DES/ECB/NoPadding" : "DESede/ECB/NoPadding");
        // For a 32-hex key the 16 bytes are padded to 24 and the first 8 copied to the end, giving
        // K1 K2 K1, the 24-byte form DESede needs.
        byte[] k = Arrays.copyOf(Crypto.unhex(key), des ? 8 : 24);
        System.arraycopy(k, 0, k, des ? 0 : 16, 8);
        c.init(mode, new SecretKeySpec(k, des ? "DES" : "DESede"));
        // NoPadding means data must be whole 8-byte blocks, 16 hex digits each, or doFinal throws.
        return Crypto.hex(c.doFinal(Crypto.unhex(data)));
    }

    @Test
    public void openAnswersOkOnceAndCommandsBeforeItFail() {
        screen.menu("Display");
        screen.run();
        // Display before Open fails with return 15.
        assertTrue(screen.waitError("PPComp retorno 15", 5000));
        open();
        assertTrue(screen.output().contains("PP_Open"));
        assertTrue(screen.output().contains("Porta:01"));
        screen.menu("Open");
        screen.run();
        // A second Open while the session is open fails with return 14.
        assertTrue(screen.waitError("PPComp retorno 14", 5000));
    }

    @Test
    public void closeShowsTheIdleMessageAndEndsSecureMode() {
        open();
        screen.menu("Define WK PAN");
        run("Certificado Aberto");
        assertTrue(GlobalVars.isSecureMode());
        screen.menu("Close");
        run("PP_Close");
        // settle lets the idle message reach the display before it is compared.
        screen.settle();
        assertEquals("PPCOMP TESTE\nDISPONIVEL", screen.display());
        assertFalse(GlobalVars.isSecureMode());
        // Running Close again gives the same return 15 as a command before Open, so Close ended
        // the session.
        screen.run();
        assertTrue(screen.waitError("PPComp retorno 15", 5000));
    }

    @Test
    public void getInfoShowsTheTerminalAndRefusesABadNetwork() {
        open();
        screen.menu("Get Info");
        run("Número de Série: PPH0000000001");
        assertTrue(screen.output().contains("Versão firmware: SP-1.00.00"));
        // An empty network field is refused with return 11.
        screen.type("Rede", "");
        screen.run();
        assertTrue(screen.waitError("PPComp retorno 11", 5000));
    }

    @Test
    public void displayAndDisplayExShowTheTypedMessage() {
        open();
        screen.menu("Display");
        // PRIMEIRA LINHA and its two spaces are 16 characters; the display is expected to break
        // there, with the spaces dropped.
        screen.type("Mensagem", "PRIMEIRA LINHA  SEGUNDA LINHA");
        run("Ok");
        assertEquals("PRIMEIRA LINHA\nSEGUNDA LINHA", screen.display());
        screen.menu("Display Ex");
        // Display Ex takes a carriage return as the line break instead.
        screen.type("Mensagem", "OUTRA\rMENSAGEM");
        screen.run();
        assertTrue(Screen.waitFor(() -> screen.display().equals("OUTRA\nMENSAGEM"), 5000));
    }

    @Test
    public void getKeyShowsTheKeypadKeyPressed() {
        open();
        screen.menu("Get Key");
        screen.run();
        // Expected key codes: OK gives 0, Limpa 8 and Anula 13.
        screen.key("OK");
        assertTrue(screen.waitOutput("Tecla: 0", 5000));
        screen.run();
        screen.key("5");
        // 5 then Limpa; the assertion only requires Limpa's code 8 to appear.
        screen.key("Limpa");
        assertTrue(screen.waitOutput("Tecla: 8", 5000));
        screen.run();
        screen.key("Anula");
        assertTrue(screen.waitOutput("Tecla: 13", 5000));
    }

    @Test
    public void abortStopsAPollingCommand() {
        open();
        screen.menu("Get Key");
        screen.run();
        // Abort while Get Key is still polling; the display, the output and the error list each
        // show the cancel.
        screen.menu("Abort");
        assertTrue(screen.waitOutput("OPERACAO CANCELADA", 5000));
        assertTrue(screen.waitOutput("PP_Abort", 5000));
        assertTrue(screen.errors().contains("Operação cancelada."));
    }

    @Test
    public void getPinShowsTheBlockUnderTheWorkingKeyOrTheCancel() throws Exception {
        saveKey(GEDI.KMS.KEYTYPE_TDES, GEDI.KMS.KEYPURPOSE_PIN, 1, MASTER, "");
        open();
        screen.menu("Get PIN");
        screen.run();
        assertTrue(screen.waitOutput("MENSAGEM DEFAULTPARA PEDIDO PIN", 5000));
        device.typePin("1234");
        assertTrue(screen.waitOutput("PIN criptografado: ", 10000));
        // One asterisk per typed digit.
        assertTrue(screen.output().contains("PEDIDO PIN ****"));
        String wk = tdes(Cipher.DECRYPT_MODE, MASTER, "00000000000000000000000000000000");
        // PIN block format 0: the digit 0, the length 4, the digits 1234, then ten F to fill 16
        // hex digits; for 98765 it is 05, the five digits and nine F.
        assertTrue(screen.output().contains("PIN criptografado: " + tdes(Cipher.ENCRYPT_MODE, wk, "041234FFFFFFFFFF")));
        screen.run();
        device.typePin("98765");
        assertTrue(screen.waitOutput("PIN criptografado: " + tdes(Cipher.ENCRYPT_MODE, wk, "0598765FFFFFFFFF"), 10000));
        screen.run();
        // Cancelling the PIN entry ends with the cancel error rather than a block.
        device.cancelPin();
        assertTrue(screen.waitError("Operação cancelada.", 10000));
    }

    @Test
    public void checkEventReportsKeyMagneticChipAndContactless() {
        open();
        screen.menu("Check Event");
        screen.run();
        screen.key("Limpa");
        assertTrue(screen.waitOutput("Valor da tecla: 08", 5000));
        // The picks switch off key, then magnetic, then chip, and switch on contactless, so each
        // run reports only the event the test then produces.
        screen.pick("Tecla", "0");
        screen.run();
        device.swipe("B4012345678909^TESTE/CARTAO^2512201", "4012345678909=2512201", "");
        assertTrue(screen.waitOutput("Trilha 2: 4012345678909=2512201", 5000));
        device.removeCard();
        screen.pick("Magnético", "0");
        screen.run();
        device.insertChip(new Card("5555123412341230", "271231", "TESTE", "A0000000041010", "MASTERCARD"));
        assertTrue(screen.waitOutput("Presença: 1 - presente", 5000));
        device.removeCard();
        screen.pick("Chip", "0");
        screen.pick("Chip sem contato", "1");
        screen.run();
        device.tapContactless(new Card("4012345678909", "271231", "TESTE", "A0000000031010", "VISA"));
        assertTrue(screen.waitOutput("cartao sem contato", 5000));
        screen.pick("Chip sem contato", "0");
        screen.run();
        // With all four event kinds switched off, the command is refused with return 11.
        assertTrue(screen.waitError("PPComp retorno 11", 5000));
    }

    @Test
    public void encryptBufferEncryptsUnderTheWorkingKey() throws Exception {
        saveKey(GEDI.KMS.KEYTYPE_TDES, GEDI.KMS.KEYPURPOSE_DATA, 1, MASTER, "");
        open();
        screen.menu("Encrypt Buffer");
        String wk = "00112233445566778899AABBCCDDEEFF";
        // The working key is typed already encrypted under MASTER, while the expected result uses
        // the plain working key, so the device must decrypt it with the stored master key first.
        screen.type("Working key", tdes(Cipher.ENCRYPT_MODE, MASTER, wk));
        screen.type("Dados", "1122334455667788");
        run("Dados criptografados: " + tdes(Cipher.ENCRYPT_MODE, wk, "1122334455667788"));
        screen.type("Dados", "8877665544332211");
        run("Dados criptografados: " + tdes(Cipher.ENCRYPT_MODE, wk, "8877665544332211"));
        // 123 is not a whole 8-byte block and is refused with return 11.
        screen.type("Dados", "123");
        screen.run();
        assertTrue(screen.waitError("PPComp retorno 11", 5000));
        // No key was saved at index 02, which gives return 16.
        screen.type("Índice da chave mestra", "02");
        screen.type("Dados", "1122334455667788");
        screen.run();
        assertTrue(screen.waitError("PPComp retorno 16", 5000));
        // DUKPT: under the key itself here (no key derivation in the stand-in).
        saveKey(GEDI.KMS.KEYTYPE_DUKPT_TDES, GEDI.KMS.KEYPURPOSE_DATA, 1, MASTER, "FFFF9876543210E00000");
        screen.cryptoMode("3");
        screen.type("Índice da chave mestra", "01");
        run("Dados criptografados: " + tdes(Cipher.ENCRYPT_MODE, MASTER, "1122334455667788"));
    }

    @Test
    public void getDukptShowsTheKeySerialNumber() {
        open();
        screen.menu("Get DUKPT");
        screen.run();
        // With no DUKPT key saved, Get DUKPT fails with return 16.
        assertTrue(screen.waitError("PPComp retorno 16", 5000));
        saveKey(GEDI.KMS.KEYTYPE_DUKPT_TDES, GEDI.KMS.KEYPURPOSE_PIN, 1, MASTER, "FFFF9876543210E00000");
        // The output shows the 20-hex KSN exactly as saved.
        run("Dados DUKPT: FFFF9876543210E00000");
    }

    @Test
    public void genericCmdAndChangeParameterAreAcknowledged() {
        open();
        screen.menu("Generic Cmd");
        screen.type("Rede", "05");
        screen.type("Comando proprietário", "ABC");
        // The output is network 05, the command length as three digits 003, then ABC.
        run("05003ABC");
        assertTrue(screen.output().contains("PROCESSANDO..."));
        screen.menu("Change Parameter");
        // Tag 5F2A, length 02, value 0986 is accepted; the same tag with length 02 but only one
        // value byte is refused with return 11.
        screen.type("Parâmetros (TLV)", "5F2A020986");
        run("Ok");
        screen.type("Parâmetros (TLV)", "5F2A0209");
        screen.run();
        assertTrue(screen.waitError("PPComp retorno 11", 5000));
    }

    @Test
    public void defineWkPanOpensTheCertificateOrTakesTheCryptoParameters() {
        open();
        screen.menu("Define WK PAN");
        // The default mode opens the certificate and enters secure mode, with a PAN working key of
        // 32 hex digits.
        run("Certificado Aberto: T1000000001");
        assertTrue(GlobalVars.isSecureMode());
        String wkPAN = GlobalVars.getWkPAN();
        assertEquals(32, wkPAN.length());
        // Mode 1 needs a data key at index 1: return 16 without it, Ok once it is saved.
        screen.pick("Modalidade", "1");
        screen.run();
        assertTrue(screen.waitError("PPComp retorno 16", 5000));
        saveKey(GEDI.KMS.KEYTYPE_TDES, GEDI.KMS.KEYPURPOSE_DATA, 1, MASTER, "");
        screen.run();
        assertTrue(screen.waitOutput("\nOk\n", 5000));
        // Mode 2 opens the next certificate number and replaces the PAN working key.
        screen.pick("Modalidade", "2");
        run("T1000000002");
        assertNotEquals(wkPAN, GlobalVars.getWkPAN());
    }

    @Test
    public void sendCmdRunsTheRawEncryptBuffer() throws Exception {
        open();
        screen.menu("Send Cmd");
        // Opening the Send Cmd page alone runs its fixed command; with no key saved, the output
        // still contains ENB016000.
        assertTrue(screen.waitOutput("ENB016000", 5000));
        // The fixed command asks for mode 0 (DES master/working key), index 00.
        saveKey(GEDI.KMS.KEYTYPE_DES, GEDI.KMS.KEYPURPOSE_DATA, 0, "0123456789ABCDEF", "");
        screen.menu("Send Cmd");
        // The reply is the ENB000016 prefix followed by 1111111111111111 encrypted under the
        // working key derived by decrypting 16 zero hex digits under the DES master key.
        String wk = tdes(Cipher.DECRYPT_MODE, "0123456789ABCDEF", "0000000000000000");
        String expected = "ENB000016" + tdes(Cipher.ENCRYPT_MODE, wk, "1111111111111111");
        assertTrue(screen.output(), screen.waitOutput(expected, 5000));
    }
}
