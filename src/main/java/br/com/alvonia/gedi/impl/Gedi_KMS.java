/*
 * Implements the GEDI key-management interface on top of a WPOSWrapper, covering storing plain
 * keys, testing for keys, erasing the key store, encrypting data and capturing a PIN block. Keys
 * are addressed by a name built from their type, usage and index. GEDI constants are mapped to
 * wrapper constants before each wrapper call. During PIN entry the wrapper drives the
 * ICallbackListener, which relabels the on-screen keypad, reports digit changes to the key-press
 * listener, and leaves the PIN block and an outcome status in fields that the start methods read
 * once the wrapper call returns. CapturePIN stores the settings and KBD_Set the keypad that
 * GetPINBlock depends on, so both must be called first.
 */
package br.com.alvonia.gedi.impl;

import android.os.RemoteException;
import android.util.Log;

import br.com.alvonia.gedi.GEDI;
import br.com.alvonia.gedi.KBDData;

import org.slf4j.Logger;

import jalrarix.sdk4.base.ICallbackListener;
import jalrarix.sdk4.libbasebinder.Core;

class Gedi_KMS implements GEDI.KMS {
    /**
     * Receives the GEDI.KBD key codes the PIN callback emits: one KEY_ASTERISK when the digit
     * count grows, one KEY_CLEAR per digit removed, and KEY_CANCEL when entry is cancelled.
     */
    interface IKeyPressListener
    {
        void onKeyPress(int key);
    }

