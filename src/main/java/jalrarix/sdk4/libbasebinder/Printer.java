package jalrarix.sdk4.libbasebinder;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.RemoteException;

import jalrarix.sdk4.base.IBaseService;

/**
 * Every print call forwards to IBaseService. Enum arguments are sent as their explicit int codes,
 * never as enums.
 */
public class Printer extends BaseBinder {

    static final String TAG = "Printer";
    //字库类型
    public enum Font {
        /**
         * These codes are what the service receives. Changing a number changes what is sent, while
         * reordering constants has no effect.
         */
        DEFAULT(0),MONOSPACE(1),SERIF(2),SANS_SERIF(3),DEFAULT_BOLD(4);
        private final int mFont;
        Font(int font) {
            this.mFont = font;
        }
    }

    private IBaseService mService;

    /*
     * 打印对齐方式
     */
    public enum Align {
        /**
         * Same rule as Font: the service sees only mAlign, from 0 to 2.
         */
        LEFT(0), CENTER(1), RIGHT(2);
        private int mAlign;
        Align(int align) {
            this.mAlign = align;
        }
    }


    public Printer(Context context) {
        getInstance(context);
        // If queryBinder returns null, asInterface yields null, and each print call then throws
        // NullPointerException.
        mService = IBaseService.Stub.asInterface(queryBinder(BINDER_NONE));
    }


    /**
     * 打印初始化
     * @throws RemoteException
     */
    public int printInit() throws RemoteException {
        return mService.printInit();
    }


    /**
     * 获取打印机状态
     * @param prnStatus        打印机返回状态
     * @exception RemoteException
     * @return 0 打印机在线
     *
     * @return -1 打印机已开盖
     *
     * @return -2 超温
     *
     * @return -3 打印缺纸
     *
     * @return -4 打印出错
     *
     * @return -5 打印返回数据长度错误
     *
     * @return -6 打印数据发送失败
     *
     * @return -7 打印机已掉电
     *
     * @return -8 模块未打开
     *
     * @return -9 打印电压异常
     *
     * @return -10 打印机发送的log日志大小存放字节不足
     *
     * @return -11 传入的日志缓冲区大小不足
     *
     * @return -12 设备相关错误
     *
     * @return -13 无接收数据
     *
     * @return -14 传入参数错误
     *
     * @return -15 打印过程中断（接收到打印停止指令）
     *
     * @return < -50 打印机返得未知错误 若需要返回错误码集，可以印机返回的错误码直接减50（如-51表示电源电压有误）
     */
    public int getPrinterStatus(int[] prnStatus) throws RemoteException {
        return mService.getPrinterStatus(prnStatus);
    }


    /**
     * 打印完成后走纸（清除打印数据缓存）
     *
     * @return 返回成功或错误码
     * @throws RemoteException
     */
    public int  printFinish() throws RemoteException {
        return mService.printFinish();
    }

    /**
     * 打印字符串
     *
     * @param text         需要打印的文字内容
     * @param fontsize     字体大小
     * @param align        对齐方式
     * @param isHalfcut    是否半切纸
     * @param isfullcut    是否全切纸
     * @throws RemoteException
     */
    public int printString(String text, int fontsize, Align align, boolean isHalfcut, boolean isfullcut) throws RemoteException {
        // A null align throws NullPointerException here, before the remote call is made.
        return mService.printString(text, fontsize, align.mAlign, isHalfcut, isfullcut);
    }

    /**
     * 打印字符串
     *
     * @param text      需要打印的文字内容
     * @param fontsize  字体大小
     * @param fhs   水平方向放大倍数
	 * @param fvs  垂直方向放大倍数
     * @param linespace   行间距
     * @param align     对齐方式
     * @param IsBold    是否加粗
     * @param isHalfcut  是否半切纸
     * @param isfullcut  是否全切纸
     * @throws RemoteException
     */
    public int printStringBase(String text, int fontsize, float fhs, float fvs,int linespace, Align align, boolean IsBold, boolean isHalfcut, boolean isfullcut) throws RemoteException {
        return mService.printStringBase(text, fontsize, fhs, fvs,linespace,align.mAlign, IsBold, isHalfcut, isfullcut);
    }

