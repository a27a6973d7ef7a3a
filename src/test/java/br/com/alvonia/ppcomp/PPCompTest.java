/*
 * Robolectric tests of the PPComp wrapper over the simulated device. Each test resets and plugs in
 * the device, builds a PPComp and registers display callbacks that record every Text as
 * "line1|line2" and every Clear as an empty string in shown, so assertions can read what the pin
 * pad showed last. thrown checks that a call raises exactly the expected exception class and that
 * its message contains a given text, which for a plain PPCompException is the code number.
 * getCardPast polls PP_GetCard through its PP_PROCESSING answers.
 */
package br.com.alvonia.ppcomp;

import android.app.Application;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicLong;

import br.com.alvonia.ppcomp.exceptions.PPCompCancelException;
import br.com.alvonia.ppcomp.exceptions.PPCompNotifyException;
import br.com.alvonia.ppcomp.exceptions.PPCompParameterNullPointerException;
import br.com.alvonia.ppcomp.exceptions.PPCompProcessingException;
import br.com.alvonia.ppcomp.exceptions.PPCompTabExpException;
import host.device.Device;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

@RunWith(RobolectricTestRunner.class)
public class PPCompTest implements IPPCompConstants {
    private PPComp pp;
    private final List<String> shown = new ArrayList<>();

    @Before
    public void create() throws PPCompException {
        Device.get().reset();
        Device.plugIn((Application) RuntimeEnvironment.getApplication());
        pp = new PPComp(RuntimeEnvironment.getApplication());
        pp.PP_SetDspCallbacks(new IPPCompDSPCallbacks() {
            @Override
            public void Clear() {
                shown.add("");
            }

            @Override
            public int MenuShow(long lFlags, List<String> lsOpts, int iOptSel) {
                return 0;
            }

            @Override
            public int MenuStart(String sTitle, AtomicLong lFlags) {
                return 0;
            }

            @Override
            public void Text(long lFlags, String sText1, String sText2) {
                shown.add(sText1 + "|" + sText2);
            }
        });
    }

    private static void thrown(Class<? extends PPCompException> type, String message, Call call) {
        try {
            call.run();
            // fail throws AssertionError, which is not a PPCompException, so it passes through the
            // catch below.
            fail("no " + type.getSimpleName());
        } catch (PPCompException e) {
            // Exact class match: a subclass does not pass for PPCompException.
            assertEquals(type, e.getClass());
            // contains("") is always true, so an empty expected message checks only the class.
            assertTrue(e.getMessage(), e.getMessage().contains(message));
        }
    }

    /** Polls PP_GetCard while it answers PP_PROCESSING. */
    private void getCardPast() throws PPCompException {
        // Up to 500 tries; returns on the first call that throws nothing, while any other
        // PPCompException, such as tab-exp or notify, leaves the loop to the caller. If all 500
        // answer processing, it returns without error.
        for (int i = 0; i < 500; i++) {
            try {
                pp.PP_GetCard();
                return;
            } catch (PPCompProcessingException e) {
                // still working
            }
        }
    }

    interface Call {
        void run() throws PPCompException;
    }

    @Test
    public void throwPPCompExceptionMapsTheReturnCodes() throws PPCompException {
        // Codes that are not errors must return without throwing.
        for (int code : new int[]{PP_OK, PP_F1, PP_F2, PP_F3, PP_F4, PP_BACKSP}) {
            PPCompException.ThrowPPCompException(code);
        }
        thrown(PPCompProcessingException.class, "", () -> PPCompException.ThrowPPCompException(PP_PROCESSING));
        thrown(PPCompNotifyException.class, "", () -> PPCompException.ThrowPPCompException(PP_NOTIFY));
        thrown(PPCompCancelException.class, "", () -> PPCompException.ThrowPPCompException(PP_CANCEL));
        thrown(PPCompTabExpException.class, "", () -> PPCompException.ThrowPPCompException(PP_TABEXP));
        // Unmapped codes, including 3, which has no constant, fall to the default and carry their
        // number in the message, as in "PPComp retorno 15".
        thrown(PPCompException.class, "retorno 15", () -> PPCompException.ThrowPPCompException(PP_NOTOPEN));
        thrown(PPCompException.class, "retorno 3", () -> PPCompException.ThrowPPCompException(3));
    }

