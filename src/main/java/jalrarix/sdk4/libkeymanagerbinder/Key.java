package jalrarix.sdk4.libkeymanagerbinder;

import android.content.Context;
import android.os.RemoteException;
import android.util.Log;

import jalrarix.sdk4.keymanager.IKeyManagerService;

/**
 * Wrapper over IKeyManagerService. Apart from the null check in InjectKTK(params), nothing is
 * validated here, so ranges such as keyIndex 1-16 are left to the service.
 */
public class Key extends BaseBinder {
    static final String TAG = "Key";

    private IKeyManagerService mService;

    public static final byte PIN_CMD_PREPARE = 0x01;
    public static final byte PIN_CMD_UPDATE = 0x02;
    public static final byte PIN_CMD_QUIT = 0x03;

    public static final byte PIN_PREPARE_ONLINE = 0x01;
    public static final byte PIN_PREPARE_OFFLINE = 0x02;
    public static final byte PIN_PREPARE_APassword = 0x11;
    public static final byte PIN_PREPARE_BPAssword = 0x12;
    public static final byte PIN_PREPARE_APAsswordNew = 0x21;
    public static final byte PIN_PREPARE_BPAsswordNew = 0x22;

    public static final byte PIN_QUIT_SUCCESS = 0x00;
    /**
     * Negative codes fit in a byte since they lie within -128..127. Widening to int keeps the
     * sign, so -5 stays -5.
     */
    public static final byte PIN_QUIT_TIMEOUT = -5;
    public static final byte PIN_QUIT_CANCEL = -4;
    public static final byte PIN_QUIT_ERROR = -10;
    public static final byte PIN_QUIT_BYPASS = -11;
    public static final byte PIN_QUIT_ERRORPAN = -14;

    /**
     * PIN_QUIT_NOUPLOAD equals PIN_QUIT_SUCCESS (both 0); only the constant group, not the value,
     * tells them apart.
     */
    public static final byte PIN_QUIT_NOUPLOAD = 0x00;
    public static final byte PIN_QUIT_PAINUPLOAD = 0x01;
    public static final byte PIN_QUIT_PINBLOCKUPLOAD = 0x02;

    //更新主密钥  更新密钥类型(输入 Byte)  更新密钥索引(输入 Byte) 更新更新密钥长度(输入 Byte)
    public static final byte PMK_UPADATE_KEYTYPE = 0x1;
    public static final byte PMK_UPDATE_KEYINDEX = 0x1;
    /**
     * 0x10 is 16. PMK_UPADATE_KEYTYPE and PMK_UPDATE_KEYINDEX are both 1, so they can't be told
     * apart by value.
     */
    public static final byte PMK_UPDATE_KEYLEN = 0x10;

    public static final byte KEY_PROTECT_ZERO = 0x0;    //密钥系索引： 不使用密钥加密写入密钥
    /**
     * KEY_PROTECT_TLK and KEY_PROTECT_TMK use the same numbers as KEY_REQUEST_TLK and
     * KEY_REQUEST_TMK, 1 and 3.
     */
    public static final byte KEY_PROTECT_TLK = 0x01;     //密钥系索引： 使用TLK密钥加密写入新的密钥
    public static final byte KEY_PROTECT_TMK = 0x03;     //密钥系索引： 使用TMK密钥加密写入新的密钥

    public static final byte KEY_REQUEST_TLK = 0x01;     //密钥索引：    TLK 密钥
    public static final byte KEY_REQUEST_TMK = 0x03;     //密钥索引：    TMK 密钥
    public static final byte KEY_REQUEST_IPEK = 0x04;    //密钥索引：    POS 终端 PIN 输入所用密钥（IPEK 密钥索引：密钥索引）
    public static final byte KEY_REQUEST_KBPK = 0x05;    //密钥索引：    KBPK 密钥(只可用于导入密钥）
    public static final byte KEY_REQUEST_PEK = 0x08;     //密钥索引：    PEK 密钥索引：(只可用于PIN 加密）
    public static final byte KEY_REQUEST_DEK = 0x09;     //密钥索   引：   DEK 密钥索引：(只可用于数据加/解密)
    public static final byte KEY_REQUEST_MAK = 0x0A;     //密钥索引：     MAK 密钥索引:(只可用于 MAC 计算)
    public static final byte KEY_REQUEST_DDEK = 0x19;    //密钥索引:      DDEK 密钥(只可用于解密数据)
    public static final byte KEY_REQUEST_DMAK = 0x1A;    //密钥索引：     DMAK 密钥(只可用于MAC 计算)

