package br.com.alvonia.gedi.impl;

import br.com.alvonia.gedi.GEDI;

import jalrarix.sdk4.libbasebinder.BankCard;

import org.slf4j.Logger;

/**
 * This class allows to control and communicate with the Contactless SmartCard chip inside the reader.
 * Card detection is done by ISOPolling.
 */
class Gedi_CL implements GEDI.CL {

    private static final Logger LOG = Utils.getLogger(Gedi_CL.class.getName());

    private final String PACKAGE_NAME = "Gedi";

    private WPOSWrapper mWPOS;

    Gedi_CL(WPOSWrapper wpos) {
        this.mWPOS = wpos;
        this.openCardReader();
    }

    /**
     * Retries every 500 ms, sleeping before each attempt, until openCloseCardReader returns 0. An
     * exception leaves result unchanged, so the loop keeps going, and if the reader never opens
     * the thread never ends. ISOPolling and SendAPDU do not wait for this thread.
     */
    private void openCardReader() {
        (new Thread() {
            @Override
            public void run() {
                int result = -1;
                do {
                    try {
                        Thread.sleep(500);
                        result = mWPOS.openCloseCardReader(2, 1);
                    } catch (Exception e) {
                        LOG.debug("Error opening card reader.");
                    }
                } while (result != 0);
            }
        }).start();
    }

    /**
     * Polls for ISO14443 cards.
     *
     * @param timeout                  Maximum time to wait for a card (in ms)
     * @return RET_OK, RET_CL_ERROR, RET_SYS_ERROR or RET_CL_NO_RESPONSE if no card is detected within the requested timeout
     */
    @Override
    public int ISOPolling(int timeout) {
        byte[] info = new byte[1024];
        int[] infoLen = new int[1];
        int result = 0;
        try {
            long start = System.currentTimeMillis();
            long current;

            // At least one detection runs even when timeout is 0 or negative. Each attempt is
            // followed by a 50 ms sleep, a successful one included, so a 200 ms timeout makes
            // about four attempts. A reader error does not stop the loop; only the last result
            // counts.
            do {
                result = mWPOS.cardReaderDetact(0, BankCard.CARD_NMODE_PICC, 7, info, infoLen, PACKAGE_NAME);
                Thread.sleep(50);
                if (result == BankCard.CARD_READ_PICCDETACT)
                    break;
                current = System.currentTimeMillis();
            } while ((current - start) < timeout);

        } catch (Exception e) {
            e.printStackTrace();
            // An InterruptedException from the sleep also lands here.
            return GEDI.RET.SYS_ERROR;
        }

        if (result == BankCard.CARD_READ_FAIL)
            return GEDI.RET.CL_ERROR;
        if (result != BankCard.CARD_READ_PICCDETACT)
            return GEDI.RET.CL_NO_RESPONSE;

        return GEDI.RET.OK;
    }

    /**
     * Resets a Found ISO14443A-4 card when it's found.
     *
     * @param atr                  Buffer where the ATR is copied
     * @param atrLen            ATR length (here is expected the ATR buffer size and the API will be responsible to set the exact ATR size in the buffer)
     * @return RET_OK, RET_CL_ERROR or RET_SYS_ERROR
     */
    @Override
    public int ResetEMV(byte[] atr, int[] atrLen) {
        byte[] info = new byte[1024];
        int[] infoLen = new int[1];

        try {
            int result = this.mWPOS.readContactlessInfo(info, infoLen);
            if (result != 0)
                return GEDI.RET.CL_ERROR;

            // If atr is shorter than the reported length, arraycopy throws and the call returns
            // SYS_ERROR. A null atr or atrLen is skipped.
            if (atr != null)
                System.arraycopy(info, 0, atr, 0, infoLen[0]);

            if (atrLen != null)
                atrLen[0] = infoLen[0];

        } catch (Exception e) {
            e.printStackTrace();
            return GEDI.RET.SYS_ERROR;
        }

        return 0;
    }

    /**
     * Checks that a card is present and sends it a command APDU.
     *
     * @param inData        Command APDU buffer
     * @param inDataLen     Command APDU length
     * @param outData       Buffer where the response APDU will be copied
     * @param outDataLen    Buffer size (here is expected the response APDU buffer size and
     *                      the API will be responsible to set the exact response APDU size in the buffer)
     * @return RET_OK, RET_CL_NO_RESPONSE, RET_CL_ERROR or RET_SYS_ERROR
     */

    @Override
    public int SendAPDU(byte[] inData, int inDataLen, byte[] outData, int[] outDataLen) {
        try {
            // Presence is checked again before every APDU, so a card removed after ISOPolling
            // yields CL_NO_RESPONSE and nothing is sent.
            int detectResult = this.mWPOS.cardReaderDetact(0, BankCard.CARD_NMODE_PICC, 7, new byte[1024], new int[1], PACKAGE_NAME);
            if (detectResult == BankCard.CARD_READ_FAIL) {
                return GEDI.RET.CL_ERROR;
            } else if (detectResult != BankCard.CARD_READ_PICCDETACT) {
                return GEDI.RET.CL_NO_RESPONSE;
            }

            int result = mWPOS.sendAPDU(BankCard.CARD_MODE_PICC, inData, inDataLen, outData, outDataLen);
            if (result != 0)
                return GEDI.RET.CL_ERROR;
        } catch (Exception ex) {
            ex.printStackTrace();
            return GEDI.RET.SYS_ERROR;
        }

        return 0;
    }
}