    private static final Logger LOG = Utils.getLogger(Gedi_KMS.class.getName());
    private final IKeyPressListener mKeyPressListener;
    private WPOSWrapper mWPOS;
    /**
     * Filled by the callback on a pin-block upload and copied out by the start methods;
     * mPINBlockLen says how many of its 16 bytes are valid.
     */
    private byte[] mPINBlock = new byte[16];
    private int mPINBlockLen;
    private KBDData mKBDData;
    /**
     * Handles the prepare, update and quit commands found in sOutData[0] and writes its reply into
     * sInData and pInReqDataLen. Results reach the start methods through mPINBlock, mPINBlockLen
     * and mGetPINErrorStatus rather than through the return value.
     */
    private ICallbackListener callback = new ICallbackListener.Stub() 
    {

        @Override
        public int emvCoreCallback(int ucActionType, byte[] sOutData, byte[] sInData,
                int[] pInReqDataLen) throws RemoteException {
            LOG.debug("Callback");
            // Only PIN actions are handled; any other action type gets -1 and the buffers are left
            // untouched.
            if (ucActionType != Core.CALLBACK_PIN)
            {
                return -1;
            }
            if (sOutData[0] == Core.PIN_CMD_PREPARE) // Prepare the PIN keyboard layout.
            {
                // Subtracting 48 turns an ASCII digit byte into its numeric value, so the byte '7'
                // becomes the label "7". Bytes 4 to 12 label buttons 1 to 9 and byte 13 labels
                // button 0, which is why btn0 is read out of order and passed last.
                String btn0 = (sOutData[13] - 48) + "";
                String btn1 = (sOutData[4] - 48) + "";
                String btn2 = (sOutData[5] - 48 ) + "";
                String btn3 = (sOutData[6] - 48 ) + "";
                String btn4 = (sOutData[7] - 48 ) + "";
                String btn5 = (sOutData[8] - 48 ) + "";
                String btn6 = (sOutData[9] - 48 ) + "";
                String btn7 = (sOutData[10] - 48 ) + "";
                String btn8 = (sOutData[11] - 48 ) + "";
                String btn9 = (sOutData[12] - 48 ) + "";
                KBDPrepare(btn1, btn2, btn3, btn4, btn5, btn6, btn7, btn8, btn9, btn0);
                try 
                {
                    // The relabelled digit buttons, plus cancel, confirm and clear, are passed to
                    // the wrapper together with sInData; a failure here is only logged and the
                    // callback still returns 0.
                    mWPOS.generatePINPrepareData(sInData, mKBDData.btn1, mKBDData.btn2, mKBDData.btn3, mKBDData.btn4, mKBDData.btn5, mKBDData.btn6, mKBDData.btn7, mKBDData.btn8, mKBDData.btn9, mKBDData.btn0, mKBDData.btnCancel, mKBDData.btnConfirm, mKBDData.btnClear, mKBDData.activity);
                    pInReqDataLen[0] = 'i';
                }
                catch (Exception e)
                {
                    Log.e("PINPad", "mReceiver RemoteException " + e.toString());
                }
            }
            else if (sOutData[0] == Core.PIN_CMD_UPDATE)
            {
                LOG.debug("PIN_CMD_UPDATE");
                // Each update is answered with a single zero byte.
                sInData[0] = 0;
                pInReqDataLen[0] = 1;
                // sOutData[1] is the number of digits now entered. If it rose, one asterisk press
                // is reported even when it rose by more than one. If it fell, one clear is
                // reported per lost digit, so going from 4 to 2 reports two KEY_CLEAR presses. An
                // unchanged count reports nothing.
                int len = sOutData[1];
                if (len > mGetPINCurrentDigits)
                {
                    mKeyPressListener.onKeyPress(GEDI.KBD.KEY_ASTERISK);
                }
                else
                {
                    for( int i = 0 ; i < mGetPINCurrentDigits - len ; i++ )
                    {
                        mKeyPressListener.onKeyPress(GEDI.KBD.KEY_CLEAR);
                    }
                }
                // Kept for the next update to compare against; GetPINBlock resets it to 0 before
                // each entry.
                mGetPINCurrentDigits = len;
            }
            else if (sOutData[0] == Core.PIN_CMD_QUIT)
            {
                LOG.debug("PIN_CMD_QUIT");

                sInData[0] = 0x00;
                pInReqDataLen[0] = 1;

                // The keypad labels go back to 0 to 9 whatever the outcome of the entry.
                KBDRestore();

                // Defaults to an error, so the bypass, error, timeout, bad PAN, no-upload and
                // plain-PIN outcomes all leave KMS_ERROR. Only a pin-block upload sets 0, and only
                // a cancel sets KMS_USER_CANCELLED.
                mGetPINErrorStatus = GEDI.RET.KMS_ERROR;
                if (sOutData[1] == Core.PIN_QUIT_SUCCESS)
                {
                    if (sOutData[2] == Core.PIN_QUIT_NOUPLOAD)
                    {
                        LOG.debug("PIN quit noupload.");
                    }
                    else if (sOutData[2] == Core.PIN_QUIT_PAINUPLOAD) // Plain PIN
                    {
                        byte plainPinLen = sOutData[3];
                        Log.e("PINPad", "Plain pinlen is " + plainPinLen);
                        byte[] plainPin = new byte[plainPinLen + 1];
                        plainPin[0] = sOutData[1];
                        System.arraycopy(sOutData, 4, plainPin, 1, plainPinLen);
                        String plainPinStr = new String(plainPin);
                    }
                    else if (sOutData[2] == Core.PIN_QUIT_PINBLOCKUPLOAD)
                    {
                        // Byte 3 carries the block length and the block itself starts at byte 4;
                        // it stays here until a start method copies it out after the wrapper
                        // returns.
                        mPINBlockLen = sOutData[3];
                        LOG.debug("Encrypt pinlen is " + mPINBlockLen);
                        System.arraycopy(sOutData, 4, mPINBlock, 0, mPINBlockLen);
                        mGetPINErrorStatus = 0;
                    }
                }
                else if (sOutData[1] == Core.PIN_QUIT_CANCEL)
                {
                    LOG.debug("PIN quit cancel.");
                    // A cancel is both reported as a key press and kept as the status the start
                    // methods return.
                    mKeyPressListener.onKeyPress(GEDI.KBD.KEY_CANCEL);
                    mGetPINErrorStatus = GEDI.RET.KMS_USER_CANCELLED;
                }
                else if (sOutData[1] == Core.PIN_QUIT_BYPASS)
                {
                    LOG.debug("PIN quit bypass.");
                }
                else if (sOutData[1] == Core.PIN_QUIT_ERROR)
                {
                    LOG.debug("PIN quit error.");
                }
                else if (sOutData[1] == Core.PIN_QUIT_TIMEOUT)
                {
                    LOG.debug("PIN quit timeout.");
                }
                else if (sOutData[1] == Core.PIN_QUIT_ERRORPAN)
                {
                    LOG.debug("PIN quit error pan.");
                }
                else
                {
                    LOG.debug("PIN quit else.");
                }
                
            }
            LOG.debug("Callback ret.");
            return 0;
        }
        
    };
    
