/*
 * Groups the thirteen keypad buttons (ten digits, then cancel, clear and confirm) with their
 * activity in public fields, all set once by the constructor and read by whatever handles the
 * keyboard.
 */
package br.com.alvonia.gedi;

import android.app.Activity;
import android.widget.Button;

/**
 * The on-screen buttons that GEDI uses as the pin pad's keyboard, and the activity that shows them.
 */
public class KBDData {
    public Button btn0;
    public Button btn1;
    public Button btn2;
    public Button btn3;
    public Button btn4;
    public Button btn5;
    public Button btn6;
    public Button btn7;
    public Button btn8;
    public Button btn9;
    public Button btnCancel;
    public Button btnClear;
    public Button btnConfirm;
    public Activity activity;

    /**
     * Parameter order is digits 0 to 9, then cancel, clear and confirm; GediTest passes its button
     * array in exactly that order.
     */
    public KBDData(Button btn0, Button btn1, Button btn2, Button btn3, Button btn4, Button btn5,
                   Button btn6, Button btn7, Button btn8, Button btn9, Button btnCancel,
                   Button btnClear, Button btnConfirm, Activity activity) {
        this.btn0 = btn0;
        this.btn1 = btn1;
        this.btn2 = btn2;
        this.btn3 = btn3;
        this.btn4 = btn4;
        this.btn5 = btn5;
        this.btn6 = btn6;
        this.btn7 = btn7;
        this.btn8 = btn8;
        this.btn9 = btn9;
        this.btnCancel = btnCancel;
        this.btnClear = btnClear;
        this.btnConfirm = btnConfirm;
        this.activity = activity;
    }
}
