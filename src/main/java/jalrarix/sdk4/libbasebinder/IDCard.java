/*
 * Forwards card-reader operations to a remote IBaseService. The constructor calls the inherited
 * getInstance with the context, then wraps the binder that queryBinder returns for BINDER_NONE.
 * Each public method passes its arguments unchanged to one service method and returns that
 * method's int result. The array arguments go to the service as buffers for its output, and any
 * RemoteException reaches the caller.
 */
package jalrarix.sdk4.libbasebinder;

import android.content.Context;
import android.os.RemoteException;

import jalrarix.sdk4.base.IBaseService;

public class IDCard extends BaseBinder {
    static final String TAG = "IDCard";

    /**
     * Set once by the constructor and used by every method below, so each call needs a constructed
     * instance.
     */
    private IBaseService mService;
    public static final int CARD_MODE_PICC = 2;
    public static final int CARD_MODE_IDCARD = 0X208;
    /**
     * 关闭读卡
     */
    public static final int CARD_OPER_OFF = 1;
    /**
     * 开启读卡
     */
    public static final int CARD_OPER_ON = 2;
    public static final int CARD_TYPE_PICC = 2;
    public static final int CARD_TYPE_IC = 1;


    /**
     * The result of getInstance is discarded; only the binder fetched afterwards through
     * queryBinder is kept.
     */
    public IDCard(Context context) {
        getInstance(context);
        mService = IBaseService.Stub.asInterface(queryBinder(BINDER_NONE));
    }


    public int openCloseIDCardReader(int cardtype,int oper) throws RemoteException{
        return mService.openCloseIDCardReader(cardtype,oper);
    }



    public int idcDetect() throws RemoteException {
        return mService.idcDetect();
    }

    public int iDCardReaderDetact(int cardTypes,int timeout,int reserved,byte[] info,int[] InfoLen,String picPath) throws RemoteException {
        return mService.iDCardReaderDetact(cardTypes,timeout,reserved,info,InfoLen,picPath);
    }




    /*
      读取身份证信息
   */
    public int readCard(byte b_type, int timeout, int out_type, byte[] card_info,int[] card_len,String InData) throws RemoteException{
        // Forwards to the service's readIDCard, whose name differs from this method's.
        return mService.readIDCard(b_type,timeout, out_type,card_info,card_len,InData);
    }


    public int sendApdu(int slot, byte[] Apdu, int ApduLen, byte[] OutDataBuf, int[] OutDataLen) throws RemoteException {
        return mService.sendApdu(slot, Apdu, ApduLen, OutDataBuf, OutDataLen);
    }

    /*
    IC卡上电
    Power 意思是power up；
cmd 意思是上电采用什么模式，主要是为了兼容。这里我们支持EMV，ISO和WARM。
  0x00:EMV
  0x01:ISO
  0x02:WARM
     */
    public int icsLotPower(int power_type, int cmd, int Result, byte[] card_value,int[] card_len) throws RemoteException{
        return mService.icsLotPower(power_type,cmd, Result,card_value,card_len);
    }



       /*
        @fn     PiccGetCardSN
        @brief  获取当前卡的唯一序列号（只针对： M0、M1、AVIATION、LAIZIYI、MICROPROCESSOR、J3A081、 SHANGTONGYIKA、ZUKATONG、J3H082 、LEVEL_4、memory卡有效）
        @param  buf		            序列号信息
        @param  len		            序列号信息长度
      */
    public int piccGetCardSN( byte[] buf,int[] len) throws RemoteException{
        return mService.piccGetCardSN(buf,len);
    }



}