    /**
     * Digits entered so far in the current PIN entry, as last reported by an update command.
     */
    private int mGetPINCurrentDigits;
    /**
     * Outcome of the last quit command, read by the start methods only when the wrapper call
     * returns nonzero.
     */
    private int mGetPINErrorStatus;
    
    /**
     * Posts the label changes to the activity's UI thread, since Android views must be changed
     * there; mKBDData must have been supplied through KBD_Set beforehand.
     */
    private void KBDPrepare(final String btn1Text, final String btn2Text, final String btn3Text, final String btn4Text, final String btn5Text, final String btn6Text, final String btn7Text, final String btn8Text, final String btn9Text, final String btn0Text)
    {
        mKBDData.activity.runOnUiThread(new Runnable() 
        {
            public void run() 
            {
                mKBDData.btn0.setText(btn0Text);

                mKBDData.btn1.setText(btn1Text);
                mKBDData.btn2.setText(btn2Text);
                mKBDData.btn3.setText(btn3Text);
                mKBDData.btn4.setText(btn4Text);
                mKBDData.btn5.setText(btn5Text);
                mKBDData.btn6.setText(btn6Text);
                mKBDData.btn7.setText(btn7Text);
                mKBDData.btn8.setText(btn8Text);
                mKBDData.btn9.setText(btn9Text);
            }
        });
    }

    private void KBDRestore()
    {
        mKBDData.activity.runOnUiThread(new Runnable()
        {
            public void run() 
            {
                mKBDData.btn0.setText("0");

                mKBDData.btn1.setText("1");
                mKBDData.btn2.setText("2");
                mKBDData.btn3.setText("3");
                mKBDData.btn4.setText("4");
                mKBDData.btn5.setText("5");
                mKBDData.btn6.setText("6");
                mKBDData.btn7.setText("7");
                mKBDData.btn8.setText("8");
                mKBDData.btn9.setText("9");
            }
        });
    }
    
    /**
     * DUKPT TDES keys encrypt with the key already stored under keyName, then report and advance
     * its KSN. Every other type first loads workingKey under that name as a data key with TMK
     * protection and then encrypts with it. A rejected working key gives KMS_INVALID_KEY, and
     * other failures or exceptions give KMS_ERROR. ksnOut is written only on the DUKPT path.
     */
    private int encryptData(int keyType, int keyUsage, int keyIndex, byte[] dataIn, byte[] workingKey, byte[] ivIn, byte[] dataOut, byte[] ksnOut)
    {
        try 
        {
            String keyName = getKeyName(keyType, keyUsage, keyIndex);
            int wposKeyAlgorithm = getWposKeyAlgorithm(keyType);

            if (keyType == KEYTYPE_DUKPT_TDES)
            {
                int[] outputLen = new int[1];
                int ret = mWPOS.dataEnDecryptForIPEK(wposKeyAlgorithm, 0, keyName, 1, dataIn.length, dataIn, ivIn.length, ivIn, 0, dataOut, outputLen);
                if( ret != 0 )
                {
                    LOG.debug("<<<EncryptData ret=" + ret);
                    return GEDI.RET.KMS_ERROR;
                }
                // The KSN reported to the caller is the value read before the increment.
                return getAndIncreaseKSN(keyName, ksnOut);
            }
            else
            {
                int ret = mWPOS.updateKeyWithAlgorithm(Core.KEY_REQUEST_DEK, wposKeyAlgorithm, Core.KEY_PROTECT_TMK, new byte[8], workingKey, false, 0, new byte[255], keyName, 0);
                if( ret != 0 )
                {
                    return GEDI.RET.KMS_INVALID_KEY;
                }
                int[] outputLen = new int[1];
                ret = mWPOS.dataEnDecryptEx(wposKeyAlgorithm, 0, keyName, 1, dataIn.length, dataIn, ivIn.length, ivIn, 0, dataOut, outputLen);
                
                LOG.debug("<<<EncryptData ret=" + ret);
                if (ret != 0)
                {
                    return GEDI.RET.KMS_ERROR;
                }
            }
        } 
        catch (Exception e) 
        {
            e.printStackTrace();
            return GEDI.RET.KMS_ERROR;
        }
        return 0;
    }

