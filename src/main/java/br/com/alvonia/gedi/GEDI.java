package br.com.alvonia.gedi;

/**
 * Top-level access to the terminal peripherals. Methods return int status codes from RET, with 0
 * meaning success. Results come back through arrays the caller supplies. An int[] is a one-element
 * holder; for length holders such as atrLength, the docs give [0] as the buffer size on entry and
 * the filled size on return.
 */
public interface GEDI {

    CL Cl();

    CRYPT Crypt();

    int EnterEng(String pass);

    INFO Info();

    void KBD_Set(KBDData data);

    KBD Kbd();

    KMS Kms();

    MSR Msr();

    SMART Smart();

    SYS Sys();

    /**
     * Methods to control the contact card reader.
     */
    public interface SMART {

        /**
         * Chip types for the type argument of ResetEMV and WarmResetEMV. The STATUS_ values that
         * follow are what those calls and Status write into the status holder, running 0 to 2 from
         * absent to active.
         */
        int TYPE_T0 = 0;
        int TYPE_T1 = 1;
        int TYPE_MEM = 2;
        int TYPE_I2C = 3;
        //
        int STATUS_ABSENT = 0;
        int STATUS_PRESENT = 1;
        int STATUS_ACTIVE = 2;

        /**
         * Turns off card slot power supply.
         *
         * @param slot Card slot
         * @return Status code
         */
        int PowerOff(int slot);

        /**
         * Turns on card slot power supply using the standard EMV activation process.
         *
         * @param slot       Card slot
         * @param type       Chip type (T=0, T=1, Memory, I2C)
         * @param atr        Buffer where the ATR is copied
         * @param atrLength  ATR length (here is expected the ATR buffer size and the API will be responsible to set the exact ATR size in the buffer)
         * @param cardStatus Card status after the activation
         * @return Status code
         */
        int ResetEMV(int slot, int type, byte[] atr, int[] atrLength, int[] cardStatus);

        /**
         * Transceives an APDU message.
         *
         * @param slot           Card slot
         * @param in             Command APDU buffer
         * @param inLength       Command APDU length
         * @param out            Buffer where the response APDU will be copied
         * @param outMaxLength   Buffer size (here is expected the response APDU buffer size and the API will be responsible to set the exact response APDU size in the buffer)
         * @return Status code
         */
        int SendAPDU(int slot, byte[] in, int inLength, byte[] out, int[] outMaxLength);

        /**
         * Gives information about the card currently in the slot.
         *
         * @param slot   Card slot
         * @param status Card status
         * @return Status code
         */
        int Status(int slot, int[] status);

        /**
         * Performs a warm reset of the card in the slot.
         *
         * @param slot      Card slot
         * @param type      Chip type
         * @param atr       Buffer where the ATR is copied
         * @param atrLength ATR length
         * @param status    Card status after the reset
         * @return Status code
         */
        int WarmResetEMV(int slot, int type, byte[] atr, int[] atrLength, int[] status);
    }

    /**
     * Methods to control the contactless card reader.
     */
    public interface CL {

        /**
         * Polls for ISO14443 cards.
         *
         * @param timeout                  Maximum time to wait for a card (in ms)
         * @return RET_OK or RET_CL_NO_RESPONSE if no card is detected within the requested timeout
         */

        public int ISOPolling(int timeout);



        /**
         * Resets a Found ISO14443A-4 card when it's found.
         *
         * @param atr                  Buffer where the ATR is copied
         * @param atrLength            ATR length (here is expected the ATR buffer size and the API will be responsible to set the exact ATR size in the buffer)
         * @return RET_OK
         */

        public int ResetEMV(byte[] atr, int[] atrLength);


        /**
         * Sends a command APDU to the card detected by ISOPolling.
         *
         * @param inData        Command APDU buffer
         * @param inDataLen     Command APDU length
         * @param outData       Buffer where the response APDU will be copied
         * @param outDataLen    Buffer size (here is expected the response APDU buffer size and
         *                      the API will be responsible to set the exact response APDU size in the buffer)
         * @return Status code
         */

        public int SendAPDU(byte[] inData, int inDataLen, byte[] outData, int[] outDataLen);

    }

    /**
     * OP_ values are the mode argument of DES: 0 encrypts and 1 decrypts.
     */
    public interface CRYPT {
        int OP_ENCRYPTION = 0;
        int OP_DECRYPTION = 1;

        public int DES(int mode, byte[] key, byte[] in, byte[] out);

        public int RNG(byte[] out);

        public int RSA(byte[] modulus, byte[] exponent, byte[] in, byte[] out);
    }

