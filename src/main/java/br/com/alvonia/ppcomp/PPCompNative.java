/*
 * Binds Java methods to the native pin-pad library, which is loaded when the class is first
 * initialised. Most commands run in two steps: a PP_Start call begins the operation and the
 * matching call without Start is then polled, answering PP_PROCESSING while it works and PP_NOTIFY
 * when there is text in psMsgNotify to show; PPCompTest polls PP_GetCard this way. Tables are
 * loaded by PP_TableLoadInit, then PP_TableLoadRec per record, then PP_TableLoadEnd, in that
 * order.
 */
package br.com.alvonia.ppcomp;

/**
 * JNI declarations of the native pin-pad library "ppcomp", called through PPCompBase. Output
 * buffers are filled by the library with '\0'-terminated text; the int results are PP_ codes.
 * The library reports display events back through PPCompBase's Text, Clear, MenuStart and MenuShow
 * on the object given to PP_DspCallbacks.
 */
@SuppressWarnings("JniMissingFunction")
public class PPCompNative {
    static {
        // Runs once per class load; if the library cannot be found, this throws
        // UnsatisfiedLinkError and none of the native methods can be used.
        System.loadLibrary("ppcomp");
    }

    public native int PP_Abort();
    public native int PP_ChangeParameter(String psInput);
    public native int PP_CheckEvent(byte[] psOutput);
    public native int PP_ChipDirect(byte[] psOutput);
    public native int PP_Close(String psIdleMsg);
    public native int PP_DefineWKPAN(String psInput, byte[] psOutput);
    public native int PP_Display(String psMsg);
    public native int PP_DisplayEx(String psMsg);
    public native int PP_DspCallbacks(Object obj);
    public native int PP_EncryptBuffer(String psInput, byte[] psOutput);
    public native int PP_FinishChip(String psInput, String psTags, byte[] psOutput);
    public native int PP_GenericCmd(byte[] psOutput, byte[] psMsgNotify);
    public native int PP_GetCard(byte[] psOutput, byte[] psMsgNotify);
    public native int PP_GetDUKPT(String psInput, byte[] psOutput);
    public native int PP_GetInfo(String psInput, byte[] psOutput);
    /**
     * Returns the key code itself instead of filling a buffer, so function keys come back as PP_F1
     * to PP_BACKSP.
     */
    public native int PP_GetKey();
    public native int PP_GetPIN(byte[] psOutput, byte[] psMsgNotify);
    public native int PP_GetTimeStamp(String psTabId, byte[] psTimeStamp);
    public native int PP_GoOnChip(byte[] psOutput, byte[] psMsgNotify);
    public native int PP_InitLib();
    public native int PP_Open(String psCom);
    public native int PP_RemoveCard(byte[] psMsgNotify);
    public native int PP_ResumeGetCard();
    public native int PP_SendCmd(String psCommand, byte[] psOutput);
    public native int PP_SetDirectory(String psPath);
    public native int PP_StartCheckEvent(String psEventID);
    public native int PP_StartChipDirect(String psInput);
    public native int PP_StartGenericCmd(String psCmd);
    public native int PP_StartGetCard(String psInput);
    public native int PP_StartGetKey();
    public native int PP_StartGetPIN(String psInput);
    public native int PP_StartGoOnChip(String psInput, String psTags, String psTagsOpt);
    public native int PP_StartRemoveCard(String psMsg);
    public native int PP_TableLoadEnd();
    public native int PP_TableLoadInit(String psInput);
    public native int PP_TableLoadRec(String psInput);
    /**
     * The only member that returns text directly instead of a PP_ code.
     */
    public native String GetVersion();
}