    /**
     * Reads the current KSN into ksnOut and then advances it in the wrapper; if the read fails, no
     * increment happens and the read's error is returned.
     */
    private int getAndIncreaseKSN(String keyName, byte[] ksnOut) throws RemoteException {
        int ret = getKSN(keyName, ksnOut);
        if (ret != 0) return ret;
        ret = mWPOS.IncreaseKSN(keyName);
        if( ret != 0 )
        {
            return GEDI.RET.KMS_ERROR;
        }
        return 0;
    }

    private int getKSN(String keyName, byte[] ksnOut) {
        byte[] ksn = new byte[16];
        int[] ksnLen = new int[1];
        try 
        {
            int ret = mWPOS.GetKSN(keyName, ksn, ksnLen);
            if (ret != 0)
            {
                LOG.debug("KMS_DUKPTKSNGet error. Index:{}; Error:{}", keyName, ret);
                return GEDI.RET.KMS_ERROR;
            }
            // The wrapper fills a 16-byte buffer and the 10 bytes from offset 2 are copied, so
            // ksnOut must hold at least 10 bytes.
            System.arraycopy(ksn, 2, ksnOut, 0, 10);
        }
        catch (Exception e)
        {
            return GEDI.RET.KMS_ERROR;
        }
        return 0;
    }

    /**
     * Builds the name under which a key is stored.
     *
     * @param keyType key algorithm
     * @param keyUsage 0 PIN, 1 data, 2 key, 4 auth
     * @param keyIndex Key index
     * @return the key name
     */
    private String getKeyName(int keyType, int keyUsage, int keyIndex) 
    {
        // A name is a two-letter type code, a usage letter, a "0" and the index padded to at least
        // four digits. For example, KEYTYPE_TDES, KEYPURPOSE_DATA and index 5 give "3D" + "D" +
        // "0" + "0005" = "3DD00005". An unmatched type or usage contributes nothing, and an index
        // above 9999 adds digits, so 12345 gives "12345".
        String keyName = "";
        switch(keyType)
        {
        case KEYTYPE_DES:
            keyName = "DS";
            break;
        case KEYTYPE_TDES:
            keyName = "3D";
            break;
        case KEYTYPE_DUKPT_DES:
            keyName = "DD";
            break;
        case KEYTYPE_DUKPT_TDES:
            keyName = "DK";
            break;
        case KEYTYPE_AES:
            keyName = "A0";
            break;

        }
        switch(keyUsage)
        {
        case KEYPURPOSE_PIN:
            keyName += "P";
            break;
        case KEYPURPOSE_DATA:
            keyName += "D";
            break;
        case KEYPURPOSE_KEK:
            keyName += "K";
            break;
        case KEYPURPOSE_AUTH:
            keyName += "A";
            break;
        }
        keyName += "0" + String.format("%04d", keyIndex);
        return keyName;
    }

    /**
     * Uses the null-PIN flag that CapturePIN stored. DUKPT TDES keys go through
     * startPinInputDUKPT, which also fills ksnOut. Every other type goes through startPinInput,
     * which first loads workingKey.
     */
    private int getPINBlock(int timeout, int keyType, int keyIndex, byte[] workingKey, int minPinLen, int maxPinLen, int blockType, String promptMsg, byte[] pinBlockOut, byte[] ksnOut)
    {
        String keyName = getKeyName(keyType, KEYPURPOSE_PIN, keyIndex);
        int wposKeyAlgorithm = getWposKeyAlgorithm(keyType);
        int nullPin = mStControl.nullPIN ? 1 : 0;
        int wposPINBlockFormat = getWposPINBlockFormat(blockType);

        // Cleared so that an entry ending without a pin-block upload copies zero bytes into
        // pinBlockOut.
        mPINBlockLen = 0;
        if( keyType == KEYTYPE_DUKPT_TDES ) 
        {
            return startPinInputDUKPT(timeout, keyName, nullPin, workingKey, minPinLen, maxPinLen, wposPINBlockFormat, promptMsg, pinBlockOut, ksnOut);
        }
        else
        {
            return startPinInput(timeout, keyName, nullPin, wposKeyAlgorithm, workingKey, minPinLen, maxPinLen, wposPINBlockFormat, promptMsg, pinBlockOut);
        }
    }

