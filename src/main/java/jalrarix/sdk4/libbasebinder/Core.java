package jalrarix.sdk4.libbasebinder;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.os.RemoteException;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Surface;
import android.view.WindowManager;
import android.widget.Button;

import java.io.UnsupportedEncodingException;
import java.util.Arrays;

import jalrarix.sdk4.base.IBaseService;
import jalrarix.sdk4.base.ICallbackListener;

/**
 * Thin wrapper over the IBaseService binder. Almost every public method passes its arguments
 * through unchanged and returns the service's int status. The byte arrays and one-element int
 * arrays are filled in by the service as outputs.
 */
public class Core extends BaseBinder {
	private IBaseService mService;

    /**
     * TAG.
     */
    static final String TAG = "Core";
    /**
     * 密钥协商保护方式.
     */
    public static final byte KEY_PROTECT_ZERO = 0x000;
    public static final byte KEY_PROTECT_TLK = 0x01;
    public static final byte KEY_PROTECT_TMK = 0x03;
    /**
     * 请求密钥类型.
     */
    public static final byte KEY_REQUEST_TLK = 0x01;
    public static final byte KEY_REQUEST_TMK = 0x03;
    public static final byte KEY_REQUEST_IPEK = 0x04;
    public static final byte KEY_REQUEST_KBPK = 0x05;
    public static final byte KEY_REQUEST_PEK = 0x08;
    public static final byte KEY_REQUEST_DEK = 0x09;
    public static final byte KEY_REQUEST_MAK = 0x0A;
    public static final byte KEY_REQUEST_DDEK = 0x19;
    public static final byte KEY_REQUEST_DMAK = 0x1A;

    /**
     * 算法类型.
     */
    public static final int ALGORITHM_DES = 0x01;
    public static final int ALGORITHM_3DES = 0x02;
    public static final int ALGORITHM_AES = 0x04;
    
    /* ** ENCRYPT_MODE(int): 加密模式，用于Core.dataEnDecryptEx()命令，专用于IPEK保护类型的密钥  
     * */
    private final int ENCRYPT_MODE = 0;
    
    /* ** DECRYPT_MODE(int): 解密模式，用于Core.dataEnDecryptEx()命令，专用于IPEK保护类型的密钥  
     * */
    private final int DECRYPT_MODE = 1;
    
    /* ** ENCRYPT_MODE_ECB(int): 不使用初始向量的模式，一般用于解密IPEK保护类型的密钥  
     * */
    public final int ENCRYPT_MODE_ECB = 1;
    
    /* ** ENCRYPT_MODE_CBC(int): 使用初始向量的模式，一般用于加解密IPEK保护类型的密钥对数据进行加解密  
     * */
    public final int ENCRYPT_MODE_CBC = 2;
    
    /* ** PDD_MODE_NONE(int): 没有填充规则，加解密的数据长度必须是8的整数倍，一般用于加解密IPEK保护类型的密钥对数据进行加解密  
    * */
    public final int PDD_MODE_NONE = 0;
    
    /* ** PDD_MODE_9797(int): 使用EMV规范中的填充模式填充8个字节的0x80和0x00，一般用于加解密IPEK保护类型的密钥对数据进行加解密  
    * */
    public final int PDD_MODE_9797 = 1;
    
    /* ** PDD_MODE_2(int): 标准方式填充，一般用于加解密IPEK保护类型的密钥对数据进行加解密  
    * */
    public final int PDD_MODE_2 = 2;
    
    /**
     * PIN的提交方式.
     */
    public static final byte PIN_PREPARE_ONLINE = 0x01;
    public static final byte PIN_PREPARE_OFFLINE = 0x02;
    public static final byte PIN_PREPARE_APAsswordNew = 0x21;
    public static final byte PIN_PREPARE_BPAsswordNew = 0x22;
    /* *PIN_PREPARE_APassword 修改密码时输入旧密码 */
    public static final byte PIN_PREPARE_APassword = 0x11;
    /* *PIN_PREPARE_BPassword 修改密码时输入新密码 */
    public static final byte PIN_PREPARE_BPAssword = 0x12;

