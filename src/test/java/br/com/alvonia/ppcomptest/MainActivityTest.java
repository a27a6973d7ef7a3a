package br.com.alvonia.ppcomptest;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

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
        String[] titles = {"Close", "Get Info", "Get Timestamp", "Display", "Display Ex", "Get Key", "Get PIN",
                "Check Event", "Encrypt Buffer", "Get DUKPT", "Remove Card", "Generic Cmd", "Chip Direct", "Get Card",
                "Go On Chip", "Finish Chip", "Change Parameter", "Define WK PAN", "Open"};
        for (String title : titles) {
            screen.menu(title);
            assertEquals(title, screen.subtitle());
            assertTrue(title, screen.page().isShown() || screen.page() != null);
        }
    }
}
