/*
 * Stand-in (stubs/sdk) for the vendor SDK's binder interface jalrarix.sdk4.base.IBaseService:
 * only the members that the jalrarix client classes call. The device stand-in (stubs/host)
 * implements it in-process.
 */
package jalrarix.sdk4.base;

import android.graphics.Bitmap;
import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

public interface IBaseService extends IInterface {
    int breakOffCommand() throws RemoteException;
    int buzzer() throws RemoteException;
    int buzzerEx(int time) throws RemoteException;
    int cardReaderDetact(int slot, int mode, int timeout, byte[] cardinfo, int[] cardinfo_len, String promptInfo) throws RemoteException;
    int dataEnDecrypt(byte[] inData, int mode, byte[] outData, int[] result_len) throws RemoteException;
    int dataEnDecryptDeviceEx(byte dataLen, int pdd, int keyIndex, int mode, int alg, byte[] proof, int keyDataLen, byte[] keyData, int flag, byte[] result, int[] resultLen) throws RemoteException;
    int dataEnDecryptEx(int mode, int alg, String keyName, int keyIndex, int flag, byte[] pbIV, int lenInData, byte[] InData, int lenOutData, byte[] Outdata, int[] result_len) throws RemoteException;
    int dataEnDecryptForIPEK(int mode, int pddMode, String psProofKeyName, int nProofKeyValue, int nProofKeyNameLen, byte[] pbIV, int nLenInData, byte[] pbInData, int lenOutData, byte[] pbResult, int[] pbResultLen) throws RemoteException;
    int enableTamper(byte[] level, int[] time) throws RemoteException;
    int genereateRandomNum(int len, byte[] randomNum) throws RemoteException;
    int getBatteryLevel(byte[] Status) throws RemoteException;
    int getCardSNFunction(byte[] data, int[] dataLen) throws RemoteException;
    int getDateTime(byte[] pbDateTime) throws RemoteException;
    int getDevicesVersion(byte[] ucCurrentVersion, int[] usTime) throws RemoteException;
    int getGMStatus(byte[] status, int[] time) throws RemoteException;
    int getMac(byte[] transData, int encryptMode, byte[] ucResult, int[] mac_len) throws RemoteException;
    int getMacEx(String keyNameStr, int keyIndex, byte[] InData, int lenInData, byte[] iv, int mode, byte[] outData, int[] lenOutData) throws RemoteException;
    int getMacForIPEK(String keyNameStr, int keyIndex, int algmode, byte[] barInData, int nInDataLen, byte[] pIV, int macAlgFlag, byte[] pOutData, int[] szOutDataLen) throws RemoteException;
    int getMacWithAlgorithm(String keyNameStr, int keyIndex, int alg, byte[] barInData, int nInDataLen, byte[] pIV, int macAlgFlag, byte[] pOutData, int[] szOutDataLen) throws RemoteException;
    int getPrinterStatus(int[] prnStatus) throws RemoteException;
    int getTamper(byte[] level, int[] time) throws RemoteException;
    int iDCardReaderDetact(int cardTypes, int timeout, int reserved, byte[] info, int[] InfoLen, String picPath) throws RemoteException;
    int iccDetect() throws RemoteException;
    int icsLotPower(int power_type, int cmd, int Result, byte[] card_value, int[] card_len) throws RemoteException;
    int idcDetect() throws RemoteException;
    int led(int iLedID, int iLedColor, int iTimeOn, int iTimeOff, int iCount) throws RemoteException;
    int m1CardKeyAuth(int in_block_addr, int current_sel, int key_type, byte[] password, int auth_mode, byte[] card_no, byte[] out_block_addr, int[] out_len) throws RemoteException;
    int m1CardReadBlockData(int block, byte[] data, int[] data_len) throws RemoteException;
    int m1CardValueOperation(int in_block_addr, int mode, int step_value, int loadpwd, byte[] card_no, byte[] out_block_addr, int[] data_len) throws RemoteException;
    int m1CardWriteBlockData(int block, int type, byte[] key, byte[] data, int[] data_len) throws RemoteException;
    int openCloseCardReader(int slot, int openOrClose) throws RemoteException;
    int openCloseIDCardReader(int cardtype, int oper) throws RemoteException;
    int piccDetect() throws RemoteException;
    int piccGetCardSN(byte[] buf, int[] len) throws RemoteException;
    int pictureSend(byte[] pictureIndex, int mode) throws RemoteException;
    int pinPadRotation() throws RemoteException;
    int printBarCode(String text, int height, boolean isShowString) throws RemoteException;
    int printBarCodeBase(String content, int type, int width, int height, int isShowString) throws RemoteException;
    int printFinish() throws RemoteException;
    int printImage(Bitmap bitmap, int imageMode, int align) throws RemoteException;
    int printImageBase(Bitmap bitmap, int maxWidth, int maxHeight, int align, int imageMode) throws RemoteException;
    int printInit() throws RemoteException;
    int printPaper(int length) throws RemoteException;
    int printQRCode(String content) throws RemoteException;
    int printString(String text, int fontsize, int align, boolean isHalfcut, boolean isfullcut) throws RemoteException;
    int printStringBase(String text, int fontsize, float fhs, float fvs, int linespace, int align, boolean IsBold, boolean isHalfcut, boolean isfullcut) throws RemoteException;
    int printStringExt(String text, int fontsize, float fhs, float fvs, int font, int linespace, int align, boolean IsBold, boolean isHalfcut, boolean isfullcut) throws RemoteException;
    int readCard(byte cardmodes, int timeout, int acctype, byte[] cardinfo, int[] cardinfLen, String promptInfo) throws RemoteException;
    int readContactlessInfo(byte[] data, int[] data_len) throws RemoteException;
    int readIDCard(byte b_type, int timeout, int out_type, byte[] card_info, int[] card_len, String InData) throws RemoteException;
    int readSN(byte[] sn, int[] sn_len) throws RemoteException;
    int sendAPDU(int slot, byte[] apduIn, int apduIn_len, byte[] apduOut, int[] apduOut_len) throws RemoteException;
    int sendApdu(int slot, byte[] Apdu, int ApduLen, byte[] OutDataBuf, int[] OutDataLen) throws RemoteException;
    int setDateTime(byte[] pbDateTime) throws RemoteException;
    int startPinInput(int mode, String szAppRef, int nPANLen, int nTimeOut, int lenPAN, int iAdviceLen, byte[] pszPAN, int lenPubKey, byte[] pszPubKey, ICallbackListener tempCallback) throws RemoteException;
    int startPinInputForIPEK(int mode, String KeyName, int nB3DESoperationType, int nPANLen, int nTimeOut, int PINReturnMode, byte[] conVersionPAN, int lenPAN, byte[] pszMackeyName, ICallbackListener tempCallback) throws RemoteException;
    int status(byte[] status, int[] pos) throws RemoteException;
    int test() throws RemoteException;
    int updateResult(byte[] type, int[] result) throws RemoteException;
    int updateStart(byte[] type, int length) throws RemoteException;
    int updatesp(String filename) throws RemoteException;
    int version(byte[] version, int[] length) throws RemoteException;
    int writeCallBackData(byte[] extData, int len) throws RemoteException;
    int writeCallBackDataWithCommandID(int command, byte[] data, int len) throws RemoteException;
    int writeSN(byte[] sn, int len) throws RemoteException;

    /** In-process binder: asInterface hands back the local object that the binder carries. */
    abstract class Stub extends Binder implements IBaseService {
        /**
         * This stub class does not override onTransact, unlike an AIDL-generated Stub, so calls
         * that reach it as binder transactions from another process are not dispatched to the
         * interface methods; only in-process callers that get the local object through asInterface
         * reach them.
         */
        private static final String DESCRIPTOR = "jalrarix.sdk4.base.IBaseService";

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        /**
         * A binder with no local object under this descriptor, such as one from another process,
         * gives null in this stub, unlike an AIDL-generated Stub, which wraps such a binder in a
         * Proxy that forwards each call through transact; a local object is cast as it is, with no
         * instanceof check first.
         */
        public static IBaseService asInterface(IBinder binder) {
            return binder == null ? null : (IBaseService) binder.queryLocalInterface(DESCRIPTOR);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