    /**
     * Only DES, TDES and DUKPT TDES map to a wrapper algorithm; AES, DUKPT DES and any other type
     * give -1.
     */
    private int getWposKeyAlgorithm(int keyType)
    {
        switch (keyType)
        {
            case KEYTYPE_DES:
                return WPOSWrapper.WPOS_KEYTYPE_DES;
            case KEYTYPE_TDES:
                return WPOSWrapper.WPOS_KEYTYPE_TDES;
            case KEYTYPE_DUKPT_TDES:
                return WPOSWrapper.WPOS_KEYTYPE_DUKPT_TDES;
            default:
                return -1;
        }
    }

    /**
     * Only the PIN and data usages map to a wrapper key type; any other usage gives -1.
     */
    private int getWposKeyType(int keyUsage)
    {
        switch (keyUsage)
        {
            default:
                return -1;
            case KEYPURPOSE_PIN:
                return Core.KEY_REQUEST_PEK;
            case KEYPURPOSE_DATA:
                return Core.KEY_REQUEST_DDEK;
        }
    }
    /**
     * ISO formats 0, 1 and 3 map to the same numbers; any other block type gives -1.
     */
    private int getWposPINBlockFormat(int blockType)
    {
        switch (blockType)
        {
            default:
                return -1;			
            case BLOCKTYPE_ISO_0:
                return 0;
            case BLOCKTYPE_ISO_1:
                return 1;
            case BLOCKTYPE_ISO_3:
                return 3;
        }
    }












    /**
     * Loads workingKey as a PIN key under keyName with TMK protection and then runs PIN entry. A
     * nonzero wrapper result returns the status the callback left behind, and a zero result
     * returns 0. Either way the block saved by the callback is copied to pinBlockOut, so the
     * caller gets mPINBlockLen bytes or none.
     */
    private int startPinInput(int timeout, String keyName, int nullPin, int keyAlgorithm, byte[] workingKey, int minPinLen, int maxPinLen, int pinBlockFormat, String promptMsg, byte[] pinBlockOut) 
    {
        int ret = -1;
        int pinError = 0;
        try 
        {
            byte[] PINBlock = new byte[8];
            LOG.debug(">>>startPinInput");
            ret = mWPOS.updateKeyWithAlgorithm(Core.KEY_REQUEST_PEK, keyAlgorithm, Core.KEY_PROTECT_TMK, new byte[8], workingKey, false, 0, new byte[255], keyName, 0);
            if (ret != 0)
            {
                return GEDI.RET.KMS_INVALID_KEY;
            }
            // The prompt is passed as UTF-8 bytes with their byte count, which can exceed the
            // character count for non-ASCII text.
            ret = mWPOS.startPinInput(timeout, keyName, nullPin, minPinLen, maxPinLen, pinBlockFormat, PINBlock, promptMsg.getBytes("UTF-8").length, promptMsg.getBytes("UTF-8"), callback);
            
            if (ret != 0)
            {
                LOG.debug("<<<startPinInput ret=" + ret);
                pinError = mGetPINErrorStatus;
            }
            System.arraycopy(mPINBlock, 0, pinBlockOut, 0, mPINBlockLen);
        } 
        catch (Exception e) 
        {
            e.printStackTrace();
            return GEDI.RET.KMS_ERROR;
        }
        return pinError;
    }