    /**
     * PIN_CMD 发送给键盘的命令，常用命令 \n
     * PIN_CMD_PREPARE: 准备并激活键盘，输入PIN时使用，在激活键盘前需要先调用Core.writeCallBackData()，传输参数.  \n
     * PIN_CMD_UPDATE: 加密过程中终止，暂未用到. \n
     * PIN_CMD_QUIT: 解密过程结束，并休眠键盘. \n
     */
    public static final byte PIN_CMD_PREPARE = (byte) 0x01;
    public static final byte PIN_CMD_UPDATE = (byte) 0x02;
    public static final byte PIN_CMD_QUIT = (byte) 0x03;
    /**
     * PIN_QUIT 解密过程结束后，给串口回复的参数.
     */
    public static final byte PIN_QUIT_NOUPLOAD = 0x00;
    public static final byte PIN_QUIT_PAINUPLOAD = 0x01;
    public static final byte PIN_QUIT_PINBLOCKUPLOAD = 0x02;
    /**
     * PIN_QUIT_SUCCESS shares 0x00 with PIN_QUIT_NOUPLOAD, so a raw byte alone cannot tell which
     * is meant; the context decides.
     */
    public static final byte PIN_QUIT_SUCCESS = 0x00;
    public static final byte PIN_QUIT_CANCEL = (byte) 0xFC;
    public static final byte PIN_QUIT_TIMEOUT = (byte) 0xFB;
    public static final byte PIN_QUIT_BYPASS = (byte) 0xF5;
    public static final byte PIN_QUIT_ERROR = (byte) 0xF6;
    public static final byte PIN_QUIT_ERRORPAN = (byte) 0xF2;
    /**
     * 回调函数提供的命令.
     */
    public static final int CALLBACK_NOTIFY = 2817;/* start input pin*/
    public static final int CALLBACK_PIN = 2818;
    public static final int CALLBACK_AMOUNT = 2819;
    public static final int CALLBACK_APPREF = 2820;
    public static final int CALLBACK_ONLINE = 2821;
    public static final int CALLBACK_ADVICE = 2822;
    public static final int CALLBACK_PINRESULT = 2823;/* pin click*/
    public static final int CALLBACK_UNKNOWNTLV = 2824;
    public static final int CALLBACK_VERIFYUSERIDCARD = 2825;
    /**
     * PMK更新密钥密钥索引类型和密钥长度
     */
    public static final byte PMK_UPDATE_KEYINDEX = 0x01;//密钥索引必须为1
    public static final byte PMK_UPADATE_KEYTYPE =  0x01;//PMK密钥索引没有特别规定，只能为1
    public static final byte PMK_UPDATE_KEYLEN   = 16;

    /**
     * Core Constructor.
     *
     * @param Context c: 当前上下文
     */
    public Core(Context c) {
        super();
        getInstance(c);
        // mService is set only here, and the wrappers below call it without a null check. If
        // asInterface yields null, the failure surfaces as a NullPointerException on the first
        // call rather than at construction.
        mService = IBaseService.Stub.asInterface(queryBinder(BINDER_NONE));
    }

    /**
     * Runs one device-side operation over inputKey with fixed parameters and returns the 16-byte
     * result. It returns null when the service reports any nonzero status, and callers treat null
     * as failure. dataLen and the result buffer are always 16 whatever the length of inputKey, and
     * a null inputKey is sent with length 0.
     */
    private byte[] SM4KeyEncrypt(byte[] inputKey) throws RemoteException {
        int dataLen=16;
        byte pbResult[]=new byte[16];
        int nResultLen[]=new int[1];

        int pdd=0;
        final int mode=1;
        final int alg=8;
        byte proof[]=new byte[8];
        for(int i=0;i<proof.length;i++) {
            proof[i]=0x00;
        }
        int flag=0;
        int nKeyDataLen= 0;
        if (inputKey != null) {
           nKeyDataLen = inputKey.length;
        }
        int result=mService.dataEnDecryptDeviceEx((byte)dataLen,pdd,40,mode,alg,proof,nKeyDataLen,inputKey,flag,pbResult,nResultLen);
        Log.e("send--","dataEnDecryptDeviceEx.result=="+result);
        if (result ==0)
        {
            if(pbResult != null)
            {
                Log.e("send--","dataEnDecryptDeviceEx.outData=="+HEX.bytesToHex(pbResult));
                return pbResult;
            }
        }
        return null;
    }
    /**
     * XORs array2 into array1 in place. array2 must be at least as long as array1, or the loop
     * throws ArrayIndexOutOfBoundsException.
     */
    private static void XOR(byte[] array1,byte[] array2){           // 数组异或操作
        for(int i=0;i<array1.length;i++){
            array1[i]^=array2[i];
        }
    }