    /**
     * CONTROL_NUMBER_ values pick which identifier ControlNumberGet reads and ControlNumberSet
     * writes. Numbering starts at 1, so 0 is not among them.
     */
    public interface INFO {
        int CONTROL_NUMBER_SN = 1;
        int CONTROL_NUMBER_CHASSIS = 2;
        int CONTROL_NUMBER_SEAL = 3;

        public int ControlNumberGet(int controlNumber, byte[] value);

        public int ControlNumberSet(int controlNumber, byte[] value);

        public int FirmwareVersionGet(byte[] value);
    }

    /**
     * Key codes come in two runs: 0 to 3, then 100 to 121 for the remaining keys. No code falls
     * between 4 and 99.
     */
    public interface KBD {
        int KEY_INVALID = 0;
        int KEY_NONE = 1;
        int KEY_UNKNOWN = 2;
        int KEY_ASTERISK = 3;
        int KEY_F1 = 100;
        int KEY_F2 = 101;
        int KEY_F3 = 102;
        int KEY_F4 = 103;
        int KEY_UP = 104;
        int KEY_DOWN = 105;
        /**
         * The digit keys are contiguous from 106 to 115, so a digit is its code minus KEY_NUM0:
         * KEY_NUM7 gives 113 - 106 = 7. Inserting a code inside this run would break that
         * arithmetic.
         */
        int KEY_NUM0 = 106;
        int KEY_NUM1 = 107;
        int KEY_NUM2 = 108;
        int KEY_NUM3 = 109;
        int KEY_NUM4 = 110;
        int KEY_NUM5 = 111;
        int KEY_NUM6 = 112;
        int KEY_NUM7 = 113;
        int KEY_NUM8 = 114;
        int KEY_NUM9 = 115;
        int KEY_SHIFT = 116;
        int KEY_DOT = 117;
        int KEY_CANCEL = 118;
        int KEY_CLEAR = 119;
        int KEY_ENTER = 120;
        int KEY_POWER = 121;

        public int Get(int[] key, int timeout, boolean clear);
    }

    /**
     * Keys are addressed by a KEYTYPE_ value, a KEYPURPOSE_ value as keyUsage, and an index.
     * GetPINBlock takes a BLOCKTYPE_ value as blockType.
     */
    public interface KMS {

        public int KeyPresenceTest(int keyType, int keyUsage, int keyIndex);

        public int SavePlainKey(int keyType, int keyUsage, int keyIndex, byte[] plainKey, byte[] plainKSN);

        public int CapturePIN(int globalTimeout, int minPINLen, int maxPINLen, boolean nullPIN);

        public int GetPINBlock(int keyType, int keyIndex, byte[] workingKey, int blockType, String promptMessage, byte[] pinBlockOut, byte[] ksnOut);

        public int EncryptData(int keyType, int keyIndex, byte[] dataIn, byte[] workingKey, byte[] ivIn, byte[] dataOut);

        public int DUKPTKSNGet(int keyType, int keyUsage, int keyIndex, byte[] ksnOut);

        public int Reset();

        /**
         * Interface fields are implicitly public, static and final, so these constants cannot be
         * reassigned even though final is not written.
         */
        public static int KEYTYPE_DES = 0;
        public static int KEYTYPE_TDES = 1;
        public static int KEYTYPE_DUKPT_DES = 2;
        public static int KEYTYPE_DUKPT_TDES = 3;
        public static int KEYTYPE_AES = 4;
        public static int KEYTYPE_RSA = 5;

        public static int KEYPURPOSE_PIN = 0;
        public static int KEYPURPOSE_DATA = 1;
        public static int KEYPURPOSE_KEK = 2;
        public static int KEYPURPOSE_SRED = 3;
        public static int KEYPURPOSE_AUTH = 4;

