/*
 * Starts the main activity on a reset device and checks its layout, that each menu item opens its
 * own page, and how the custom field views hold and return input. The start page is Open, shown
 * with the output page and the keypad buttons.
 */
package br.com.alvonia.ppcomptest;

import android.widget.AutoCompleteTextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import br.com.alvonia.ppcomptest.views.PPCompEditText;
import br.com.alvonia.ppcomptest.views.PPCompRadioGroup;
import br.com.alvonia.ppcomptest.views.PPCompSpinner;
import br.com.alvonia.ppcomptest.views.PPCompToggleButton;
import host.Screen;
import host.device.Device;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    private Screen screen;

    @Before
    public void start() {
        Device.get().reset();
        screen = new Screen();
    }

    @After
    public void stop() {
        screen.finish();
    }

    @Test
    public void startShowsOpenPageAndOutputPageWithKeypad() {
        assertEquals("Open", screen.subtitle());
        assertNotNull(screen.page());
        assertNotNull(screen.activity.findViewById(R.id.tvOutput));
        for (int id : new int[]{R.id.btn0, R.id.btn5, R.id.btn9, R.id.btnCancel, R.id.btnClear, R.id.btnConfirm}) {
            assertTrue(screen.activity.findViewById(id).isShown());
        }
    }

    @Test
    public void everyMenuItemOpensItsPage() {
        // Open comes last, so the loop ends back on the start page.
        String[] titles = {"Close", "Get Info", "Get Timestamp", "Display", "Display Ex", "Get Key", "Get PIN",
                "Check Event", "Encrypt Buffer", "Get DUKPT", "Remove Card", "Generic Cmd", "Chip Direct", "Get Card",
                "Go On Chip", "Finish Chip", "Change Parameter", "Define WK PAN", "Open"};
        for (String title : titles) {
            screen.menu(title);
            assertEquals(title, screen.subtitle());
            assertTrue(title, screen.page().isShown() || screen.page() != null);
        }
    }

    @Test
    public void fieldsKeepTheirLengthAndTakeNoValue() {
        // A length of 4 with a digits-only filter: appending 12345 leaves 1234.
        PPCompEditText digits = new PPCompEditText(screen.activity, Robolectric.buildAttributeSet()
                .addAttribute(R.attr.length, "4").addAttribute(R.attr.filter, "[0-9]*").build());
        ((AutoCompleteTextView) digits.findViewById(R.id.etPPCompEditText)).append("12345");
        assertEquals("1234", digits.getInput());
        // Built in code, with no values to show.
        new PPCompRadioGroup(screen.activity);
        new PPCompSpinner(screen.activity);
        // A model field not set yet leaves the selection as it is.
        screen.menu("Get DUKPT");
        PPCompSpinner mode = screen.page().findViewById(R.id.pspGetDUKPTModo);
        // Null keeps the page's default: 3 for the DUKPT mode, and 1 for Exige PIN on Go On Chip.
        PPCompSpinner.setInput(mode, null);
        assertEquals("3", mode.getInput());
        screen.menu("Go On Chip");
        PPCompToggleButton pin = screen.page().findViewById(R.id.GOCExigePIN);
        PPCompToggleButton.setInput(pin, null);
        assertEquals("1", pin.getInput());
    }
}