    /**
     * 打印字符串
     * @param text      需要打印的文字内容
     * @param fontsize  字体大小
     * @param fhs   水平方向放大倍数
	 * @param fvs  垂直方向放大倍数
     * @param type    字库类型
     * @param linespace   行间距
     * @param align     对齐方式
     * @param IsBold    是否加粗
     * @param isHalfcut  是否半切纸
     * @param isfullcut  是否全切纸
     * @throws RemoteException
     */
    public int printStringExt(String text, int fontsize, float fhs, float fvs,Font type,int linespace, Align align, boolean IsBold, boolean isHalfcut, boolean isfullcut) throws RemoteException {
        return mService.printStringExt(text, fontsize, fhs, fvs,type.mFont,linespace,align.mAlign, IsBold, isHalfcut, isfullcut);
    }



    /**
     * 打印位图
     *
	 * @param bitmap  需要打印的图片
     * @param align  对齐方式
     * @param imageMode   标识打印图片的处理方式
     * @return 返回成功或错误码
     * @throws RemoteException
     */
    public int printImage(Bitmap bitmap, int imageMode, Align align) throws RemoteException {
        // Argument order differs from printImageBase. Here imageMode comes before align; there it
        // comes after maxWidth, maxHeight and align.
        return mService.printImage(bitmap, imageMode, align.mAlign);
    }

    /**
     * 打印位图
	 * @param bitmap  需要打印的图片
	 * @param maxWidth 最大打印宽度(单位像素)
	 * @param maxHeight 最大打印高度(单位像素)
     * @param align  对齐方式
     * @param imageMode   标识打印图片的处理方式
     * @return 返回成功或错误码
     * @throws RemoteException
     */
    public int printImageBase(Bitmap bitmap ,int maxWidth, int maxHeight, Align align, int imageMode) throws RemoteException {
        return mService.printImageBase(bitmap,maxWidth,maxHeight, align.mAlign, imageMode);
    }


    /**
     * 走纸
     *
     * @param length 纸张滚动大小（单位像素）
     * @return 返回成功或错误码
     * @throws RemoteException
     */
    public int printPaper(int length) throws RemoteException {
        return mService.printPaper(length);
    }



    /*
    * 打印条形码
    * @param text 用于生成条形码的字符串
    * @param height 条形码打印高度
    * @param isShowString 是否打印字符串在条形码下方
    * */
    public int printBarCode(String text, int height, boolean isShowString) throws RemoteException {
        return mService.printBarCode(text, height, isShowString);
    }


    /*
    * 打印条形码
    * @param content 用于生成条形码的字符串
    *@param type 条形码类型
    * @param width 条形码宽度
    * @param height 条形码打印高度
    * @param isShowString 是否打印字符串在条形码下方
    * */
    public int printBarCodeBase(String content, BarcodeType type ,BarcodeWidth width, int height, int isShowString) throws RemoteException {
        // Unlike in printBarCode, isShowString is an int here and passes through unchanged. type
        // and width go as their codes.
        return mService.printBarCodeBase(content,type.mType,width.mValue,height,isShowString);
    }

    /*
   * 打印二维码
   */
    public int printQRCode(String content) throws RemoteException {
        return mService.printQRCode(content);
    }


    //条形码类型
    public enum BarcodeType {
       /**
        * Codes run from 0 to 16 in declaration order, so each equals ordinal(). Only the explicit
        * number is sent, so inserting an entry must not renumber the existing ones.
        */
       AZTEC(0),CODABAR(1),CODE_39(2),CODE_93(3),CODE_128(4),DATA_MATRIX(5),
       EAN_8(6),EAN_13(7),ITF(8),MAXICODE(9),PDF_417(10),QR_CODE(11),RSS_14(12),RSS_EXPANDED(13),
       UPC_A(14),UPC_E(15),UPC_EAN_EXTENSION(16);
        private int mType;
        BarcodeType(int type) {
            this.mType = type;
        }
    }

    //条形码宽度
    public enum BarcodeWidth {
        /**
         * Widths start at 2: SMALL through HUGE send 2 to 5, and no constant sends 0 or 1.
         */
        SMALL(2),NORMAL(3),LARGE(4),HUGE(5);
        private final int mValue;
        BarcodeWidth(int value) {
            this.mValue = value;
        }
    }
}
