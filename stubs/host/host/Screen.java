/*
 * Stand-in (stubs/host) for the user in front of the app under Robolectric: starts MainActivity
 * with the device stand-in plugged in, and picks menu items, types into the fields of the command
 * page, presses the command button and the keypad, answers the pin pad's menu dialog and reads
 * what the screen shows. The start (Start) and the tests drive the app through it.
 */
package host;

import android.app.AlertDialog;
import android.app.Dialog;
import android.graphics.Color;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v7.view.menu.MenuBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.ToggleButton;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import br.com.alvonia.ppcomptest.MainActivity;
import br.com.alvonia.ppcomptest.R;
import host.device.Device;

import static org.robolectric.Shadows.shadowOf;

public class Screen {
    public final MainActivity activity;
    private final ActivityController<MainActivity> controller;

    /** Plugs the device stand-in in and starts the app from its launcher activity. */
    public Screen() {
        Device.plugIn(RuntimeEnvironment.getApplication());
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
        settle();
    }

    /** Runs the main looper until the condition holds; false after timeoutMs. */
    public static boolean waitFor(BooleanSupplier condition, long timeoutMs) {
        long end = System.currentTimeMillis() + timeoutMs;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return true;
            }
            if (System.currentTimeMillis() > end) {
                return false;
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                return false;
            }
        }
    }

    /** Runs the main looper for ms milliseconds. */
    public static void pump(long ms) {
        waitFor(() -> false, ms);
    }

    /** Runs the main looper until the output page stops changing (up to 10 s). */
    public void settle() {
        String[] last = {null};
        long[] since = {System.currentTimeMillis()};
        waitFor(() -> {
            String now = output() + display();
            if (!now.equals(last[0])) {
                last[0] = now;
                since[0] = System.currentTimeMillis();
            }
            return System.currentTimeMillis() - since[0] > 400;
        }, 10000);
    }

    /** Taps the menu item with this title, as the action bar menu does. */
    public void menu(String title) {
        MenuBuilder menu = new MenuBuilder(activity);
        menu.setCallback(new MenuBuilder.Callback() {
            @Override
            public boolean onMenuItemSelected(MenuBuilder m, MenuItem item) {
                return activity.onMenuItemSelected(Window.FEATURE_OPTIONS_PANEL, item);
            }

            @Override
            public void onMenuModeChange(MenuBuilder m) {
            }
        });
        activity.onCreateOptionsMenu(menu);
        for (int i = 0; i < menu.size(); i++) {
            if (menu.getItem(i).getTitle().toString().equals(title)) {
                menu.performItemAction(menu.getItem(i), 0);
                settle();
                return;
            }
        }
        throw new IllegalArgumentException("no menu item " + title);
    }

    public String subtitle() {
        CharSequence s = activity.getSupportActionBar().getSubtitle();
        return s == null ? "" : s.toString();
    }

    private ViewPager pager() {
        return activity.findViewById(R.id.vpPager);
    }

    /** The command page (page 0) of the pager. */
    public View page() {
        ViewPager pager = pager();
        for (int i = 0; i < pager.getChildCount(); i++) {
            View child = pager.getChildAt(i);
            if (child.findViewById(R.id.tvOutput) == null) {
                return child;
            }
        }
        throw new IllegalStateException("no command page");
    }

    private static void collect(View v, Class<?> type, List<View> out) {
        if (type.isInstance(v)) {
            out.add(v);
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                collect(((ViewGroup) v).getChildAt(i), type, out);
            }
        }
    }

    private static List<View> all(View root, Class<?> type) {
        List<View> out = new ArrayList<>();
        collect(root, type, out);
        return out;
    }

    /** The field (edit text, radio group, toggle or spinner) of the command page with this label. */
    private View field(String label) {
        for (View v : all(page(), ViewGroup.class)) {
            if (v.getClass().getName().startsWith("br.com.alvonia.ppcomptest.views.PPComp") && label.equals(label(v))) {
                return v;
            }
        }
        throw new IllegalArgumentException("no field " + label);
    }

    private static String label(View field) {
        for (View v : all(field, TextView.class)) {
            if (v instanceof AutoCompleteTextView) {
                CharSequence hint = ((AutoCompleteTextView) v).getHint();
                if (hint != null) {
                    return hint.toString();
                }
            } else if (!(v instanceof Button)) {
                return ((TextView) v).getText().toString();
            }
        }
        for (View v : all(field, android.support.design.widget.TextInputLayout.class)) {
            CharSequence hint = ((android.support.design.widget.TextInputLayout) v).getHint();
            return hint == null ? "" : hint.toString();
        }
        return "";
    }

    /** Types a text into the field with this label (replacing what it held). */
    public void type(String label, String text) {
        AutoCompleteTextView edit = (AutoCompleteTextView) all(field(label), AutoCompleteTextView.class).get(0);
        edit.setText("");
        edit.append(text);
        settle();
    }

    /** Picks a value: the radio button with this tag, the toggle state (valueOn/valueOff) or the spinner item. */
    public void pick(String label, String value) {
        View field = field(label);
        for (View v : all(field, RadioGroup.class)) {
            for (View b : all(v, RadioButton.class)) {
                if (value.equals(b.getTag())) {
                    b.performClick();
                    settle();
                    return;
                }
            }
        }
        for (View v : all(field, ToggleButton.class)) {
            if (((ToggleButton) v).isChecked() != value.equals("1")) {
                v.performClick();
            }
            settle();
            return;
        }
        for (View v : all(field, Spinner.class)) {
            Spinner spinner = (Spinner) v;
            for (int i = 0; i < spinner.getCount(); i++) {
                if (spinner.getItemAtPosition(i).toString().startsWith(value)) {
                    spinner.setSelection(i);
                    settle();
                    return;
                }
            }
        }
        throw new IllegalArgumentException("no value " + value + " in " + label);
    }

    /** Picks the crypto mode of the crypto parameters view on the page. */
    public void cryptoMode(String mode) {
        Spinner spinner = page().findViewById(R.id.spModo);
        for (int i = 0; i < spinner.getCount(); i++) {
            if (spinner.getItemAtPosition(i).toString().startsWith(mode)) {
                spinner.setSelection(i);
            }
        }
        settle();
    }

    /** Presses the command button of the page. */
    public void run() {
        for (View v : all(page(), Button.class)) {
            if (v.getClass().getSimpleName().contains("Button") && !(v instanceof ToggleButton)
                    && ((Button) v).getText().toString().equals(activity.getString(R.string.executar))) {
                v.performClick();
                settle();
                return;
            }
        }
        throw new IllegalStateException("no command button");
    }

    /** Presses a key of the output page's keypad: 0-9, Anula, Limpa or OK. */
    public void key(String text) {
        for (View v : all(activity.findViewById(R.id.frameLayout_pin), Button.class)) {
            if (((Button) v).getText().toString().equals(text)) {
                v.performClick();
                settle();
                return;
            }
        }
        throw new IllegalArgumentException("no key " + text);
    }

    /** Picks item n of the dialog on the screen (the pin pad's menu). */
    public void choose(int n) {
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing(), 10000);
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((AlertDialog) dialog).getListView().performItemClick(null, n, n);
        settle();
    }

    /** The items of the dialog on the screen. */
    public List<String> dialogItems() {
        List<String> items = new ArrayList<>();
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog instanceof AlertDialog && dialog.isShowing()) {
            android.widget.ListAdapter a = ((AlertDialog) dialog).getListView().getAdapter();
            for (int i = 0; i < a.getCount(); i++) {
                items.add(a.getItem(i).toString());
            }
        }
        return items;
    }

    private TextView outputView() {
        return activity.findViewById(R.id.tvOutput);
    }

    /** The output page's log, as shown. */
    public String output() {
        TextView tv = outputView();
        return tv == null ? "" : tv.getText().toString();
    }

    /** The output page's lines shown in red: the errors. */
    public String errors() {
        CharSequence text = outputView().getText();
        StringBuilder sb = new StringBuilder();
        if (text instanceof Spanned) {
            Spanned spanned = (Spanned) text;
            for (ForegroundColorSpan span : spanned.getSpans(0, text.length(), ForegroundColorSpan.class)) {
                if (span.getForegroundColor() == Color.RED) {
                    sb.append(text.subSequence(spanned.getSpanStart(span), spanned.getSpanEnd(span))).append('\n');
                }
            }
        }
        return sb.toString();
    }

    /** The pin pad's display line, as shown. */
    public String display() {
        TextView tv = outputView();
        if (tv == null) {
            return "";
        }
        ViewGroup parent = (ViewGroup) tv.getParent();
        return ((TextView) parent.getChildAt(0)).getText().toString();
    }

    /** Waits until the output page's log contains the text. */
    public boolean waitOutput(String text, long timeoutMs) {
        return waitFor(() -> output().contains(text), timeoutMs);
    }

    /** Waits until the output page's errors contain the text. */
    public boolean waitError(String text, long timeoutMs) {
        return waitFor(() -> errors().contains(text), timeoutMs);
    }

    /** The labels and values of the command page's visible fields. */
    public String fields() {
        StringBuilder sb = new StringBuilder();
        for (View v : all(page(), ViewGroup.class)) {
            if (!v.getClass().getName().startsWith("br.com.alvonia.ppcomptest.views.PPComp") || !v.isShown()) {
                continue;
            }
            Object value;
            try {
                value = v.getClass().getMethod("getInput").invoke(v);
            } catch (ReflectiveOperationException e) {
                value = "?";
            }
            sb.append(label(v)).append(": ").append(value).append('\n');
        }
        return sb.toString();
    }

    /** Everything the screen shows: subtitle, command page fields, display line and output log. */
    public String describe() {
        return "== " + subtitle() + "\n" + fields() + "-- display:\n" + display() + "\n-- output:\n" + output() + "\n";
    }

    public void finish() {
        controller.pause().stop().destroy();
    }
}