    /**
     * Writes the button's on-screen rectangle into data[0..7] as four little-endian shorts: left,
     * top, right, bottom. They are mapped into the PIN pad's frame for the given rotation, 0 to 3
     * as from Display.getRotation(), within the size of the button's display as it is turned now.
     * Any other rotation leaves data untouched, and the return value is always 0.
     */
    public static int getButtonPosition(Button btn,byte[] data,int rotation) {
        int maxX,maxY;
        DisplayMetrics metric = new DisplayMetrics();
        ((WindowManager) btn.getContext().getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getRealMetrics(metric);

        // Turned a quarter, the display's width runs along the frame's height.
        if (rotation == Surface.ROTATION_90 || rotation == Surface.ROTATION_270)
        {
            maxX = metric.heightPixels;
            maxY = metric.widthPixels;
        }
        else
        {
            maxX = metric.widthPixels;
            maxY = metric.heightPixels;
        }

        //获取该View在屏幕内的位置，并存在一数组中，
        int[] location2 = new int[2];

        btn.getLocationOnScreen(location2);

        // Rotation 0 uses screen coordinates as they are: right = left + width, bottom = top +
        // height.
        if (rotation == Surface.ROTATION_0)
        {
            //左上角x坐标
            System.arraycopy(shortToByte((short)(location2[0])),0,data,0,2);
            //左上角y坐标
            System.arraycopy(shortToByte((short)(location2[1])),0,data,2,2);
            //右下角x坐标
            location2[0] += btn.getWidth();
            System.arraycopy(shortToByte((short)(location2[0])),0,data,4,2);

            //右下角y坐标
            location2[1] += btn.getHeight();
            System.arraycopy(shortToByte((short)(location2[1])),0,data,6,2);
        }
        else if (rotation == Surface.ROTATION_180)
        {
            // Rotation 2 mirrors both axes, so the button's far corner becomes its top-left.
            // Example: a 50x40 button at (100, 200) gives top-left (maxX-150, maxY-240) and
            // bottom-right (maxX-100, maxY-200).
            int[] location = new int[2];
            //左上角x坐标
            location[0] = location2[0]+btn.getWidth();
            location[1]= location2[1]+btn.getHeight();
            location[0] = maxX - location[0];
            location[1] = maxY - location[1];
            System.arraycopy(shortToByte((short)(location[0])),0,data,0,2);
            //左上角y坐标
            System.arraycopy(shortToByte((short)(location[1])),0,data,2,2);

            //右下角x坐标
            location2[0] = maxX - location2[0];
            System.arraycopy(shortToByte((short)(location2[0])),0,data,4,2);

            //右下角y坐标
            location2[1] = maxY - location2[1];
            System.arraycopy(shortToByte((short)(location2[1])),0,data,6,2);
        }
        else if(rotation == Surface.ROTATION_270)
        {
            // Rotation 3 swaps axes: the new x is the screen y, and the new y is measured back
            // from maxY. Example: a 50x40 button at (100, 200) gives (200, maxY-150) to (240,
            // maxY-100).
            int[] location1 = new int[2];
            int[] location3 = new int[2];
            //左上角坐标
            location1[0]= location2[1];
            location1[1] = maxY - (location2[0] + btn.getWidth());


            //右下角坐标
            location3[0] = location2[1]  +btn.getHeight() ;
            location3[1] = maxY - (location2[0] );


            //左上角x坐标
            System.arraycopy(shortToByte((short)(location1[0])),0,data,0,2);
            //左上角y坐标
            System.arraycopy(shortToByte((short)(location1[1])),0,data,2,2);
            System.arraycopy(shortToByte((short)(location3[0])),0,data,4,2);
            System.arraycopy(shortToByte((short)(location3[1])),0,data,6,2);

        }
        else if(rotation == Surface.ROTATION_90)
        {
            // Rotation 1 swaps axes the other way: the new x is measured back from maxX, and the
            // new y is the screen x. Example: a 50x40 button at (100, 200) gives (maxX-240, 100)
            // to (maxX-200, 150).
            int[] location1 = new int[2];
            int[] location3 = new int[2];

            location1[0] = maxX -(location2[1]+btn.getHeight());
            location1[1]= location2[0];


            location3[0] = maxX - location2[1] ;
            location3[1] = location2[0] + btn.getWidth();




            //左上角x坐标
            System.arraycopy(shortToByte((short)(location1[0])),0,data,0,2);
            //左上角y坐标
            System.arraycopy(shortToByte((short)(location1[1])),0,data,2,2);
            System.arraycopy(shortToByte((short)(location3[0])),0,data,4,2);
            System.arraycopy(shortToByte((short)(location3[1])),0,data,6,2);
        }

        return 0;
    }


    // 低字节在前
    public static byte[] shortToByte( short s ){
        // Low byte first: 0x0102 becomes {0x02, 0x01}. Callers cast int coordinates to short
        // before this, so a value above 32767 wraps to negative, e.g. 40000 becomes -25536.
        byte[]array= new byte [2];
        for(int i=0;i<array.length;i++){
            array[i] =( byte )(s&0xFF);
            s >>= 8;
        }
        return array;
    }

    /* [AIDL]: Core
     * ** buzzer(): 响铃    
     */
    public int buzzer() throws RemoteException {
        return mService.buzzer();
    }

    /* [AIDL]: Core
     * ** buzzerEx(): 延时响铃    
     */
    public int buzzerEx(int time) throws RemoteException {
        return mService.buzzerEx(time);
    }

    /* [AIDL]: Core
     * ** dataEnDecrypt(): 对数据进行加解密    
     */
    public int dataEnDecrypt(byte[] inData, int mode, byte[] outData,
            int[] result_len) throws RemoteException {
        return mService.dataEnDecrypt(inData, mode, outData, result_len);
    }

    /* [AIDL]: Core
     * ** dataEnDecryptEx(): 对数据进行加解密（选用对应算法）  
     */
    public int dataEnDecryptEx(int mode, int alg,
            String keyName, int keyIndex, int flag, byte[] pbIV,
            int lenInData, byte[] InData, int lenOutData,byte[] Outdata,
            int[] result_len) throws RemoteException {
        return mService.dataEnDecryptEx(mode, alg, keyName, keyIndex, flag, pbIV, lenInData, InData, lenOutData, Outdata,
                result_len);
    }
    
    /*
     * *  dataEnDecryptForIPEK(): 使用指定算法保护的密钥对数据进行加解密
     * *  psProofKeyName, 校验密钥密钥名称
     *    nProofKeyValue,     校验值
     *    nProofKeyNameLen,   校验密钥名称的长度
     *    nMode,DEVICE_ENCRYPT,DEVICE_DECRYPT
     *    nPddMode, PDD_MODE_NONE PDD_MODE_9797 PDD_MODE_2    若为0,则不需要填充
     *    nAlg, 加解密算法 ENCRYPT_MODE_ECB,ENCRYPT_MODE_CBC (AID)
     *    pbIV,            用于CBC解密，(AID)
     *    nLenInData,      输入数据的长度
     *    pbInData,         输入数据
     *    pbResult,         返回结果
     *    pbResultLen       返回结果长度
     * 0     成功
     *-1     发送或读取消息失败
     *-2     消息格式错误
     *-3     用户终止
     *-4     用户取消
     *-5     超时退出
     *-6     密码为空
     *-7     硬件不支持
     *-8     参数错误
     *-9     安全模块锁定
     */
    /* [AIDL]: Core
     * ** dataEnDecryptForIPEK(): 使用加密服务器下载的密钥对数据进行加解密, 只适用于IPEK的保护类型的密钥    
     */
    public int dataEnDecryptForIPEK(int mode, int pddMode,
            String psProofKeyName, int nProofKeyValue, int nProofKeyNameLen, byte[] pbIV,
            int nLenInData, byte[] pbInData, int lenOutData,byte[] pbResult,
            int[] pbResultLen) throws RemoteException {

        return mService.dataEnDecryptForIPEK(mode, pddMode, psProofKeyName, nProofKeyValue, nProofKeyNameLen, pbIV, nLenInData, pbInData,
                lenOutData, pbResult, pbResultLen);

    }

    /* [AIDL]: Core
     * ** enableTamper(): 使能防截保护    
     */
    public int enableTamper(byte[] level, int[] time) throws RemoteException {
        return mService.enableTamper(level, time);
    }

    /**
     * generatePINPrepareData(): 生成键盘的PIN数据.
     *
     * @param byte[] data: 导出的加密数据
     * @param Button btn0: 数字0的Button
     * @param Button btn1: 数字1的Button
     * @param Button btn2: 数字2的Button
     * @param Button btn3: 数字3的Button
     * @param Button btn4: 数字4的Button
     * @param Button btn5: 数字5的Button
     * @param Button btn6: 数字6的Button
     * @param Button btn7: 数字7的Button
     * @param Button btn8: 数字8的Button
     * @param Button btn9: 数字9的Button
     * @param Button btnA: 数字A的Button
     * @param Button btnB: 数字B的Button
     * @param Button btnC: 数字C的Button
     * @param int rotation:屏幕的旋转方向
     * @return
     */
    public int generatePINPrepareData(byte[] data,
    		Button btn0, Button btn1, Button btn2, Button btn3, Button btn4,
    		Button btn5, Button btn6, Button btn7, Button btn8, Button btn9,
    		Button btnA, Button btnB, Button btnC, int rotation) {
        // The layout is one leading 0x00 byte plus 13 eight-byte rectangles (keys 0 to 9, then A,
        // B, C), so 1 + 13*8 = 105 bytes are needed.
        if (data == null || data.length < 105) {
            return -1;
        }
        // All checks run before any byte of data is written, so a -1 return leaves data unchanged.
        if(btn0 == null || btn1 == null || btn2 == null || btn3 == null ||
        		btn4 == null || btn5 == null || btn6 == null || btn7 == null ||
        		btn8 == null || btn9 == null || btnA == null || btnB == null || btnC == null)
        {
            return -1;
        }
        // posTemp is reused for every key. Each getButtonPosition call overwrites all 8 bytes for
        // rotations 0 to 3. For any other rotation nothing writes to it, so every slot gets the
        // zeros it was created with.
        byte[] posTemp = new byte[8];

        data[0] = 0x00;
        getButtonPosition(btn0,posTemp,rotation);
        // Key i lands at offset 1 + 8*i, so the order of these copies decides which rectangle is
        // read as which key.
        System.arraycopy(posTemp, 0, data, 1, 8);

        getButtonPosition(btn1,posTemp,rotation);
        System.arraycopy(posTemp, 0, data, 1+8, 8);

        getButtonPosition(btn2,posTemp,rotation);
        System.arraycopy(posTemp, 0, data, 1+8*2, 8);

        getButtonPosition(btn3,posTemp,rotation);
        System.arraycopy(posTemp, 0, data, 1+8*3, 8);

        getButtonPosition(btn4,posTemp,rotation);
        System.arraycopy(posTemp, 0, data, 1+8*4, 8);

        getButtonPosition(btn5,posTemp,rotation);
        System.arraycopy(posTemp, 0, data, 1+8*5, 8);

        getButtonPosition(btn6,posTemp,rotation);
        System.arraycopy(posTemp, 0, data, 1+8*6, 8);

        getButtonPosition(btn7,posTemp,rotation);
        System.arraycopy(posTemp, 0, data, 1+8*7, 8);

        getButtonPosition(btn8,posTemp,rotation);
        System.arraycopy(posTemp, 0, data, 1+8*8, 8);

        getButtonPosition(btn9,posTemp,rotation);
        System.arraycopy(posTemp, 0, data, 1+8*9, 8);

        getButtonPosition(btnA,posTemp,rotation);
        System.arraycopy(posTemp, 0, data, 1+8*10, 8);

        getButtonPosition(btnB,posTemp,rotation);
        System.arraycopy(posTemp, 0, data, 1+8*11, 8);

        getButtonPosition(btnC,posTemp,rotation);
        System.arraycopy(posTemp, 0, data, 1+8*12, 8);

        return 0;
    }

    /**
     * generatePINPrepareData(): 生成键盘的PIN数据.
     *
     * @param byte[] data: 导出的加密数据
     * @param Button btn0: 数字0的Button
     * @param Button btn1: 数字1的Button
     * @param Button btn2: 数字2的Button
     * @param Button btn3: 数字3的Button
     * @param Button btn4: 数字4的Button
     * @param Button btn5: 数字5的Button
     * @param Button btn6: 数字6的Button
     * @param Button btn7: 数字7的Button
     * @param Button btn8: 数字8的Button
     * @param Button btn9: 数字9的Button
     * @param Button btnA: 数字A的Button
     * @param Button btnB: 数字B的Button
     * @param Button btnC: 数字C的Button
     * @param Activity act:当前界面
     * @return
     */
    public int generatePINPrepareData(byte[] data,
                                      Button btn0, Button btn1, Button btn2, Button btn3, Button btn4,
                                      Button btn5, Button btn6, Button btn7, Button btn8, Button btn9,
                                      Button btnA, Button btnB, Button btnC,
                                      Activity act)
    {
        int rotation = 0;

        if (act == null)
        {
            return -1;
        }
        // Display.getRotation() returns 0 to 3 for 0, 90, 180 and 270 degrees, the same values
        // getButtonPosition branches on.
        rotation = act.getWindowManager().getDefaultDisplay().getRotation();
        Log.e("sdk4base","current rotation is "+rotation);

        return generatePINPrepareData(data,
                                      btn0,  btn1,  btn2,  btn3,  btn4,
                                      btn5,  btn6,  btn7,  btn8,  btn9,
                                      btnA,  btnB,  btnC,
                                      rotation);


    }

    /* [AIDL]: Core
     * ** genereateRandomNum(): 获取随机数  
     */
    public int genereateRandomNum(int len, byte[] randomNum)
            throws RemoteException {
        return mService.genereateRandomNum(len, randomNum);
    }

    /* [AIDL]: Core
     * ** getBatteryLevel(): 查询电池信息    
     */
    public int getBatteryLevel(byte[] Status) throws RemoteException {
        return mService.getBatteryLevel(Status);
    }

    /* [AIDL]: Core
     * ** getDateTime(): 获取硬件时间  
     */
    public int getDateTime(byte[] pbDateTime) throws RemoteException {
        return mService.getDateTime(pbDateTime);
    }

    /**
     * getDeviceEncryptData(): 对硬件序列号进行加密.
     *
     * @param String deviceSerialNumber: 硬件序列号
     * @param String randomSeed: 随机数种子
     * @return
     */
    public String getDeviceEncryptData(String deviceSerialNumber, String randomSeed) throws UnsupportedEncodingException,RemoteException {
    	// A null serial or seed is appended as the text "null", which then takes part in the
    	// result.
    	StringBuilder stringBuilder = new StringBuilder();
    	stringBuilder.append(deviceSerialNumber);
    	stringBuilder.append(randomSeed);
        String str1 = stringBuilder.toString();

        Log.d("send--","getDeviceEncryptData.deviceSerialNumber=="+deviceSerialNumber+":randomSeed=="+randomSeed);
        byte[] bytes1 = str1.getBytes("US-ASCII");
        int length_1 = bytes1.length;
        // 补0（长度已是16的整数倍时也补一整组）
        int fillLen = 16 - length_1 % 16;
        byte[] plaintext = bytes1;
        if (fillLen != 0) {
            plaintext = new byte[length_1 + fillLen];
            Arrays.fill(plaintext,0,plaintext.length,(byte) 0x00);
            System.arraycopy(bytes1,0,plaintext,0,bytes1.length);
        }
        // groupCount is at least 1, because plaintext is never empty after padding.
        int groupCount = plaintext.length / 16; // 获取分组数
        Log.d("send--","getDeviceEncryptData.groupCount=="+groupCount);
        byte[][] group = new byte[groupCount][16];
        for (int i = 0; i<groupCount; i++){
            System.arraycopy(plaintext,i*16,group[i],0,16);
        }
        // Folds every 16-byte group into group[0] by XOR. With one group, group[0] is used as it
        // is.
        for (int i = 1; i < groupCount; i++) {
            XOR(group[0],group[i]);
        }
        String result =  HEX.bytesToHex(group[0]);
        // The substrings here and below need result to hold at least 32 characters. The first 16
        // hex characters, taken as ASCII bytes, are the 16-byte input of the first pass.
        String substring_16 = result.substring(0, 16);
        Log.d("send--","getDeviceEncryptData.result=="+result+":substring_16=="+substring_16);

        byte[] encryptResult = SM4KeyEncrypt(substring_16.getBytes("US-ASCII"));
        // If either device pass fails, the whole method returns an empty string instead of
        // throwing.
        if(encryptResult == null)
        {
            return "";
        }
        Log.d("send--","getDeviceEncryptData.encryptResult.length=="+encryptResult.length);

        // The second 16 hex characters, as ASCII bytes, are XORed into the first pass result
        // before the second pass. Both arrays are 16 bytes long, which satisfies XOR's length
        // rule.
        String substring_32 = result.substring(16, 32);
        XOR(encryptResult,substring_32.getBytes("US-ASCII"));
        byte[] encryptResult_2 = SM4KeyEncrypt(encryptResult);
        if(encryptResult_2 == null)
        {
            return "";
        }
        Log.d("send--","getDeviceEncryptData.substring_32=="+substring_32+":encryptResult_2=="+HEX.bytesToHex(encryptResult_2).substring(0,8));
        // Only the first 8 hex characters of the second pass result are returned.
        return HEX.bytesToHex(encryptResult_2).substring(0,8);
    }
    
    /* [AIDL]: Core
     * ** getDevicesVersion(): 获取硬件版本号   
     */
    public int getDevicesVersion(byte[] ucCurrentVersion,
            int[] usTime) throws RemoteException {
        return mService.getDevicesVersion(ucCurrentVersion,usTime);
    }

    public int getGMStatus(byte[] status, int[] time) throws RemoteException {
        return mService.getGMStatus(status, time);
    }

    /* [AIDL]: Core
     * ** getMac(): 获取Mac值   
     */
    public int getMac(byte[] transData, int encryptMode,
            byte[] ucResult, int[] mac_len) throws RemoteException {
        return mService.getMac(transData, encryptMode, ucResult, mac_len);
    }
    /* [AIDL]: Core
     * ** getMacEx(): 获取Mac值   
     */
    public int getMacEx(String keyNameStr, int keyIndex, byte[] InData,int lenInData, byte[] iv,
            int mode, byte[] outData, int[] lenOutData) throws RemoteException {
        return mService.getMacEx(keyNameStr, keyIndex, InData, lenInData, iv, mode, outData, lenOutData);
    }


    /*
     * *  getMacForIPEK(): 使用指定算法保护的密钥生成Mac值
     *    psProofKeyName,     校验密钥密钥名称
     *    nLenInData,         输入数据明文的长度
     *    pbInData,           需要生成Mac的数据
     *    lenResult,          返回结果的Mac值
     *    pbResult,           Mac的长度
     *    nProofKeyValueLen,  校验值的长度
     *    nProofKeyValue,     校验值
     *    nProofKeyNameLen,   校验密钥名称的长度
     *    nMACMode,没有填充规则，MAC_MODE_NONE\MAC_MODE_ISO\MAC_MODE_ANSI\MAC_MODE_PBOC\MAC_MODE_PBOC_9797
     *    nAlg, 加解密算法 ENCRYPT_MODE_ECB,ENCRYPT_MODE_CBC (AID)
     *    pbIV,            用于CBC解密，(AID)
     * 0     成功
     * -1     发送或读取消息失败
     * -2     消息格式错误
     * -3     用户终止
     * -4     用户取消
     * -5     超时退出
     * -6     密码为空
     * -7     硬件不支持
     * -8     参数错误
     * -9     安全模块锁定
     * -10    安全模块错误
     */
    /* [AIDL]: Core
     * ** getMacForIPEK(): 使用加密服务器下载的密钥对生成Mac值，只允许生成保护类型的密钥为IPEK的Mac.    
     */
    public int getMacForIPEK(String keyNameStr, int keyIndex, int algmode, byte[] barInData,
            int nInDataLen, byte[] pIV, int macAlgFlag, byte[] pOutData, int[] szOutDataLen) throws RemoteException {
        return mService.getMacForIPEK(keyNameStr, keyIndex, algmode, barInData, nInDataLen, pIV, macAlgFlag, pOutData, szOutDataLen);
    }

    /*
     * *  getMacWithAlgorithm(): 使用指定算法保护的密钥生成Mac值
     *    psProofKeyName,     校验密钥密钥名称
     *    nLenInData,         输入数据明文的长度
     *    pbInData,           需要生成Mac的数据
     *    lenResult,          返回结果的Mac值
     *    pbResult,           Mac的长度
     *    nProofKeyValueLen,  校验值的长度
     *    nProofKeyValue,     校验值
     *    nProofKeyNameLen,   校验密钥名称的长度
     *    alg                 采用la=ALGORITHM_DES,la= ALGORITHM_3DES,la= ALGORITHM_AES(AID)
     *    nMACMode,没有填充规则，MAC_MODE_NONE\MAC_MODE_ISO\MAC_MODE_ANSI\MAC_MODE_PBOC\MAC_MODE_PBOC_9797
     *    nAlg, 加解密算法 ENCRYPT_MODE_ECB,ENCRYPT_MODE_CBC (AID)
     *    pbIV,            用于CBC解密，(AID)
     *
     * 0     成功
     * -1     发送或读取消息失败
     * -2     消息格式错误
     * -3     用户终止
     * -4     用户取消
     * -5     超时退出
     * -6     密码为空
     * -7     硬件不支持
     * -8     参数错误
     * -9     安全模块锁定
     * -10    安全模块错误
     */
    /* [AIDL]: Core
     * ** getMacWithAlgorithm(): 使用指定算法保护的密钥生成Mac值，只允许生成保护类型的密钥为T开头的Mac.    
     */
    public int getMacWithAlgorithm(String keyNameStr, int keyIndex,int alg, byte[] barInData, 
            int nInDataLen, byte[] pIV, int macAlgFlag,
            byte[] pOutData, int[] szOutDataLen) throws RemoteException {
        return mService.getMacWithAlgorithm(keyNameStr, keyIndex, alg, barInData, nInDataLen, pIV, macAlgFlag, pOutData, szOutDataLen);
    }


    /* [AIDL]: Core
     * ** getTamper(): 获取截取保护  
     */
    public int getTamper(byte[] level, int[] time) throws RemoteException {
        return mService.getTamper(level, time);
    }

    /* [AIDL]: Core
     * ** led(): 根据参数控制led灯  
     * iLedID: 指明需要控制的LED灯ID
     * 0    右灯
     * 1    左灯
     * iLedColor: 指明需要设置的LED灯颜色
     * 0    LED灯不亮，其它LED灯颜色不受影响
     * 1    LED灯亮红色，其它LED灯颜色不受影响
     * 2    LED灯亮绿色，其它LED灯颜色不受影响
     * 3    LED灯亮蓝色，其它LED灯颜色不受影响
     * 4    LED灯亮黄色，其它LED灯颜色不受影响
     * 5    关闭所有LED颜色（iLedID参数无效）
     * iTimeOn: 指明LED灯维持多长时间，单位：100ms
     * 0-255表示（0-25500ms）
     * iTimeOff: 指明LED灯不亮多长时间，单位：100ms
     * 0-255表示（0-25500ms）
     * iCount: 闪烁次数 0：表示重复闪烁 1-255：刷闪烁次数  
     */
    public int led(int iLedID, int iLedColor, int iTimeOn, int iTimeOff,
            int iCount) throws RemoteException {
        return mService.led(iLedID, iLedColor, iTimeOn, iTimeOff, iCount);
    }

    /**
     * pinPadRotation(): 获取键盘的旋转方向.
     * @return int rotation: 0: 0度旋转，1：90度旋转，2：180度旋转，3：270度旋转
     */
    public int pinPadRotation() throws RemoteException {
        return mService.pinPadRotation();
    }
    
    /**
     * readDeviceSN(): 软件制定的读取序列号.
     * @return
     */
    public String readDeviceSN() throws RemoteException {
        // Built locally from Build.SERIAL behind the fixed prefixes "000010" and "04". The service
        // is not queried, so the result changes only with Build.SERIAL.
        String tmp = "000010";
        String head = "04";
        String sn = Build.SERIAL;
        tmp = tmp+head;
        tmp = tmp+sn;
        Log.d("send--","readDeviceSN=="+tmp);
        return tmp;
    }

    /* [AIDL]: Core
     * ** readSN(): 读取序列号  
     */
    public int readSN(byte[] sn, int[] sn_len) throws RemoteException {
        return mService.readSN(sn, sn_len);
    }

    /* [AIDL]: Core
     * ** setDateTime(): 设置硬件时间  
     */
    public int setDateTime(byte[] pbDateTime) throws RemoteException {
        return mService.setDateTime(pbDateTime);
    }

    /* [AIDL]: Core
     * ** startPinInput(): 发送ICT    
     */
    public int startPinInput(int mode, String szAppRef, int nPANLen,
            int nTimeOut, int lenPAN, int iAdviceLen, byte[] pszPAN,
            int lenPubKey, byte[] pszPubKey, ICallbackListener tempCallback)
            throws RemoteException {

        return mService.startPinInput(mode,  szAppRef,  nPANLen,nTimeOut,  lenPAN,  iAdviceLen,
                                      pszPAN,  lenPubKey,  pszPubKey,tempCallback);
    }
    
    /**
     * 
    **************IPEK******************
    *szAppRef, 密钥名称
    *conVersionPAN ,加密的卡号
    *nTimeOut,     输入超时时间
    *iAdviceLen,   请用户输入min - max 位密码
    *lenPAN,       卡号长度
    * pszPAN,      卡号
    * lenPubKey,   alg
    * pszPubKey    MackeyName-Md5
    * tempCallback
    */
    /* [AIDL]: Core
     * ** startPinInputForIPEK(): 发送ICT   
     */
    public int startPinInputForIPEK(int mode, String KeyName, int nB3DESoperationType, int nPANLen, int nTimeOut,
                                    int PINReturnMode, byte[] conVersionPAN, int lenPAN, byte[] pszMackeyName,
                                    ICallbackListener tempCallback) throws RemoteException {
        return mService.startPinInputForIPEK(mode, KeyName, nB3DESoperationType, nPANLen, nTimeOut,
        		PINReturnMode, conVersionPAN, lenPAN, pszMackeyName, tempCallback);

    }


    /* [AIDL]: Core
     * ** writeCallBackData(): 写回调函数数据  
     */
    public int writeCallBackData(byte[] extData, int len)
            throws RemoteException {
        return mService.writeCallBackData(extData, len);
    }
    /* [AIDL]: Core
     * ** writeCallBackDataWithCommandID(): 写回调函数数据
     */
    public int writeCallBackDataWithCommandID(int command, byte[] data, int len)
            throws RemoteException {
        return mService.writeCallBackDataWithCommandID(command, data, len);
    }

    /* [AIDL]: Core
     * ** writeSN(): 写序列号  
     */
    public int writeSN(byte[] sn, int len) throws RemoteException {
        return mService.writeSN(sn, len);
    }
}
