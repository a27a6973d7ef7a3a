/*
 * Drives the pin-pad's card commands through the app's screen, with cards swiped, inserted, tapped
 * or removed on the shared Device. Each test starts from a reset device and an already opened
 * session. It fills a command page with menu, type and pick, runs it, and usually feeds the card
 * only once the prompt shows, so the card reaches a command that is already waiting. Results are
 * read back as text from the output page, the error list or a dialog. Tests chain commands whose
 * later answers depend on state left by earlier ones, such as the stored timestamp, the chosen
 * application or secure mode.
 */
package br.com.alvonia.ppcomptest;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;

import javax.crypto.Cipher;

import br.com.alvonia.gedi.GEDI;
import br.com.alvonia.gedi.GediManager;
import br.com.alvonia.ppcomptest.fragments.OutputFragment;
import host.Screen;
import host.device.Card;
import host.device.Crypto;
import host.device.Device;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * The card commands run as a user runs them, with the card put in through the device stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class CardCommandsTest {
    /**
     * A chip card carrying two applications, each an AID with its label, so Get Card has two to
     * choose from; menu item 1 is expected to yield the second label.
     */
    static final Card TWO_APPS = new Card("5555123412341230", "271231", "JOAO SILVA",
            "A0000000041010", "MASTERCARD", "A0000000043060", "MAESTRO");
    private Screen screen;
    private Device device;

    @Before
    public void start() {
        device = Device.get();
        // Reset first so cards or keys left by an earlier test can't change this one's answers.
        device.reset();
        screen = new Screen();
        // The card commands run only after Open has answered Ok., since commands before Open are
        // refused (see CommandsTest).
        screen.menu("Open");
        screen.run();
        assertTrue(screen.waitOutput("Ok.", 5000));
    }

    @After
    public void stop() {
        screen.finish();
    }

    /** Get Card until the card put in by putCard is read, choosing item pick of a menu. */
    private void getCard(Runnable putCard, int pick) {
        // Get Card runs with a fixed date field; the card goes in only after the insert-or-swipe
        // prompt appears, so it reaches a command that is already waiting.
        screen.menu("Get Card");
        screen.type("Data (AAMMDD)", "261224");
        screen.run();
        assertTrue(screen.waitOutput("PASSE OU INSIRA O CARTAO", 5000));
        assertTrue(screen.output().contains("Data (AAMMDD): 261224"));
        putCard.run();
        // A negative pick means no application menu is expected; 0 or more chooses that menu item,
        // counting from 0, before waiting for the network data.
        if (pick >= 0) {
            screen.choose(pick);
        }
        assertTrue(screen.output(), screen.waitOutput("Dados da rede:", 10000));
    }

    @Test
    public void getCardLoadsTheTablesAndReadsASwipedCard() {
        // Before any Get Card the timestamp query fails with return 21; after the first successful
        // read it answers, so that read is what makes a timestamp available.
        screen.menu("Get Timestamp");
        screen.run();
        assertTrue(screen.waitError("PPComp retorno 21", 10000));
        getCard(() -> device.swipe("B4012345678909^TESTE/CARTAO^2512201", "4012345678909=2512201", ""), -1);
        assertTrue(screen.output().contains("Trilha 2: 4012345678909=2512201"));
        assertTrue(screen.output().contains("PAN: 4012345678909"));
        assertTrue(screen.output().contains("Cardholder Name: TESTE/CARTAO"));
        // The track gives the expiry as year and month only; the output is expected with the day
        // filled in as the month's last.
        assertTrue(screen.output().contains("Appl Exp Date (YYMMDD): 251231"));
        device.removeCard();
        screen.menu("Get Timestamp");
        screen.run();
        assertTrue(screen.waitOutput("TimeStamp: 0123456789", 5000));
        screen.menu("Get Card");
        // A typed timestamp goes with this Get Card; the card's AID is refused with return 22, yet
        // the later query shows the typed value, so the timestamp is kept even when the read
        // fails.
        screen.type("Timestamp", "2026121601");
        screen.run();
        device.insertChip(new Card("6011000000000004", "281130", "OUTRO", "A0000009999999", "DESCONHECIDO"));
        assertTrue(screen.waitError("PPComp retorno 22", 10000));
        screen.menu("Get Timestamp");
        screen.run();
        assertTrue(screen.waitOutput("TimeStamp: 2026121601", 5000));
    }

    @Test
    public void getCardOffersTheCardsApplicationsInTheMenu() throws Exception {
        // -1 + 2 is 1, the second menu item, which the next assertion expects to be the second
        // application's label.
        getCard(() -> device.insertChip(TWO_APPS), -1 + 2);
        assertTrue(screen.output().contains("Application Label: MAESTRO"));
        // A menu on an output page that is not shown counts as dismissed.
        FutureTask<Integer> menu = new FutureTask<>(() -> new OutputFragment().MenuShow(0, Arrays.asList("A", "B"), 0));
        // Run on its own thread and bounded by a five-second get, so a menu that blocked instead
        // of returning -1 fails the test rather than hanging it.
        new Thread(menu).start();
        assertEquals(-1, (int) menu.get(5, TimeUnit.SECONDS));
        assertTrue(screen.output().contains("Tipo de Cartão: 03"));
        // The track 2 equivalent begins with the chip's PAN and the year and month of its expiry.
        assertTrue(screen.output().contains("Trilha 2: 5555123412341230=2712201"));
        device.removeCard();
        screen.menu("Get Card");
        // With network 01 and a tap, no menu is chosen and the first application's label is
        // reported.
        screen.type("Rede", "01");
        screen.run();
        device.tapContactless(TWO_APPS);
        assertTrue(screen.waitOutput("Tipo de Cartão: 06", 10000));
        assertTrue(screen.output().contains("Application Label: MASTERCARD"));
        device.removeCard();
        screen.menu("Get Card");
        // Network 00 with the chip makes Get Card show a dialog holding both labels; cancelling it
        // ends the command with the cancel error.
        screen.type("Rede", "00");
        screen.run();
        device.insertChip(TWO_APPS);
        // Waits on the dialog's item count, because the dialog appears only after the card goes
        // in.
        assertTrue(Screen.waitFor(() -> screen.dialogItems().size() == 2, 10000));
        assertTrue(screen.dialogItems().containsAll(Arrays.asList("MASTERCARD", "MAESTRO")));
        ShadowDialog.getLatestDialog().cancel();
        assertTrue(screen.waitError("Operação cancelada.", 10000));
    }

    @Test
    public void getCardInSecureModeShowsTheDecryptedPan() {
        screen.menu("Define WK PAN");
        screen.run();
        assertTrue(screen.waitOutput("Certificado Aberto", 10000));
        getCard(() -> device.swipe("B4012345678909^TESTE/CARTAO^2512201", "4012345678909=2512201", ""), -1);
        // Secure mode, entered by Define WK PAN above, shows the PAN padded with F: 13 digits plus
        // FFF make 16, and the plain PAN line must be absent.
        assertTrue(screen.output(), screen.output().contains("PAN (dec): 4012345678909FFF\n"));
        assertTrue(screen.output().contains("Trilha 2 (dec): 4012345678909FFF=2512201"));
        assertFalse(screen.output().contains("PAN: 4012345678909\n"));
    }

    @Test
    public void chipDirectSendsTheTypedApdu() {
        // Operation 1 with no card fails with return 43; once a chip is in, the same page returns
        // the card's answer bytes.
        screen.menu("Chip Direct");
        screen.pick("Operação", "1");
        screen.run();
        assertTrue(screen.waitError("PPComp retorno 43", 10000));
        device.insertChip(TWO_APPS);
        screen.run();
        assertTrue(screen.waitOutput("Dados Recebidos: 3B6800000073C84013009000", 5000));
        screen.pick("Operação", "2");
        // A SELECT by name (class 00, instruction A4, P1 04) with a 7-byte AID, the card's first
        // application, and a trailing 00; the reply ends in status 9000.
        screen.type("Comando (APDU)", "00A4040007A000000004101000");
        screen.run();
        assertTrue(screen.waitOutput("4D4153544552434152449000", 5000));
        screen.type("Comando (APDU)", "0084000008");
        screen.run();
        assertTrue(screen.waitOutput("Dados Recebidos: 6D00", 5000));
    }

    @Test
    public void removeCardWaitsForTheCardToComeOut() {
        device.insertChip(TWO_APPS);
        screen.menu("Remove Card");
        screen.type("Mensagem", "RETIRE O CARTAO");
        screen.run();
        assertTrue(Screen.waitFor(() -> screen.display().equals("RETIRE O CARTAO\n"), 5000));
        // Half a second with the card still in must not end the command.
        Screen.pump(500);
        assertFalse(screen.output().endsWith("Ok.\n"));
        device.removeCard();
        assertTrue(Screen.waitFor(() -> screen.output().endsWith("Ok.\n"), 5000));
    }

    @Test
    public void goOnChipAndFinishChipDecideTheTransaction() throws Exception {
        // The PIN master key goes in at index 1 before Go On Chip needs it; waitFor retries the
        // save until it returns 0.
        GEDI gedi = GediManager.getGedi(RuntimeEnvironment.getApplication());
        assertTrue(Screen.waitFor(() -> gedi.Kms().SavePlainKey(GEDI.KMS.KEYTYPE_TDES, GEDI.KMS.KEYPURPOSE_PIN, 1,
                Crypto.unhex(CommandsTest.MASTER), new byte[0]) == 0, 5000));
        screen.menu("Finish Chip");
        screen.run();
        // Finish Chip before any card is read fails with return 10.
        assertTrue(screen.waitError("PPComp retorno 10", 10000));
        getCard(() -> device.insertChip(TWO_APPS), 0);
        screen.menu("Go On Chip");
        screen.run();
        assertTrue(screen.waitOutput("DIGITE A SENHA", 5000));
        device.typePin("4321");
        assertTrue(screen.waitOutput("Decisao: 0 - Aprovada offline", 10000));
        // The expected working key is derived by decrypting 32 zero hex digits under MASTER; the
        // PIN block is format 0, length 4, the digits 4321 and ten F to fill 16 hex digits.
        String wk = CommandsTest.tdes(Cipher.DECRYPT_MODE, CommandsTest.MASTER, "00000000000000000000000000000000");
        assertTrue(screen.output().contains("PIN criptografado: " + CommandsTest.tdes(Cipher.ENCRYPT_MODE, wk, "044321FFFFFFFFFF")));
        assertTrue(screen.output().contains("Dados para envio: 820239009F2701409F2608"));
        // Rerun without PIN and with a new final amount; this time the card asks to go online, and
        // Finish Chip then approves.
        screen.pick("Exige PIN", "0");
        screen.type("Valor final", "000000009000");
        screen.run();
        assertTrue(screen.waitOutput("Decisao: 2 - Requer autorização online", 10000));
        screen.menu("Finish Chip");
        screen.run();
        assertTrue(screen.waitOutput("Decisao: 0 - Aprovada", 10000));
        screen.menu("Go On Chip");
        screen.pick("Exige PIN", "0");
        // Forced online with a smaller amount; response code 05 then makes Finish Chip deny.
        screen.pick("Forçar online", "1");
        screen.type("Valor final", "000000000100");
        screen.run();
        assertTrue(screen.waitOutput("Decisao: 2 - Requer autorização online", 10000));
        screen.menu("Finish Chip");
        screen.type("Código de resposta da autorização", "05");
        screen.run();
        assertTrue(screen.waitOutput("Decisao: 2 - Negada pelo host", 10000));
        screen.menu("Go On Chip");
        // A blacklisted card is declined by Go On Chip itself, with decision 1.
        screen.pick("Cartão em lista negra", "1");
        screen.run();
        assertTrue(screen.waitOutput("Decisao: 1 - Negada", 10000));
        device.removeCard();
        // Rerunning Go On Chip after the card is out fails with return 43, the same code Chip
        // Direct gives with no card.
        screen.run();
        assertTrue(screen.waitError("PPComp retorno 43", 10000));
    }
}