    /**
     * No key is loaded here; the DUKPT key already stored under keyName is used. On success the
     * saved block is copied and the KSN is read and advanced, and that step's result is returned.
     * On a wrapper failure the callback's status is returned and pinBlockOut is left untouched. An
     * exception gives KMS_ERROR.
     */
    private int startPinInputDUKPT(int timeout, String keyName, int nullPin, byte[] workingKey, int minPinLen, int maxPinLen, int pinBlockFormat, String promptMsg, byte[] pinBlockOut, byte[] ksnOut) 
    {
        int ret = -1;
        int pinError = 0;
        try 
        {
            byte[] pinBlock = new byte[8];
            LOG.debug(">>>startPinInput");
            ret = mWPOS.startPinInputForIPEK(timeout, keyName, nullPin, minPinLen, maxPinLen, pinBlockFormat, pinBlock, promptMsg.getBytes("UTF-8").length, promptMsg.getBytes("UTF-8"), callback);
            LOG.debug("<<<startPinInput ret=" + ret);
            if (ret != 0)
            {
                pinError = mGetPINErrorStatus;
            }
            else
            {
                System.arraycopy(mPINBlock, 0, pinBlockOut, 0, mPINBlockLen);
                return getAndIncreaseKSN(keyName, ksnOut);
            }
        } 
        catch (Exception e) 
        {
            e.printStackTrace();
            pinError = GEDI.RET.KMS_ERROR;
        }
        return pinError;
    }

    /**
     * Settings written by CapturePIN and read by GetPINBlock and getPINBlock; until CapturePIN
     * runs they hold 0 and false.
     */
    class KMS_st_Control
    {
        public int globalTimeout;
        public boolean nullPIN;
        public int maxPINLen;
        public int minPINLen;
    }

    private KMS_st_Control mStControl = new KMS_st_Control();
    
    /**
     * Only records the settings; nothing reaches the wrapper until GetPINBlock is called.
     */
    @Override
    public int CapturePIN(int globalTimeout, int minPINLen, int maxPINLen, boolean nullPIN) 
    {
        mStControl.globalTimeout = globalTimeout;
        mStControl.minPINLen = minPINLen;
        mStControl.maxPINLen = maxPINLen;
        mStControl.nullPIN = nullPIN;
        return 0;
    }

    /*
     * Get KSN
     * 
     * Retrieves the current KSN in use for the specified DUKPT key.
     */    
    @Override
    public int DUKPTKSNGet(int type, int usage, int index, byte[] ksnOut) 
    {
        // Reads the KSN without advancing it, unlike the encryption and PIN paths, which advance
        // it after reading.
        final String keyName = getKeyName(type, usage, index);
        return getKSN(keyName, ksnOut);
    }

    @Override
    public int EncryptData(int keyType, int keyIndex, byte[] dataIn, byte[] workingKey, byte[] ivIn, byte[] dataOut) 
    {
        // Always uses the data usage. The KSN buffer is discarded, so a DUKPT caller of this
        // method never sees the KSN, although the KSN is still advanced.
        return encryptData(keyType, KEYPURPOSE_DATA, keyIndex, dataIn, workingKey, ivIn, dataOut, new byte[10]);
    }

    @Override
    public int GetPINBlock(int keyType, int keyIndex, byte[] workingKey, int blockType, String promptMessage, byte[] pinBlockOut, byte[] ksnOut) 
    {
        // Resets the per-entry state the callback updates, so digit counting starts from zero and
        // an entry that never reaches a quit command reports KMS_ERROR.
        mGetPINCurrentDigits = 0;
        mGetPINErrorStatus = GEDI.RET.KMS_ERROR;

        return getPINBlock(mStControl.globalTimeout, keyType, keyIndex, workingKey, mStControl.minPINLen, mStControl.maxPINLen, blockType, promptMessage, pinBlockOut, ksnOut);
    }

    public Gedi_KMS(WPOSWrapper wPOSWrapper, IKeyPressListener keyPressListener)
    {
        mWPOS = wPOSWrapper;
        mKeyPressListener = keyPressListener;
    }

    /**
     * Must be called before any PIN entry, because the callback and the keypad relabelling
     * dereference mKBDData.
     */
    public void KBD_Set(KBDData kbd)
    {
        mKBDData = kbd;
    }