        /**
         * Block types are grouped by family in the high hex digit, and the low digit numbers them
         * within it. ISO formats run 0x10 to 0x14, so ISO_3 is 0x13 = 19, and AS2805_8 is 0xA8 =
         * 168. Place new values inside their family's block.
         */
        public static int BLOCKTYPE_ANSI_0 = 0;
        public static int BLOCKTYPE_ANSI_1 = 1;
        public static int BLOCKTYPE_ISO_0 = 16;
        public static int BLOCKTYPE_ISO_1 = 17;
        public static int BLOCKTYPE_ISO_2 = 18;
        public static int BLOCKTYPE_ISO_3 = 19;
        public static int BLOCKTYPE_ISO_4 = 20;
        public static int BLOCKTYPE_VISA_1 = 33;
        public static int BLOCKTYPE_VISA_2 = 34;
        public static int BLOCKTYPE_VISA_3 = 35;
        public static int BLOCKTYPE_VISA_4 = 36;
        public static int BLOCKTYPE_ECI_1 = 49;
        public static int BLOCKTYPE_ECI_2 = 50;
        public static int BLOCKTYPE_ECI_3 = 51;
        public static int BLOCKTYPE_ECI_4 = 52;
        public static int BLOCKTYPE_BBB_16 = 64;
        public static int BLOCKTYPE_IBM_3621 = 65;
        public static int BLOCKTYPE_IBM_3624 = 66;
        public static int BLOCKTYPE_IBM_5906 = 67;
        public static int BLOCKTYPE_IBM_4704 = 68;
        public static int BLOCKTYPE_BANKSYS = 80;
        public static int BLOCKTYPE_DIEBOLD = 81;
        public static int BLOCKTYPE_DIEBOLD_CN = 82;
        public static int BLOCKTYPE_NCR = 84;
        public static int BLOCKTYPE_OEM_1 = 85;
        public static int BLOCKTYPE_AS2805_1 = 161;
        public static int BLOCKTYPE_AS2805_8 = 168;
        public static int BLOCKTYPE_CEF_0 = 192;
        public static int BLOCKTYPE_CEF_1 = 193;
        public static int BLOCKTYPE_CEF_PWR = 202;
        public static int BLOCKTYPE_CEF_CID = 204;
        public static int BLOCKTYPE_DOCUTEL = 209;
        public static int BLOCKTYPE_DOCUTEL_2 = 210;
        public static int BLOCKTYPE_ALVONIA_0 = 224;
        public static int BLOCKTYPE_ALVONIA_1 = 225;
    }

    /**
     * STATUS_ values are per-track results that LastErrorGet writes into status1 to status3, with
     * 0 meaning success. They share numbers with RET codes (STATUS_NO_DATA and RET.TEST_FAIL are
     * both 2), so never compare a track status against RET.
     */
    public interface MSR {
        public static int STATUS_SUCCESS = 0;
        public static int STATUS_STX_NOT_FOUND = 1;
        public static int STATUS_NO_DATA = 2;
        public static int STATUS_BUF_OVERFLOW = 3;
        public static int STATUS_ETX_NOT_FOUND = 4;
        public static int STATUS_LRC_NOT_FOUND = 5;
        public static int STATUS_LRC_ERR = 6;
        public static int STATUS_UNKNOWN_CHAR = 7;
        public static int STATUS_ABSENT_TRACK = 8;

        /**
         * Retrieves the status of the last read operation
         *
         * @param status1 Track 1 status
         * @param status2 Track 2 status
         * @param status3 Track 3 status
         * @return Status code
         */
        public int LastErrorGet(int[] status1, int[] status2, int[] status3);

        /**
         * Read the three magnetic card tracks.
         *
         * @param track1       Track 1 info if present.
         * @param track1Len    Track 1 size (here is expected the track 1 buffer size and the API will be responsible to set
         *                     the exact track 1 size in the buffer).
         * @param track2       Track 2 info if present
         * @param track2Len    Track 2 size (here is expected the track 2 buffer size and the API will be responsible to set
         *                     the exact track 2 size in the buffer).
         * @param track3       Track 3 info if present
         * @param track3Len    Track 3 size (here is expected the track 3 buffer size and the API will be responsible to set
         *                     the exact track 3 size in the buffer).
         * @return Status code
         */
        public int Read(byte[] track1, int[] track1Len, byte[] track2, int[] track2Len, byte[] track3, int[] track3Len);
    }

    /**
     * option selects a setting from the SEC_ values below, and value carries what to set it to.
     */
    public interface SYS {
        int SEC_RESTORE_DEFAULT = 0;
        int SEC_KMS_DUPLICATES = 1;
        int SEC_DISABLE_TRANSPORT_KEY_CHECK = 2;
        int SEC_KMS_DES = 3;
        int SEC_KMS_DUKPT_DES = 4;
        int SEC_KMS_RSA_MIN = 5;
        int SEC_KMS_SHA1 = 6;
        int SEC_KMS_PIN_MAX_RATE = 7;
        int SEC_KMS_PIN_MAX_TIMEOUT = 8;
        int SEC_WIFI_WEP = 9;
        int SEC_WIFI_OPEN = 10;
        int SEC_KMS_PINBLOCK_ENABLE_PLAINTEXT = 11;
        int SEC_KMS_PINBLOCK_DISABLE_ALGORITHM_CHECK = 12;
        int SEC_KMS_PIN_MAX_EVENT_TIMEOUT = 13;

