package br.com.alvonia.ppcomptest;

import android.app.Activity;
import android.widget.Button;

/**
 * The keypad buttons of the output page and the activity that shows them, handed to
 * PPComp.PP_SetKbd.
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
}