    public Key(Context context) {
        getInstance(context);
        // BINDER_NONE is -1, the same code the IBaseService wrappers pass. getInstance must run
        // first because it connects the static pool that queryBinder reads. A null binder leaves
        // mService null.
        mService = IKeyManagerService.Stub.asInterface(queryBinder(BINDER_NONE));
    }
    /**
     * 注入子密钥 --- all
     * @param algorithmType     固定为0x00
     * @param keyType           密钥类型    KEY_REQUEST_DEK  KEY_REQUEST_MAK  KEY_REQUEST_PEK  KEY_REQUEST_DDEK  KEY_REQUEST_DMAK
     * @param keyIndex          密钥索引      (1-16)
     * @param protectKeyType    索引密钥类型    KEY_PROTECT_ZERO  KEY_PROTECT_TLK  KEY_PROTECT_TMK
     * @param protectKeyIndex   索引密钥索引  0  1-16
     * @param keyLength         密钥长度
     * @param keyData           密钥数据
     * @param inputChecksumLength  输入密钥数据校验值长度
     * @param inputChecksum        密钥数据校验值
     * @param outputChecksumLength    输出密钥数据校验值长度
     * @param ktkLength               KTK密钥长度
     * @param ktkData                 KTK密钥数据
     * @param ktkChecksumLength       KTK密钥数据校验值长度
     * @param ktkChecksum             KTK密钥数据校验值
     * @param output_checksum         输出密钥数据校验值
     * @param packageName             调用者包名
     * @throws android.os.RemoteException
     */
    public int InjectKTK(int algorithmType,
                         int keyType,
                         int keyIndex,
                         int protectKeyType,
                         int protectKeyIndex,
                         int keyLength,
                         byte[] keyData,
                         int inputChecksumLength,
                         byte[] inputChecksum,
                         int outputChecksumLength,
                         int ktkLength,
                         byte[] ktkData,
                         int ktkChecksumLength,
                         byte[] ktkChecksum,
                         byte[] output_checksum,
                         String packageName) throws RemoteException {
        // Sixteen arguments go out positionally. Swapping two ints compiles silently, so keep the
        // order aligned with the service signature.
        return mService.InjectKTK(algorithmType,
                keyType,
                keyIndex,
                protectKeyType,
                protectKeyIndex,
                keyLength,
                keyData,
                inputChecksumLength,
                inputChecksum,
                outputChecksumLength,
                ktkLength,
                ktkData,
                ktkChecksumLength,
                ktkChecksum,
                output_checksum,packageName);
    }

    /**
     * A null params returns -1 without a remote call. Otherwise the fields go to the service in
     * the same order as the positional overload.
     */
    public int InjectKTK(InjectKTKParameters params) throws RemoteException{
        if(params == null){
            Log.e(TAG,"parameters is null");
            return -1;
        }
        return mService.InjectKTK(params.AlgorithmType,
                params.KeyType,
                params.KeyIndex,
                params.ProtectKeyType,
                params.ProtectKeyIndex,
                params.KeyLength,
                params.KeyData,
                params.InputChecksumLength,
                params.InputChecksum,
                params.OutputChecksumLength,
                params.KTKLength,
                params.KTKData,
                params.KTKChecksumLength,
                params.KTKChecksum,
                params.OutputChecksum,params.PackageName);
    }

    public void setPackageName(String packagename)  throws RemoteException{
        mService.setPackageName(packagename);
    }

    public int updateDeviceKey() throws RemoteException {
        // Forwards to updateDeviceKeyEx; the wrapper name differs.
        return this.mService.updateDeviceKeyEx();
    }

    /**
     * 校验密钥是否已经注入
     * @param packageName 调用者包名      com.xxx.xxx.xx
     * @param keyIndex 密钥索引 (1-16)
     * @return 0：表示密钥已经注入。
     * @throws RemoteException
     */
    public int checkKeyExist(String packageName,int keyIndex) throws RemoteException {
        return this.mService.checkKeyExist(packageName,keyIndex);
    }

    /**
     * 获取检验值,用于检验平台密钥及子密钥是否已经注入
     *
     * @throws RemoteException
     */
    public String pinpadGetTransmitKey() throws RemoteException {
        return this.mService.pinpadGetTransmitKey();
    }

    /**
     * 更新主密钥
     * @param flag     已弃用
     * @param PackageName 调用者包名
     * @throws RemoteException
     */
    public int pinpadUpdateMasterKey(int flag,String PackageName) throws RemoteException {
        // flag is still forwarded even though it is documented as deprecated.
        return this.mService.pinpadUpdateMasterKey(flag,PackageName);
    }