        public int SecuritySetup(int option, int value);
    }

    /**
     * Codes are declared out of numeric order. 0 is OK, 1 to 11 are generic failures and 10000 to
     * 10003 are platform-level. Each module owns a block of 100 whose round value is its generic
     * error: CRYPT 10300, INFO 10500, MSR 10900, SMART 11300, SYS 11400, CL 11600, KMS 12200.
     * Specific errors add an offset, so SMART_ATR_TOO_LONG is 11300 + 8 = 11308, and a range check
     * attributes any code to its module.
     */
    public interface RET {
        public static final int OK = 0;
        public static final int TEST_FAIL = 2;
        public static final int TIMEOUT = 5;
        public static final int SYS_ERROR = 11400;
        public static final int SMART_ERROR = 11300;
        public static final int NULL_PARAMETER = 3;
        public static final int FUNCTION_NOT_FOUND = 1;
        public static final int INFO_ERROR = 10500;
        public static final int KMS_ERROR = 12200;
        public static final int BUFFER_NOT_ENOUGH = 8;
        public final static int INVALID_PARAMETER = 4;
        public final static int SMART_ATR_TOO_LONG = 11308;
        public final static int MODULE_NOT_FOUND = 10001;
        public final static int CANCELLED = 6;
        public final static int LINUX_ERROR = 10003;
        public final static int CL_PROTOCOL_ERROR = 11603;
        public final static int CL_COLLISION = 11602;
        public final static int PLATFORM_ERROR = 10000;
        public final static int KMS_INVALID_MODE = 12207;
        public final static int NOT_AVAILABLE = 10002;
        public final static int KMS_INVALID_KCV = 12208;
        public final static int COULD_NOT_ALLOCATE_MEMORY = 7;
        public final static int KMS_INVALID_TYPE = 12205;
        public final static int KMS_INVALID_INDEX = 12206;
        public final static int RSA_GEN_FAIL = 10301;
        public final static int MSR_NO_SWIPE = 10901;
        public final static int OUT_OF_BOUNDS = 9;
        public final static int NOT_SUPPORTED = 11;
        public final static int CRYPT_ERROR = 10300;
        public final static int KMS_NULL_PIN = 12215;
        public final static int KMS_INVALID_PIN_LEN = 12216;
        public final static int SMART_ABSENT = 11301;
        public final static int KMS_PINMODE_NO_KEY = 12219;
        public final static int SMART_BAD_TS = 11307;
        public final static int KMS_KEY_NOT_UNIQUE = 12211;
        public final static int SMART_PROCEDURE_BYTE_CONFLICT = 11312;
        public final static int CL_BYTE_ERROR = 11604;
        public final static int KMS_INVALID_LENGTH = 12203;
        public final static int KMS_INVALID_PURPOSE = 12204;
        public final static int KMS_INVALID_HASH = 12210;
        public final static int SMART_EDC_ERROR = 11305;
        public final static int MSR_TRACK_ERROR = 10902;
        public final static int CL_CRC_ERROR = 11606;
        public final static int CL_ERROR = 11600;
        public final static int KMS_INVALID_KEY = 12202;
        public final static int SMART_POWER_FAILED = 11313;
        public final static int SMART_COMM_ERROR = 11302;
        public final static int SMART_PTS_RESPONSE_ERROR = 11311;
        public final static int SMART_MUTE = 11303;
        public final static int SMART_NOT_ACTIVATED = 11314;
        public final static int CL_SN = 11605;
        public final static int KMS_PINMODE_ACTIVE = 12217;
        public final static int KMS_INVALID_CERTIFICATE = 12209;
        public final static int SMART_INVALID_ATR = 11309;
        public final static int SMART_DEACTIVATED_PROTOCOL = 11306;
        public final static int END_OF_LIST = 10;
        public final static int MSR_ERROR = 10900;
        public final static int KMS_INVALID_OPERATION = 12201;
        public final static int KMS_USER_CANCELLED = 12214;
        public final static int KMS_FULL = 12221;
        public final static int KMS_KEY_ON_COOLDOWN = 12212;
        public final static int CL_NO_RESPONSE = 11601;
        public final static int KMS_INVALID_KEK = 12220;
        public final static int SMART_PARITY_ERROR = 11304;
        public final static int SMART_TA1_NOT_SUPPORTED = 11310;
        public final static int KMS_KEY_EXPIRED = 12213;
        public final static int KMS_PINMODE_INACTIVE = 12218;
    }
}