    @Test
    public void openCloseAndTheDisplayCallbacks() throws PPCompException {
        assertEquals("PPCOMP-HOST 1.00", pp.PP_GetVersion());
        // Before PP_Open, calls fail with 15 (PP_NOTOPEN); a second open gives 14
        // (PP_ALREADYOPEN).
        thrown(PPCompException.class, "retorno 15", () -> pp.PP_Display("ANTES DO OPEN"));
        pp.PP_Open("01");
        thrown(PPCompException.class, "retorno 14", pp::PP_Open);
        // A null message is refused with PPCompParameterNullPointerException.
        thrown(PPCompParameterNullPointerException.class, "", () -> pp.PP_Display(null));
        // The message is split into two 16-character display lines with trailing spaces cut:
        // "LINHA UM" plus 8 spaces fills the first, and "LINHA DOIS" is the second.
        pp.PP_Display("LINHA UM        LINHA DOIS");
        assertEquals("LINHA UM|LINHA DOIS", shown.get(shown.size() - 1));
        // PP_Close shows its idle message on line one with an empty line two and closes the
        // device, so Display fails with 15 again.
        pp.PP_Close("OCIOSO");
        assertEquals("OCIOSO|", shown.get(shown.size() - 1));
        thrown(PPCompException.class, "retorno 15", () -> pp.PP_Display("DEPOIS"));
    }

    @Test
    public void tablesLoadAndGetCardAsksForThemUntilTheyAreCurrent() throws Exception {
        pp.PP_Open();
        // With no table load open, TableLoadRec is an invalid call (10); with no tables loaded,
        // GetTimeStamp gives 21 (PP_TABERR).
        thrown(PPCompException.class, "retorno 10", () -> pp.PP_TableLoadRec("00"));
        thrown(PPCompException.class, "retorno 21", () -> pp.PP_GetTimeStamp("00"));
        pp.PP_StartGetCard("0099000000001000" + "261216" + "120000" + "1234567890" + "00");
        // While a GetCard is started, starting a GetKey is refused with 10.
        thrown(PPCompException.class, "retorno 10", pp::PP_StartGetKey);
        // With no tables loaded, the polled GetCard ends in PPCompTabExpException.
        thrown(PPCompTabExpException.class, "", this::getCardPast);
        // Init takes the timestamp, then Rec is called once per record and End closes the load;
        // the malformed record gives 11 (PP_INVPARM) without breaking the load, and GetTimeStamp
        // then returns the timestamp given to Init.
        pp.PP_TableLoadInit("00" + "1234567890");
        pp.PP_TableLoadRec("01" + "048" + "1" + "01" + "0107A000000003101000000000000000000001VISA");
        thrown(PPCompException.class, "retorno 11", () -> pp.PP_TableLoadRec("01" + "099" + "1"));
        pp.PP_TableLoadEnd();
        assertEquals("1234567890", pp.PP_GetTimeStamp("00"));
        // ResumeGetCard continues the interrupted read: polling now ends in a notify carrying the
        // text to show, a further PP_GetCard answers processing, and after PP_Abort, GetCard is an
        // invalid call (10).
        pp.PP_ResumeGetCard();
        try {
            getCardPast();
            fail();
        } catch (PPCompNotifyException e) {
            assertEquals("PASSE OU INSIRA O CARTAO", e.getMsgNotify());
        }
        thrown(PPCompProcessingException.class, "", pp::PP_GetCard);
        pp.PP_Abort();
        thrown(PPCompException.class, "retorno 10", pp::PP_GetCard);
    }
}
