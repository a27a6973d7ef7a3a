/*
 * Lets native code reach the Java peripheral modules. The constructor registers this object
 * through the native SetCallBacks, and each forwarder looks up its module from the GEDI instance
 * on every call. Caller arrays are passed on as the same references, so whatever the modules write
 * into output buffers and length slots is visible to the native caller. Key presses flow the other
 * way, through the native onKeyPress, which Gedi hands to the KMS module as its listener.
 */
package br.com.alvonia.gedi.impl;

import br.com.alvonia.gedi.GEDI;

import org.slf4j.Logger;

/**
 * Bridge between native code and the Java modules. Each method forwards to the matching GEDI
 * sub-interface, passes its arguments by position and returns the status unchanged.
 */
public class GediNative implements Gedi_KMS.IKeyPressListener {

    private static final Logger LOG = Utils.getLogger(GediNative.class.getName());

    GEDI mGedi;

    public GediNative(Gedi mGedi) {
        try {
            // The library must be linked before SetCallBacks, a native method, runs below.
            System.loadLibrary("gedi");
        } catch (Exception e) {
            e.printStackTrace();
        }
        this.mGedi = mGedi;
        // mGedi is assigned first so that any forwarder called after registration has a target.
        SetCallBacks(this);
    }

    public int CL_ISOPolling(int timeout) {
        // Gedi_CL polls in a do-while loop with 50 ms sleeps, so a timeout of 0 still makes one
        // detection attempt. With a timeout of 1000 it stops at the first detection or after about
        // a second, returning CL_ERROR on a read failure and CL_NO_RESPONSE otherwise.
        return this.mGedi.Cl().ISOPolling(timeout);
    }

    public int CL_ResetEMV(byte[] atr, int[] atrLen) {
        // Gedi_CL copies the reported number of bytes into atr, so atr must be at least that long.
        // A shorter buffer raises an exception that comes back as SYS_ERROR, and a null atr only
        // sets the length.
        return this.mGedi.Cl().ResetEMV(atr, atrLen);
    }

    public int CL_SendAPDU(byte[] inData, int inDataLen, byte[] outData, int[] outDataLen) {
        // Each call runs card detection again first and returns CL_NO_RESPONSE without sending if
        // detection reports no card.
        return this.mGedi.Cl().SendAPDU(inData, inDataLen, outData, outDataLen);
    }

    public int CRYPT_DES(int mode, byte[] key, byte[] in, byte[] out) {
        return this.mGedi.Crypt().DES(mode, key, in, out);
    }

    public int CRYPT_RNG(byte[] out) {
        return this.mGedi.Crypt().RNG(out);
    }

    public int CRYPT_RSA(byte[] modulus, byte[] exponent, byte[] in, byte[] out) {
        return this.mGedi.Crypt().RSA(modulus, exponent, in, out);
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

    public int KBD_Get(int[] key, int timeout, boolean clear) {
        return this.mGedi.Kbd().Get(key, timeout, clear);
    }

    public int KMS_CapturePIN(int globalTimeout, int minPINLen, int maxPINLen, boolean nullPIN) {
        return this.mGedi.Kms().CapturePIN(globalTimeout, minPINLen, maxPINLen, nullPIN);
    }

    public int KMS_DUKPTKSNGet(int keyType, int keyUsage, int keyIndex, byte[] ksnOut) {
        return this.mGedi.Kms().DUKPTKSNGet(keyType, keyUsage, keyIndex, ksnOut);
    }

    public int KMS_EncryptData(int keyType, int keyIndex, byte[] dataIn, byte[] workingKey, byte[] ivIn, byte[] dataOut) {
        return this.mGedi.Kms().EncryptData(keyType, keyIndex, dataIn, workingKey, ivIn, dataOut);
    }

    public int KMS_GetPINBlock(int keyType, int keyIndex, byte[] workingKey, int blockType, String promptMessage, byte[] pinBlockOut, byte[] ksnOut) {
        return this.mGedi.Kms().GetPINBlock(keyType, keyIndex, workingKey, blockType, promptMessage, pinBlockOut, ksnOut);
    }

    public int KMS_KeyPresenceTest(int keyType, int keyUsage, int keyIndex) {
        return this.mGedi.Kms().KeyPresenceTest(keyType, keyUsage, keyIndex);
    }

    public int KMS_Reset() {
        return this.mGedi.Kms().Reset();
    }

    public int KMS_SavePlainKey(int keyType, int keyUsage, int keyIndex, byte[] plainKey, byte[] plainKSN) {
        return this.mGedi.Kms().SavePlainKey(keyType, keyUsage, keyIndex, plainKey, plainKSN);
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
     * Key presses reported to this listener go straight to the native library.
     */
    @Override
    public native void onKeyPress(int keyPress);
}