    @Override
    public int KeyPresenceTest(int keyType, int keyUsage, int keyIndex) 
    {
        int ret = 0;
        try
        {
            final String keyName = getKeyName(keyType, keyUsage, keyIndex);
            LOG.debug(">>>KeyPresenceTest. Index:{};", keyName);
            // DUKPT keys are checked as IPEK entries and all other keys as TMK entries, matching
            // how SavePlainKey stores them.
            if (keyType == KEYTYPE_DUKPT_TDES ||
                    keyType == KEYTYPE_DUKPT_DES){
                 ret = mWPOS.checkKeyExist(keyName, Core.KEY_REQUEST_IPEK);
            }
            else
            {
                ret = mWPOS.checkKeyExist(keyName, Core.KEY_REQUEST_TMK);
            }
            LOG.debug("<<<KeyPresenceTest. Index:{}; Error:{}", keyName, ret);
        }
        catch (Exception e)
        {
            LOG.debug("<<<KeyPresenceTest. Exception:" + e.toString());
            e.printStackTrace();
            return GEDI.RET.KMS_ERROR;
        }
        // Any nonzero wrapper result is reported as TEST_FAIL.
        return ret != 0 ? GEDI.RET.TEST_FAIL : 0;
    }

    @Override
    public int Reset() 
    {

        try 
        {
            // A nonzero result from erasePED, or an exception, is reported as KMS_ERROR.
            int ret = mWPOS.erasePED();
            if (ret != 0)
            {
                return GEDI.RET.KMS_ERROR;
            }
        } 
        catch (Exception e) 
        {
            e.printStackTrace();
            return GEDI.RET.KMS_ERROR;
        }
        return 0;
    }

    @Override
    public int SavePlainKey(int keyType, int keyUsage, int keyIndex, byte[] plainKey, byte[] plainKSN)
    {
        int keyImportType = getWposKeyType(keyUsage);
        int wposKeyAlgorithm = getWposKeyAlgorithm(keyType);

        byte[] kcv = new byte[8];

        final String keyName = getKeyName(keyType, keyUsage, keyIndex);
        // Non-DUKPT keys are stored as TMK entries with zero protection. DUKPT keys are stored as
        // IPEK entries and then get their initial KSN from plainKSN. An exception in either branch
        // falls through to the final KMS_ERROR.
        if (keyType != KEYTYPE_DUKPT_TDES &&
                keyType != KEYTYPE_DUKPT_DES)
        {
            try
            {
                int ret_int = mWPOS.updateKeyWithAlgorithm(Core.KEY_REQUEST_TMK, wposKeyAlgorithm, Core.KEY_PROTECT_ZERO, kcv, plainKey, false, 0, new byte[255], keyName, 0);
                if (ret_int == 0)
                {
                    return 0;
                }
                else
                {
                    LOG.debug("SavePlainKey. updateKeyWithAlgorithm error. Index:{}; Error:{}", keyName, ret_int);
                    return GEDI.RET.KMS_ERROR;
                }
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
        }
        else
        {
            try
            {
                int ret_int = mWPOS.updateKeyWithAlgorithm(Core.KEY_REQUEST_IPEK, wposKeyAlgorithm, Core.KEY_PROTECT_ZERO, kcv, plainKey, false, 0, new byte[1], keyName, 0);
                if (ret_int != 0)
                {
                    LOG.debug("SavePlainKey. updateKeyWithAlgorithm error. Index:{}; Error:{}", keyName, ret_int);
                    return GEDI.RET.KMS_ERROR;
                }
                // The KSN is injected only after the key itself was stored, so a failed key store
                // leaves the KSN untouched.
                ret_int = mWPOS.InjectIKSN(keyName, plainKSN.length, plainKSN);
                if (ret_int == 0)
                {
                    return 0;
                }
                else
                {
                    LOG.debug("SavePlainKey. InjectIKSN error. Index:{}; Error:{}", keyName, ret_int);
                    return GEDI.RET.KMS_ERROR;
                }
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
        }
        return GEDI.RET.KMS_ERROR;
    }
}