    /**
     * 擦除密码键盘内所有标准密钥区硬件保存区域的数据,调用后,标准密钥区存入PED的密钥全部清空,没有数据
     * 密钥输入模块不工作时,使用此接口不作任何处理,返回 0.
     * 注意:PED接口在映射时,此接口不映射.SDK 时此接口不映射
     * @return 擦除成功,返回 0. 擦除失败,返回负整数
     * @throws android.os.RemoteException
     */
    public int erasePED() throws RemoteException {
        return mService.erasePED();
    }

    /**
     * 更新子密钥
     * @param algorithmType     无论传入任何值，会被屏蔽掉。内具体， 为（0x00） 即：ECB(电子密码本)模式
     * @param keyType           密钥类型    KEY_REQUEST_DEK  KEY_REQUEST_MAK  KEY_REQUEST_PEK  KEY_REQUEST_DDEK  KEY_REQUEST_DMAK
     * @param keyIndex          密钥索引      (1-16)
     * @param keyInputdata        密钥数据      密文数据：16 个字节 BCD 码 (32 个 ASCII 码)
     * @param keyInChkvData       输入密钥验证数据：16 个字节 BCD 码 (32 个 ASCII 码)
     * @param protectKeyIndex   索引密钥索引  0  1-16
     * @param protectKeyData    索引密钥数据
     * @param PackageName           调用者包名
     * @param keyOutChkvlen     输出检验值需要校验的字节数
     * @throws android.os.RemoteException
     */
    public int updateKeyWithAlgorithm(int algorithmType,
                          int keyType, int keyIndex, byte[] keyInputdata,
                          byte[] keyInChkvData, boolean update_always_flag,
                          int protectKeyIndex, byte[] protectKeyData, String PackageName, int keyOutChkvlen) throws RemoteException {
        return this.mService.updateKeyWithAlgorithm(algorithmType, keyType, keyIndex,
                keyInputdata,
                keyInChkvData, update_always_flag, protectKeyIndex, protectKeyData, PackageName, keyOutChkvlen);
    }

    public int updateKeyEx(int keyType, int keyIndex, byte[] keyInputdata,
                           byte[] keyInChkvData, boolean update_always_flag,
                           int protectKeyIndex, byte[] protectKeyData, String PackageName, int keyOutChkvlen) throws RemoteException {
        // Same as updateKeyWithAlgorithm without algorithmType; the remaining arguments pass in
        // the same order.
        return this.mService.updateKeyEx(keyType, keyIndex,
                keyInputdata,
                keyInChkvData, update_always_flag, protectKeyIndex, protectKeyData, PackageName, keyOutChkvlen);
    }

    public int InjectIKSN(String packagename,int keyIndex,byte[] KSN) throws RemoteException{
        return mService.InjectIKSN(packagename,keyIndex,KSN);
    }

    /**
     * 初始化TDK密钥，只支持 TDES、AES 算法
     * @param key_index		密钥索引
     * @param ksn			初始值 KSN
     * @param key_in_data	密钥数据
     * @param data_len		密钥长度
     * @throws android.os.RemoteException
     *
     */
    public int UpdateWorkingKey(int use_tdk, int key_type,
                                int key_index, byte []ksn,
                                byte []key_in_data,
                                int data_len, int algorithmType,
                                byte[] tik_data,
                                byte[] wrappedKeyChkv,
                                int wrappedKeyLen, int andKey_Value_Len,
                                byte[] rawkeychkv,
                                byte[] ebkchkv) throws RemoteException{
        // All thirteen arguments go to the service unchanged and in declared order.
        return mService.UpdateWorkingKey(use_tdk,key_type,key_index,ksn,key_in_data,data_len,
                algorithmType,tik_data,wrappedKeyChkv,wrappedKeyLen,andKey_Value_Len,rawkeychkv,ebkchkv);
    }

    /**
     * 获取ksn
     * @param packagename  调用者包名
     * @param key			输出密钥值buf
     * @param keyLen		输出密钥长度
     * @throws android.os.RemoteException
     *
     */
    public int GetKSN(String packagename,byte []key, int []keyLen) throws RemoteException{
        // key and keyLen are caller-allocated arrays handed to the service. This wrapper neither
        // sizes nor reads them.
        return mService.GetKSN(packagename,key,keyLen);
    }



    /**
     * 执行密钥ksn自增
     * @param PackageName  调用者包名
     */
    public int IncreaseKSN(String PackageName) throws RemoteException{
        // Returns the service's code unchanged; nothing is incremented on this side.
        return mService.IncreaseKSN(PackageName);
    }
}
