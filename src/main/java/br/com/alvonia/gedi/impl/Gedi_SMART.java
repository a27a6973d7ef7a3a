package br.com.alvonia.gedi.impl;

import br.com.alvonia.gedi.GEDI;

import jalrarix.sdk4.libbasebinder.BankCard;

import org.slf4j.Logger;

class Gedi_SMART implements GEDI.SMART {
    private static final Logger LOG = Utils.getLogger(Gedi_SMART.class.getName());
    private final String PACKAGE_NAME = "Gedi";
    private Boolean mSmartPoweredOn = false;
    private WPOSWrapper mWPOS;

    Gedi_SMART(WPOSWrapper wPOSWrapper) {
        mWPOS = wPOSWrapper;
        openCardReader();
    }

    private void openCardReader() {
        Thread t = new Thread() {

            @Override
            public void run() {
                // Retries until the card reader has been opened.
                int nRet = -1;
                do
                {
                    try
                    {
                        sleep(500);
                        nRet = mWPOS.openCloseCardReader(1, 1);
                    }
                    catch (Exception e)
                    {
                        LOG.debug("Error opening card reader.");
                    }
                } while (nRet != 0);
            }

        };
        t.start();
    }

    /**
     * Deactivates the smart card.
     * 
     * @param slot
     *            Card slot.
     * @return 0 on success, otherwise an error code.
     */
    @Override
    public int PowerOff(int slot)
    {
        byte[] atr = new byte[1024];
        int[] atrLen = new int[1];
        int nRet;
        try 
        {
            nRet = mWPOS.cardReaderDetact(0, BankCard.CARD_NMODE_ICC, 0, atr, atrLen, PACKAGE_NAME);
            if (nRet == BankCard.CARD_READ_FAIL)
            {
                nRet = GEDI.RET.SMART_ERROR;
            }
            else if (nRet == BankCard.CARD_READ_ICDETACT)
            {
                mSmartPoweredOn = false;
                return 0;
            }
            else
            {
                nRet = GEDI.RET.SMART_ABSENT;
            }
        } 
        catch (Exception e) 
        {
            return GEDI.RET.SMART_ERROR;
        }
        return nRet;
    }

    /**
     * Initializes the smart card.
     * 
     * @param slot
     *            Card slot.
     * @param type
     *            Chip type.
     * @param atr
     *            Byte array to receive the ATR data.
     * @param atrLen
     *            Array to return the ATR length.
     * @param cardStatus
     *            Card status after the activation.
     * @return 0 on success, otherwise an error code.
     */
    @Override
    public int ResetEMV(int slot, int type, byte[] atr, int[] atrLen, int[] cardStatus)
    {
        byte[] buffer = new byte[1024];
        int[] bufferLen = new int[1];
        int nRet;
        try 
        {
            nRet = mWPOS.cardReaderDetact(0, BankCard.CARD_NMODE_ICC, 0, buffer, bufferLen, PACKAGE_NAME);
            if (nRet == BankCard.CARD_READ_FAIL)
            {
                nRet = GEDI.RET.SMART_POWER_FAILED;
            }
            else if (nRet == BankCard.CARD_READ_ICDETACT)
            {
                mSmartPoweredOn = true;
                atrLen[0] = buffer[0];
                System.arraycopy(buffer, 1, atr, 0, atrLen[0]);
                nRet = 0;
            }
            else
            {
                nRet = GEDI.RET.SMART_ABSENT;
            }
        } 
        catch (Exception e) 
        {
            e.printStackTrace();
            return GEDI.RET.SYS_ERROR;
        }
        return nRet;
    }

    /**
     * Transmit command APDU to the card
     * 
     * @param slot
     *            Card slot.
     * @param apdu
     *            Byte array with the APDU data.
     * @param apduLen Length of command apdu.
     * @param respBuf
     *            Byte array to receive the APDU response data.
     * @param respLen
     *            Array to return the response content length.
     * @return 0 on success, otherwise an error code.
     */
    @Override
    public int SendAPDU(int slot, byte[] apdu ,int apduLen, byte[] respBuf, int[] respLen)
    {
        int nRet;
        try 
        {
            if (!mSmartPoweredOn)
            {
                return GEDI.RET.SMART_NOT_ACTIVATED;
            }
            nRet = mWPOS.sendAPDU(BankCard.CARD_MODE_ICC, apdu, apduLen, respBuf, respLen);

            if (nRet != 0) 
            {
                nRet = GEDI.RET.SMART_ERROR;
            }
            else
            {
                nRet = 0;
            }
        } 
        catch (Exception e) 
        {
            e.printStackTrace();
            return GEDI.RET.SYS_ERROR;
        }
        return nRet;
    }

    /**
     * @param slot Card slot
     * @param cardStatus card status, 0 means absent, 1 means present 
     * @return 0 on success, otherwise an error code.
     */
    @Override
    public int Status(int slot, int[] cardStatus) 
    {
        byte[] buffer = new byte[1024];
        int[] bufferLen = new int[1];
        try 
        {
            int nRet = mWPOS.cardReaderDetact(0, BankCard.CARD_NMODE_ICC, 0, buffer, bufferLen, PACKAGE_NAME);
            if (nRet == BankCard.CARD_READ_ICDETACT)
            {
                cardStatus[0] = STATUS_PRESENT;
            }
            else if (nRet != BankCard.CARD_READ_FAIL)
            {
                cardStatus[0] = STATUS_ABSENT;
            }
            else
            {
                return GEDI.RET.SMART_ERROR;
            }
        } 
        catch (Exception e) 
        {
            return GEDI.RET.SMART_ERROR;
        }
        return 0;
    }

    @Override
    public int WarmResetEMV(int slot, int type, byte[] atr, int[] atrLen, int[] cardStatus) 
    {
        return ResetEMV(slot, type, atr, atrLen, cardStatus);
    }
}
