/*
 * Implements GEDI by building one module per peripheral and handing each out through a getter; all
 * of the modules share a single WPOSWrapper. The native bridge is created first with a reference
 * to this object, and it reaches the modules only through those getters. KMS also gets the bridge
 * as its key-press listener. Buttons set through KBD_Set go to both KMS and KBD, so PIN capture
 * and key reads use the same layout. SYS has no module, and engineering mode is not offered.
 */
package br.com.alvonia.gedi.impl;

import android.app.Activity;
import android.content.Context;
import android.widget.Button;

import br.com.alvonia.gedi.GEDI;
import br.com.alvonia.gedi.KBDData;

import org.slf4j.Logger;

/**
 * Hardware abstraction layer for using the services of the integrated peripherals.
 */
public class Gedi implements GEDI {

    private static final Logger LOG = Utils.getLogger(Gedi.class.getName());

    private static Gedi instance = null;

    private WPOSWrapper mWPOS;
    private GediNative mGediNative;
    private Gedi_CL mGedi_CL;
    private Gedi_CRYPT mGedi_CRYPT;
    private Gedi_INFO mGedi_INFO;
    private Gedi_KBD mGedi_KBD;
    private Gedi_KMS mGedi_KMS;
    private Gedi_MSR mGedi_MSR;
    private Gedi_SMART mGedi_SMART;

    public Gedi(Context context) {
        try {
            System.loadLibrary("gedi");
        } catch (Exception e) {
            e.printStackTrace();
        }
        this.mGediNative = new GediNative(this);
        this.mWPOS = new WPOSWrapper(context);
        this.mGedi_SMART = new Gedi_SMART(this.mWPOS);
        // Building Gedi_CL starts a background thread that retries opening the contactless reader
        // every 500 ms until the open returns 0.
        this.mGedi_CL = new Gedi_CL(this.mWPOS);
        this.mGedi_MSR = new Gedi_MSR(this.mWPOS);
        this.mGedi_CRYPT = new Gedi_CRYPT(this.mWPOS);
        this.mGedi_KMS = new Gedi_KMS(this.mWPOS, this.mGediNative);
        this.mGedi_KBD = new Gedi_KBD(this.mWPOS);
        this.mGedi_INFO = new Gedi_INFO(this.mWPOS);
    }

    /**
     * @param context Application context used to configure the API.
     * @return Instance.
     */
    public static Gedi getInstance(Context context) {
        synchronized (Gedi.class) {
            if (null == instance) {
                // Holding the application context keeps the long-lived instance from retaining an
                // Activity.
                instance = new Gedi(context.getApplicationContext());
            }
            return instance;
        }
    }

    @Override
    public GEDI.CL Cl() {
        return this.mGedi_CL;
    }

    @Override
    public GEDI.CRYPT Crypt() {
        return this.mGedi_CRYPT;
    }

    @Override
    public int EnterEng(String pass) {
        return GEDI.RET.NOT_AVAILABLE;
    }

    @Override
    public GEDI.INFO Info() {
        return this.mGedi_INFO;
    }

    /**
     * Sets the on-screen buttons used as the PIN keyboard.
     */
    public void KBD_Set(Button keyButton1, Button keyButton2, Button keyButton3, Button keyButton4, Button keyButton5, Button keyButton6, Button keyButton7, Button keyButton8, Button keyButton9, Button keyButton0, Button keyButtonCancel, Button keyButtonConfirm, Button keyButtonClear, Activity activity) {
        // KBDData takes the digit buttons starting with 0, followed by cancel, clear and confirm,
        // so the arguments are reordered here.
        KBDData kbdData = new KBDData(keyButton0, keyButton1, keyButton2, keyButton3, keyButton4, keyButton5, keyButton6, keyButton7, keyButton8, keyButton9, keyButtonCancel, keyButtonClear, keyButtonConfirm, activity);

        mGedi_KMS.KBD_Set(kbdData);
        mGedi_KBD.KBD_Set(kbdData);
    }

    @Override
    public void KBD_Set(KBDData kbdData) {
        mGedi_KMS.KBD_Set(kbdData);
        mGedi_KBD.KBD_Set(kbdData);
    }

    @Override
    public GEDI.KBD Kbd() {
        return this.mGedi_KBD;
    }

    @Override
    public GEDI.KMS Kms() {
        return this.mGedi_KMS;
    }

    @Override
    public GEDI.MSR Msr() {
        return this.mGedi_MSR;
    }

    @Override
    public GEDI.SMART Smart() {
        return this.mGedi_SMART;
    }

    @Override
    public GEDI.SYS Sys() {
        // No SYS module is built, so callers receive null.
        return null;
    }

    public boolean isTamperEnabled() throws Exception {
        int res = GEDI.RET.OK;
        int[] valueToBeStored = new int[1];
        byte[] value = new byte[2];

        // getTamper fills the two-byte buffer, and a nonzero result is thrown as an Exception
        // carrying the code. Otherwise a first byte of 1, as in {1, 0}, reads as enabled and 0
        // reads as disabled.
        if ((res = this.mWPOS.getTamper(value, valueToBeStored)) != 0)
            throw new Exception("Error " + res);

        return value[0] != 0;
    }
}
