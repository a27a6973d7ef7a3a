package br.com.alvonia.gedi.impl;

import br.com.alvonia.gedi.GEDI;

import org.slf4j.Logger;

/**
 * Bridge between native code and the Java modules. Each method forwards to the matching GEDI
 * sub-interface, passes its arguments by position and returns the status unchanged. Where
 * parameter names here differ from the GEDI declarations, the meaning GEDI gives each position is
 * what counts.
 */
public class GediNative implements Gedi_KMS.IKeyPressListener {

    private static final Logger LOG = Utils.getLogger(GediNative.class.getName());

    GEDI mGedi;

    public GediNative(Gedi mGedi) {
        try {
            System.loadLibrary("gedi");
        } catch (Exception e) {
            e.printStackTrace();
        }
        this.mGedi = mGedi;
        // Registers this object with native code. This runs while the Gedi constructor is still at
        // its first step. Until that constructor returns, Cl(), Kms() and the other accessors
        // return null, so a forwarding call made in that window would throw NullPointerException.
        SetCallBacks(this);
    }

    public int CL_ISOPolling(int timeout) {
        return this.mGedi.Cl().ISOPolling(timeout);
    }

    public int CL_ResetEMV(byte[] atr, int[] atrLen) {
        return this.mGedi.Cl().ResetEMV(atr, atrLen);
    }

    public int CL_SendAPDU(byte[] inData, int inDataLen, byte[] outData, int[] outDataLen) {
        return this.mGedi.Cl().SendAPDU(inData, inDataLen, outData, outDataLen);
    }

    public int CRYPT_DES(int mode, byte[] in, byte[] out, byte[] key) {
        return this.mGedi.Crypt().DES(mode, in, out, key);
    }

    public int CRYPT_RNG(byte[] out) {
        return this.mGedi.Crypt().RNG(out);
    }

    public int CRYPT_RSA(byte[] key, byte[] in, byte[] out, byte[] modulus) {
        return this.mGedi.Crypt().RSA(key, in, out, modulus);
    }

    public int INFO_ControlNumberGet(int controlNumber, byte[] value) {
        return this.mGedi.Info().ControlNumberGet(controlNumber, value);
    }

    public int INFO_ControlNumberSet(int controlNumber, byte[] value) {
        return this.mGedi.Info().ControlNumberSet(controlNumber, value);
    }

    public int INFO_FirmwareVersionGet(byte[] value) {
        return this.mGedi.Info().FirmwareVersionGet(value);
    }

    public int KBD_Get(int[] key, int mode, boolean timeout) {
        return this.mGedi.Kbd().Get(key, mode, timeout);
    }

    public int KMS_CapturePIN(int timeout, int controlNumber, int pinMin, boolean flag) {
        return this.mGedi.Kms().CapturePIN(timeout, controlNumber, pinMin, flag);
    }

    public int KMS_DUKPTKSNGet(int index, int keyType, int keyLength, byte[] out) {
        return this.mGedi.Kms().DUKPTKSNGet(index, keyType, keyLength, out);
    }

    public int KMS_EncryptData(int encMode, int algorithm, byte[] lastCipherBlock, byte[] in, byte[] out, byte[] key) {
        return this.mGedi.Kms().EncryptData(encMode, algorithm, lastCipherBlock, in, out, key);
    }

    public int KMS_GetPINBlock(int blockType, int timeout, byte[] ksn, int pinLen, String PIN, byte[] PANData, byte[] tdesKey) {
        return this.mGedi.Kms().GetPINBlock(blockType, timeout, ksn, pinLen, PIN, PANData, tdesKey);
    }

    public int KMS_KeyPresenceTest(int index, int type, int mode) {
        return this.mGedi.Kms().KeyPresenceTest(index, type, mode);
    }

    public int KMS_Reset() {
        return this.mGedi.Kms().Reset();
    }

    public int KMS_SavePlainKey(int index, int keyType, int keyMode, byte[] key, byte[] check) {
        return this.mGedi.Kms().SavePlainKey(index, keyType, keyMode, key, check);
    }

    public int MSR_LastErrorGet(int[] track1Error, int[] track2Error, int[] track3Error) {
        return this.mGedi.Msr().LastErrorGet(track1Error, track2Error, track3Error);
    }

    public int MSR_Read(byte[] track1, int[] track1Length, byte[] track2, int[] track2Length, byte[] track3, int[] track3Length) {
        return this.mGedi.Msr().Read(track1, track1Length, track2, track2Length, track3, track3Length);
    }

    public int SMART_PowerOff(int slot) {
        return this.mGedi.Smart().PowerOff(slot);
    }

    public int SMART_ResetEMV(int slot, int type, byte[] atr, int[] atrLen, int[] status) {
        return this.mGedi.Smart().ResetEMV(slot, type, atr, atrLen, status);
    }

    public int SMART_SendAPDU(int slot, byte[] inData, int inDataLen, byte[] outData, int[] outDataLen) {
        return this.mGedi.Smart().SendAPDU(slot, inData, inDataLen, outData, outDataLen);
    }

    public int SMART_Status(int slot, int[] status) {
        return this.mGedi.Smart().Status(slot, status);
    }

    public int SMART_WarmResetEMV(int slot, int type, byte[] atr, int[] atrLength, int[] status) {
        return this.mGedi.Smart().WarmResetEMV(slot, type, atr, atrLength, status);
    }

    public native int SetCallBacks(Object obj);

    /**
     * Key presses reported through the Gedi_KMS listener go straight to native code; there is no
     * Java body.
     */
    @Override
    public native void onKeyPress(int keyPress);
}
