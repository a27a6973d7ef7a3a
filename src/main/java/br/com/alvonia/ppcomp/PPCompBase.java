package br.com.alvonia.ppcomp;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.widget.Button;

import br.com.alvonia.ppcomp.exceptions.PPCompNotifyException;
import br.com.alvonia.ppcomp.exceptions.PPCompParameterNullPointerException;

import java.io.UnsupportedEncodingException;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.atomic.AtomicLong;

/**
 * Wraps PPCompNative. Each PP_ method logs its call, calls the native function and passes the
 * return code to PPCompException.ThrowPPCompException. Methods that return text give the native
 * side a zeroed MAX_OUTPUT_SIZE buffer and decode it only when the code is 0. The collecting calls
 * (GenericCmd, GetCard, GetPIN, GoOnChip, RemoveCard) also get a second buffer; when they return
 * code 2, the text in that buffer is thrown as PPCompNotifyException.
 */
abstract class PPCompBase implements IPPCompConstants {
    private static final String TAG = "PPComp";

    protected PPCompNative mPPCompNative;

    protected Context mContext;
    protected IPPCompDSPCallbacks mDspCallbackObject;
    /**
     * Size of every output and notification buffer given to the native side. A reply must fit in
     * it together with its '\0' terminator, because both decoders cut at the first zero byte.
     */
    private final int MAX_OUTPUT_SIZE = 1024;

    /**
     * Leaves mContext and mPPCompNative null. A subclass using this constructor must set both, and
     * run PP_InitLib, before calling SetDirectory or any PP_ method.
     */
    protected PPCompBase()
    {
    }

    protected PPCompBase(Context ctx)
    {
        mContext = ctx;

        // The native object is created and initialised before SetDirectory, which calls into it
        // and reads mContext.
        mPPCompNative = new PPCompNative();
        mPPCompNative.PP_InitLib();

        SetDirectory();
    }

    /**
     * Decodes a '\0'-terminated buffer, and a null buffer gives "". ISO-8859-1 maps each byte to
     * exactly one char, so the cut index equals the byte offset of the first zero. A non-null
     * buffer with no zero byte makes indexOf return -1, and substring then throws
     * StringIndexOutOfBoundsException.
     */
    private String GetStringFromByteArray(byte[] bRaw) {
        if (bRaw == null) return "";
        String decoded;
        try {
            decoded = new String(bRaw, "ISO-8859-1");
        }
        catch ( UnsupportedEncodingException e ) {
            // Fallback decodes with the platform default charset.
            decoded = new String(bRaw);
        }
        // For example, bytes 'O','K',0,'X' give "OK". Everything from the first zero byte on is
        // dropped.
        return decoded.substring(0, decoded.indexOf('\0') );
    }

    /**
     * Método para printar em LOG.
     *
     * @param str String com a mensagem a ser exibida no console do depurador.
     */
    private void LogDebug(String str)
    {
        // Logs only when BuildConstants.DEBUG is set. Any exception from Log.d is swallowed, so
        // logging cannot change the outcome of a call.
        if ( BuildConstants.DEBUG )
        {
            try {
                Log.d(TAG, str);
            } catch ( Exception x ){
            }
        }
    }

    /**
     * Works like GetStringFromByteArray, but uses the platform default charset and has no null
     * check. Bytes above 0x7F may not map to one char each. The buffer must still hold a zero
     * byte, or substring throws. A zeroed buffer the native side never wrote gives "".
     */
    private String getString( byte[] binary )
    {
        return new String(binary).substring(0, new String(binary).indexOf('\0'));
    }

    /**
     * Método do Objeto PPComp responsável por informar o componente que o display deve ser limpo.
     *
     * Nele é feita uma chamada para o método de mesmo nome na interface IPPCompDSPCallbacks do objeto DSPCallbacks, onde este método deve ser implementado.
     */
    void Clear()
    {
        // With no callback object registered, the clear request is dropped.
        if ( mDspCallbackObject != null )
        {
            mDspCallbackObject.Clear();
        }
    }

    /**
     * <p>Método do Objeto PPComp responsável por exibir uma lista para que o usuário possa escolher uma opção.
     *
     * @param handler       Um long que representa o id do menu, conforme definido em {@link #MenuStart(byte[], long[])}.
     * @param psItens       Um byte array que contém os itens a serem exibidos delimitados por '\r' (0x0D).
     * @param iCurrentItem  Um inteiro com o índice do item atualmente selecionado.
     * @return int          Retorna o valor devolvido pelo DSPCallback, ou 0 se nenhum callback estiver definido.
     */
    int MenuShow(long handler, byte[] psItens, int iCurrentItem)
    {
        // With no callback object, the items are not decoded and 0 is returned.
        if ( mDspCallbackObject == null )
        {
            return 0;
        }
        String data = GetStringFromByteArray(psItens);
        // split drops trailing empty strings: "A\rB\r" gives [A, B], and an empty text gives a
        // single empty item [""]. Arrays.asList returns a fixed-size list, so the callback cannot
        // add or remove items.
        List<String> items = Arrays.asList(data.split("\r"));

        return mDspCallbackObject.MenuShow(handler, items, iCurrentItem);
    }

    /**
     * Método do Objeto PPComp responsável por informar o título do menu que deve ser exibido.
     *
     * Nele é feita uma chamada para o método de mesmo nome na interface IPPCompDSPCallbacks do objeto DSPCallbacks, onde este método deve ser implementado.
     *
     * @param psTitle       O byte array com o título do menu a ser começado.
     * @param hMenu         O identificador do menu a ser iniciado; o valor definido pelo callback é gravado na primeira posição.
     * @return int          Retorna o valor devolvido pelo DSPCallback, ou 0 se nenhum callback estiver definido ou hMenu estiver vazio.
     */
    int MenuStart(byte[] psTitle, long[] hMenu)
    {
        // With no callback object, nothing is decoded and 0 is returned.
        if ( mDspCallbackObject == null )
        {
            return 0;
        }
        // The title is decoded with the default charset before hMenu is checked. psTitle must be
        // non-null and contain a zero byte.
        String title = new String(psTitle).substring(0, new String(psTitle).indexOf('\0'));
        // With a null or empty handle array the callback is not called and the result is 0.
        if ( hMenu == null || hMenu.length == 0)
        {
            return 0;
        }
        // AtomicLong serves as a mutable long holder so the callback can replace the handle. It
        // starts from the caller's value.
        AtomicLong handler = new AtomicLong(hMenu[0]);

        int res =  mDspCallbackObject.MenuStart(title, handler);
        // Copied back so the caller sees, in its own array, the handle set by the callback.
        hMenu[0] = handler.get();
        return res;
    }

    /**
     * <p>Método do Objeto PPComp responsável por abortar a operação em andamento na PinPad.
     * <p>Nele é realizada a chamada para o método PP_Abort() de PPCompNative. Caso este método lance algum erro é possível tratar com suas subclasses PPComp____Exception.
     * @throws PPCompException Retorna a PPCompException caso haja algum erro, que pode ser tratada adequadamente a cada operação específica
     */
    public void PP_Abort() throws PPCompException {

        LogDebug("PP_Abort()");

        int res = mPPCompNative.PP_Abort();

        LogDebug("PP_Abort. res="+res );
        // Every PP_ method passes its native return code here. That method decides which codes
        // throw and which subclass is thrown.
        PPCompException.ThrowPPCompException(res);

    }

    /**
     * Método do Objeto PPComp responsável por modificar o valor de um parâmetro identificado.
     *
     * Nele é realizada a chamada para o método PP_ChangeParameter() de PPCompNative. Caso este método lance algum erro é possível tratar com suas subclasses no método PPCompException.ThrowPPCompException(int piRetorno).
     * Para maiores informações sobre os erros e serem tratados por esta subclasse sugere-se acessar a página de IPPCompConstants e procurar pelas constantes de seu interesse com o prefixo { PP _ }
     *
     * @param psInput A string com todos os parâmetros necessários para a operação.
     * @throws PPCompException Retorna a PPCompException caso haja algum erro.
     */
    public void PP_ChangeParameter(String psInput) throws PPCompException {
        LogDebug(String.format("PP_ChangeParameter(sInput=%s)", psInput));


        int res = mPPCompNative.PP_ChangeParameter(psInput);

        LogDebug("PP_ChangeParameter. res="+res);
        PPCompException.ThrowPPCompException(res);
    }

    /**
     * Método do Objeto PPComp que verifica a ocorrência de eventos iniciada por PP_StartCheckEvent().
     *
     * Nele é realizada a chamada para o método PP_CheckEvent() de PPCompNative, passando por parâmetro um byte array com o valor do tamanho máximo (1024). Caso este método lance algum erro é possível tratar com suas subclasses PPComp____Exception na própria chamada do método.
     * Para maiores informações sobre os erros e serem tratados por esta subclasse sugere-se acessar a página de IPPCompConstants e procurar pelas constantes de seu interesse com o prefixo { PP _ }
     *
     * @return String retorna o resultado da operação, se der erro retornará uma string vazia, e disparará uma exception.
     * @throws PPCompException Retorna a PPCompException caso haja algum erro.
     */
    public String PP_CheckEvent() throws PPCompException {
        String sbOutput = "";
        byte[] psOutput = new byte[MAX_OUTPUT_SIZE];

        LogDebug("PP_CheckEvent()");

        int res = mPPCompNative.PP_CheckEvent(psOutput);

        // Output is decoded only on code 0. For any other code the log shows an empty sbOutput,
        // and that code then reaches ThrowPPCompException.
        if ( res == 0 )
            sbOutput = getString(psOutput);

        LogDebug(String.format("PP_CheckEvent. res=%s; sbOutput=%s", res, sbOutput));
        PPCompException.ThrowPPCompException(res);

        return sbOutput;
    }



    /**
     * Método do objeto PPComp que obtém o resultado do acesso direto ao chip iniciado por PP_StartChipDirect().
     *
     * Nele é feita a chamada para o método PP_ChipDirect() de PPCompNative passando um byte array com tamanho de 1024 como parâmetro, onde a resposta é gravada. Caso este método lance algum erro é possível tratar com suas subclasses PPComp____Exception na própria chamada do método.
     * Para maiores informações sobre os erros e serem tratados por esta subclasse sugere-se acessar a página de IPPCompConstants e procurar pelas constantes de seu interesse com o prefixo { PP _ }
     *
     * @return Retorna o resultado da operação, se der erro retornará uma string vazia e disparará uma PPCompException.
     * @throws PPCompException Retorna a PPCompException caso haja algum erro.
     */
    public String PP_ChipDirect() throws PPCompException {
        String sbOutput = "";
        byte[] psOutput = new byte[MAX_OUTPUT_SIZE];

        LogDebug("PP_ChipDirect()");

        int res = mPPCompNative.PP_ChipDirect(psOutput);

        // Decoded only on code 0, as in PP_CheckEvent.
        if ( res == 0 )
            sbOutput = getString(psOutput);

        LogDebug(String.format("PP_ChipDirect. res=%s; sbOutput=%s", res, sbOutput));
        PPCompException.ThrowPPCompException(res);

        return sbOutput;
    }


    /**
     * Método de PPComp responsável por encerrar a comunicação com a PIN PAD e definir uma mensagem secundária (mensagem apresentada no display do equipamento em estado ocioso).
     *
     * Nele é feita a chamada para o método PP_Close() de PPCompNative. Caso este método lance algum erro é possível tratar com suas subclasses PPComp____Exception na própria chamada do método.
     * Para maiores informações sobre os erros e serem tratados por esta subclasse sugere-se acessar a página de IPPCompConstants e procurar pelas constantes de seu interesse com o prefixo { PP _ }
     * @param psIdleMsg O texto a ser exibido como mensagem secundária na PIN PAD.
     * @throws PPCompException Retorna a PPCompException caso haja algum erro.
     */
    public void PP_Close(String psIdleMsg) throws PPCompException {
        LogDebug(String.format("PP_Close(sIdleMsg=%s)", psIdleMsg));

        int res = mPPCompNative.PP_Close(psIdleMsg);

        LogDebug("PP_Close. res="+res );
        PPCompException.ThrowPPCompException(res);
    }

    /**
     * <p>Método do objeto PPComp responsável por definir a working key para o PAN.
     *
     * Nele é realizada a chamada para o método PP_DefineWKPAN() de PPCompNative, passando por parâmetro um byte array de tamanho 1024 para a resposta. Caso este método lance algum erro é possível tratar com suas subclasses PPComp____Exception na própria chamada do método.
     * Para maiores informações sobre os erros e serem tratados por esta subclasse sugere-se acessar a página de IPPCompConstants e procurar pelas constantes de seu interesse com o prefixo { PP _ }
     *
     * @param psInput              A string que representa todos os parâmetros necessários para a operação.
     * @return                     O retorno da operação, se a operação der erro retornará uma string vazia, e disparará uma PPCompException.
     * @throws PPCompException     A PPCompException caso haja algum erro, ou PPCompParameterNullPointerException se psInput for nulo.
     */
    public String PP_DefineWKPAN(String psInput)  throws PPCompException {
        String sbOutput = "";
        byte[] psOutput = new byte[MAX_OUTPUT_SIZE];

        // Only the length is logged, so the input's contents never reach the log. A null input is
        // logged as length 0, which keeps logging from failing before the null check below.
        LogDebug(String.format("PP_DefineWKPAN(sInput length=%s)", psInput == null ? 0 : psInput.length()));
        if ( psInput == null )
        {
            // A null input is rejected before the native side is called.
            throw new PPCompParameterNullPointerException();
        }

        int res = mPPCompNative.PP_DefineWKPAN(psInput, psOutput);

        if ( res == 0 )
            sbOutput = getString(psOutput);

        // Only the output length is logged, never its contents.
        LogDebug(String.format("PP_DefineWKPAN. res=%s; sbOutput length=%s", res, sbOutput.length()));
        PPCompException.ThrowPPCompException(res);
        return sbOutput;
    }

    /**
     * Método de PPComp responsável por exibir uma mensagem em um display do pinpad.
     *
     * Nele é feita a chamada para o método PP_Display() de PPCompNative. Caso este método lance algum erro é possível tratar com suas subclasses PPComp____Exception na própria chamada do método.
     * Para maiores informações sobre os erros e serem tratados por esta subclasse sugere-se acessar a página de IPPCompConstants e procurar pelas constantes de seu interesse com o prefixo { PP _ }
     *
     * @param psMsg           A mensagem que será apresentada no display
     */
    public void PP_Display( String psMsg ) throws PPCompException {
        // The message is logged before the null check; String.format prints a null as "null".
        LogDebug(String.format("PP_Display(sMsg=%s)", psMsg));
        if ( psMsg == null )
        {
            throw new PPCompParameterNullPointerException();
        }

        int res = mPPCompNative.PP_Display(psMsg);
        LogDebug("PP_Display. res="+res );
        PPCompException.ThrowPPCompException(res);
    }



    /**
     * Método de PPComp responsável por exibir uma mensagem em um display do pinpad.
     *
     * Nele é feita a chamada para o método PP_DisplayEx() de PPCompNative. Caso este método lance algum erro é possível tratar com suas subclasses PPComp____Exception na própria chamada do método.
     * Para maiores informações sobre os erros e serem tratados por esta subclasse sugere-se acessar a página de IPPCompConstants e procurar pelas constantes de seu interesse com o prefixo { PP _ }
     *
     * @param psMsg String que guarda a mensagem que será apresentada no display.
     */
    public void PP_DisplayEx( String psMsg ) throws PPCompException {
        LogDebug(String.format("PP_DisplayEx(sMsg=%s)", psMsg));
        if ( psMsg == null )
        {
            throw new PPCompParameterNullPointerException();
        }

        // Same null rule as PP_Display.
        int res = mPPCompNative.PP_DisplayEx(psMsg);
        LogDebug("PP_DisplayEx. res="+res );
        PPCompException.ThrowPPCompException(res);
    }

    /**
     *Método do objeto PPComp para criptografar um buffer.
     *
     * Nele é feita a chamada para o método PP_EncryptBuffer() de PPCompNative. Caso este método lance algum erro é possível tratar com suas subclasses PPComp____Exception na própria chamada do método.
     * Para maiores informações sobre os erros e serem tratados por esta subclasse sugere-se acessar a página de IPPCompConstants e procurar pelas constantes de seu interesse com o prefixo { PP _ }
     *
     * @param psInput   A string que guarda todas as informações relativas ao buffer.
     * @return          Retorna o resultado da operação feita pelo método.
     * @throws PPCompException Retorna a PPCompException caso haja algum erro.
     */
    public String PP_EncryptBuffer(String psInput)  throws PPCompException {
        String sbOutput = "";
        byte[] psOutput = new byte[MAX_OUTPUT_SIZE];

        // Only the input length is logged, as in PP_DefineWKPAN.
        LogDebug(String.format("PP_EncryptBuffer(sInput length=%s)", psInput == null ? 0 : psInput.length()));
        if ( psInput == null )
        {
            throw new PPCompParameterNullPointerException();
        }

        int res = mPPCompNative.PP_EncryptBuffer(psInput, psOutput);

        if ( res == 0 )
            sbOutput = getString(psOutput);

        // Only the output length is logged.
        LogDebug(String.format("PP_EncryptBuffer. res=%s; sbOutput length=%s", res, sbOutput.length()));
        PPCompException.ThrowPPCompException(res);

        return sbOutput;
    }

    /**
     * Método de PPComp responsável por finalizar o processamento da transação utilizando o chip.
     *
     * Nele é feita a chamada para o método PP_FinishChip() de PPCompNative. Caso este método lance algum erro é possível tratar com suas subclasses PPComp____Exception na própria chamada do método.
     * Para maiores informações sobre os erros e serem tratados por esta subclasse sugere-se acessar a página de IPPCompConstants e procurar pelas constantes de seu interesse com o prefixo { PP _ }
     *
     * @param psInput       Uma string com os dados de entrada da operação.
     * @param psTags        Uma string com as tags que devem ser utilizadas.
     * @return              Retorna a string com o resultado da operação.
     * @throws PPCompException Retorna a PPCompException caso haja algum erro.
     */
    public String PP_FinishChip(String psInput, String psTags)  throws PPCompException {
        String sbOutput = "";
        byte[] psOutput = new byte[MAX_OUTPUT_SIZE];

        // Neither argument is null-checked here; both go to the native side unchanged.
        LogDebug(String.format("PP_FinishChip(sInput=%s; psTags=%s)", psInput, psTags));

        int res = mPPCompNative.PP_FinishChip(psInput, psTags, psOutput);

        if ( res == 0 )
            sbOutput = getString(psOutput);

        LogDebug(String.format("PP_FinishChip. res=%s; sbOutput=%s.", res, sbOutput));
        PPCompException.ThrowPPCompException(res);

        return sbOutput;
    }

    /**
     * Método de PPComp responsável por obter o resultado do comando genérico iniciado por PP_StartGenericCmd().
     *
     * Nele é feita a chamada para o método PP_GenericCmd() de PPCompNative. Caso este método lance algum erro é possível tratar com suas subclasses PPComp____Exception na própria chamada do método.
     * Para maiores informações sobre os erros e serem tratados por esta subclasse sugere-se acessar a página de IPPCompConstants e procurar pelas constantes de seu interesse com o prefixo { PP _ }
     * Quando o retorno é uma notificação, é lançada uma PPCompNotifyException com a mensagem recebida.
     *
     * @return              Retorna a string com o resultado da operação.
     * @throws PPCompException Caso haja algum erro retorna a PPCompException. É possível tratar em seu try/catch.
     */
    public String PP_GenericCmd() throws PPCompException {
        String sbOutput = "";
        byte[] psOutput = new byte[MAX_OUTPUT_SIZE];
        // Receives the notification text when the native call returns 2.
        byte[] psMsgNotify = new byte[MAX_OUTPUT_SIZE];

        LogDebug("PP_GenericCmd()");

        final int res = mPPCompNative.PP_GenericCmd(psOutput, psMsgNotify);

        LogDebug("PP_GenericCmd. res="+res );

        // Three outcomes. Code 0 decodes the reply. Code 2 throws the notification before the
        // general check, so ThrowPPCompException never sees 2 here. Any other code reaches
        // ThrowPPCompException with sbOutput still empty.
        if ( res == 0 )
            sbOutput = getString( psOutput );
        else if ( res == PP_NOTIFY )
            throw new PPCompNotifyException(getString(psMsgNotify));


        LogDebug(String.format("PP_GenericCmd. res=%s; sbOutput=%s", res, sbOutput));
        PPCompException.ThrowPPCompException(res);
        return sbOutput;
    }

    /**
     * Método de PPComp responsável por obter os dados da leitura de cartão iniciada por PP_StartGetCard().
     *
     * Nele é feita a chamada para o método PP_GetCard() de PPCompNative. Caso este método lance algum erro é possível tratar com suas subclasses PPComp____Exception na própria chamada do método.
     * Para maiores informações sobre os erros e serem tratados por esta subclasse sugere-se acessar a página de IPPCompConstants e procurar pelas constantes de seu interesse com o prefixo { PP _ }
     * Quando o retorno é uma notificação, é lançada uma PPCompNotifyException com a mensagem recebida.
     *
     * @return Retorna a string com os dados do cartão.
     * @throws PPCompException Caso algum erro ocorra será retornada a PPCompException. Pode tratar o erro em seu try/catch.
     */
    public String PP_GetCard() throws PPCompException {
        String sbOutput = "";
        byte[] psOutput = new byte[MAX_OUTPUT_SIZE];
        byte[] psMsgNotify = new byte[MAX_OUTPUT_SIZE];

        LogDebug("PP_GetCard()");

        final int res = mPPCompNative.PP_GetCard(psOutput, psMsgNotify);
        LogDebug("PP_GetCard. res="+res );

        // Unlike the other collecting calls, ThrowPPCompException is called only for codes other
        // than 0 and 2. Code 0 returns the decoded data without passing through it.
        if ( res == 0 ) {
            sbOutput = getString( psOutput );
        }
        else if ( res == PP_NOTIFY )
        {
            throw new PPCompNotifyException(getString(psMsgNotify));
        }
        else {
            PPCompException.ThrowPPCompException(res);
        }

        // Only the length of the card data is logged.
        LogDebug(String.format("PP_GetCard. output length=%s", sbOutput.length()));
        return sbOutput;
    }

    /**
     * Método de PPComp responsável por obter dados DUKPT do pinpad.
     *
     * Nele é feita a chamada para o método PP_GetDUKPT() de PPCompNative. Caso este método lance algum erro é possível tratar com suas subclasses PPComp____Exception na própria chamada do método.
     * Para maiores informações sobre os erros e serem tratados por esta subclasse sugere-se acessar a página de IPPCompConstants e procurar pelas constantes de seu interesse com o prefixo { PP _ }
     *
     * @param psInput Input do tipo String com os parâmetros da operação.
     * @return        Retorna o resultado da operação.
     * @throws PPCompException Retorna a PPCompException caso haja algum erro.
     */
    public String PP_GetDUKPT(String psInput)  throws PPCompException {
        String sbOutput = "";
        byte[] psOutput = new byte[MAX_OUTPUT_SIZE];

        // The input is logged in full here, but the output below only by length.
        LogDebug(String.format("PP_GetDUKPT(sInput=%s)", psInput));

        int res = mPPCompNative.PP_GetDUKPT(psInput, psOutput);

        if ( res == 0 )
            sbOutput = getString(psOutput);

        LogDebug(String.format("PP_GetDUKPT. res=%s; sbOutput length=%s", res, sbOutput.length()));
        PPCompException.ThrowPPCompException(res);

        return sbOutput;
    }

    /**
     * Método de PPComp responsável por buscar informações sobre o pinpad
     *
     * Nele é feita a chamada para o método PP_GetInfo() de PPCompNative, requisitando um código relacionado à informação a ser retornada. Caso este método lance algum erro é possível tratar com suas subclasses PPComp____Exception na própria chamada do método.
     * Para maiores informações sobre os erros e serem tratados por esta subclasse sugere-se acessar a página de IPPCompConstants e procurar pelas constantes de seu interesse com o prefixo { PP _ }
     *
     * @param psInput              String contendo o código da informação a ser retornada.
     * @return                     String de resposta da operação, se der erro retornará uma string vazia e será lançada uma exception.
     * @throws PPCompException     PPCompException lançada caso algum erro ocorra.
     */
    public String PP_GetInfo(String psInput)  throws PPCompException {
        String sbOutput = "";
        byte[] psOutput = new byte[MAX_OUTPUT_SIZE];

        LogDebug(String.format("PP_GetInfo(sInput=%s)", psInput));
        // A null info code is rejected before the native call.
        if ( psInput == null )
        {
            throw new PPCompParameterNullPointerException();
        }


        int res = mPPCompNative.PP_GetInfo(psInput, psOutput);

        if ( res == 0 )
            sbOutput = getString(psOutput);

        LogDebug(String.format("PP_GetInfo. res=%s; sbOutput=%s", res, sbOutput));
        PPCompException.ThrowPPCompException(res);

        return sbOutput;
    }



    /**
     * Método de PPComp responsável por obter o resultado da leitura de tecla iniciada por PP_StartGetKey().
     *
     * Nele é feita a chamada para o método PP_GetKey() de PPCompNative. Caso este método lance algum erro é possível tratar com suas subclasses PPComp____Exception na própria chamada do método.
     * Para maiores informações sobre os erros e serem tratados por esta subclasse sugere-se acessar a página de IPPCompConstants e procurar pelas constantes de seu interesse com o prefixo { PP _ }
     *
     * @return             Retorna o código devolvido pela leitura.
     * @throws PPCompException  Retorna a PPCompException caso haja algum erro.
     */
    public int PP_GetKey() throws PPCompException {
        LogDebug("PP_GetKey()");

        int res = mPPCompNative.PP_GetKey();

        LogDebug("PP_GetKey. res="+res );

        if ( res == PP_CANCEL ) // devolvido diretamente, sem passar pela verificação de erro
            return res;

        // Every code other than PP_CANCEL, including 0, goes through ThrowPPCompException. If that
        // does not throw, the raw code itself is the result.
        PPCompException.ThrowPPCompException(res);
        return res;
    }


    /**
     * Método de PPComp para obter o resultado da captura do PIN iniciada por PP_StartGetPIN().
     *
     * Nele é feita a chamada para o método PP_GetPIN() de PPCompNative. Caso este método lance algum erro é possível tratar com suas subclasses PPComp____Exception na própria chamada do método.
     * Para maiores informações sobre os erros e serem tratados por esta subclasse sugere-se acessar a página de IPPCompConstants e procurar pelas constantes de seu interesse com o prefixo { PP _ }
     * Quando o retorno é uma notificação, é lançada uma PPCompNotifyException com a mensagem recebida.
     *
     * @return A String retornando a resposta da operação.
     * @throws PPCompException caso algum erro ocorra.
     */
    public String PP_GetPIN() throws PPCompException {
        String sbOutput = "";
        byte[] psOutput = new byte[MAX_OUTPUT_SIZE];
        // Receives the notification text when the native call returns 2.
        byte[] psMsgNotify = new byte[MAX_OUTPUT_SIZE];

        LogDebug("PP_GetPIN()");

        int res = mPPCompNative.PP_GetPIN(psOutput, psMsgNotify);

        if ( res == 0 )
            sbOutput = getString(psOutput);
        else if ( res == PP_NOTIFY )
            throw new PPCompNotifyException(getString(psMsgNotify));

        // Only the PIN block length is logged.
        LogDebug(String.format("PP_GetPIN. res=%s; sbOutput length=%s", res, sbOutput.length()));
        PPCompException.ThrowPPCompException(res);
        return sbOutput;
    }

    /**
     * Método de PPComp utilizado para obter o timestamp a partir do Id passado por parâmetro
     * <p>
     * Nele é feita a chamada para o método PP_GetTimeStamp() de PPCompNative, onde esta guarda a resposta dentro de um byte array de 10 posições.
     * Caso este método lance algum erro é possível tratar com suas subclasses PPComp____Exception na própria chamada do método.
     * Para maiores informações sobre os erros e serem tratados por esta subclasse sugere-se acessar a página de IPPCompConstants e procurar pelas constantes de seu interesse com o prefixo { PP _ }
     *
     * @param psTabId Identificador enviado pela aplicação.
     * @return Retorna a resposta da operação.
     * @throws PPCompException Retorna a PPCompException caso haja algum erro.
     */
    public String PP_GetTimeStamp( String psTabId ) throws PPCompException {
        // The reply buffer is exactly 10 bytes, not MAX_OUTPUT_SIZE.
        byte[] timeStamp = new byte[10];

        LogDebug(String.format("PP_GetTimeStamp(sInput=%s)", psTabId));
        // A null identifier is rejected before the native call.
        if ( psTabId == null )
        {
            throw new PPCompParameterNullPointerException();
        }

        int res = mPPCompNative.PP_GetTimeStamp( psTabId, timeStamp );
        LogDebug("PP_GetTimeStamp. res="+res );
        PPCompException.ThrowPPCompException(res);

        return new String(timeStamp);
    }

    /**
     * Método get de PPComp utilizada para pegar a versão do componente de Pinpad.
     *
     * @return String com a versão do componente.
     */
    public String PP_GetVersion()
    {
        // No return code is involved; the native string is returned as given.
        return mPPCompNative.GetVersion();
    }

    /**
     * Método de PPComp responsável por obter o resultado do processamento do chip iniciado por PP_StartGoOnChip().
     *
     * Nele é feita a chamada para o método PP_GoOnChip() de PPCompNative.
     * Caso este método lance algum erro é possível tratar com suas subclasses PPComp____Exception na própria chamada do método.
     * Para maiores informações sobre os erros e serem tratados por esta subclasse sugere-se acessar a página de IPPCompConstants e procurar pelas constantes de seu interesse com o prefixo { PP _ }
     * Quando o retorno é uma notificação, é lançada uma PPCompNotifyException com a mensagem recebida.
     *
     * @return      Retorna a string com o resultado da operação.
     * @throws PPCompException Retorna a PPCompException caso haja algum erro.
     */
    public String PP_GoOnChip() throws PPCompException {
        String sbOutput = "";
        byte[] psOutput = new byte[MAX_OUTPUT_SIZE];
        byte[] psMsgNotify = new byte[MAX_OUTPUT_SIZE];

        LogDebug("PP_GoOnChip()");

        final int res = mPPCompNative.PP_GoOnChip(psOutput, psMsgNotify);

        LogDebug(String.format("PP_GoOnChip. res=%s" , res));

        // Same three outcomes as PP_GenericCmd: 0 decodes, 2 throws the notification from
        // psMsgNotify, and any other code reaches ThrowPPCompException.
        if ( res == 0 )
            sbOutput = getString( psOutput );
        else if ( res == PP_NOTIFY )
            throw new PPCompNotifyException(getString(psMsgNotify));

        LogDebug(String.format("PP_GoOnChip. res=%s; sbOutput length=%s.", res, sbOutput.length()));
        PPCompException.ThrowPPCompException(res);
        return sbOutput;
    }

    /**
     * Método de PPComp responsável por estabelecer a comunicação com a PIN PAD.
     *
     * A porta informada é apenas registrada em log; a abertura é feita por PP_Open().
     *
     * @param psCom              Porta de comunicação (não utilizada).
     * @throws PPCompException   PPCompException gerada.
     */
    public void PP_Open(String psCom) throws PPCompException {
        // psCom is only logged. The connection is always opened through PP_Open(), which uses
        // "01".
        LogDebug(String.format("PP_Open(sCom=%s)", psCom));
        PP_Open();
    }


    /**
     * Método de PPComp responsável por estabelecer a comunicação com a PIN PAD.
     *
     * <p>Nele é feita a chamada para o método PP_Open() de PPCompNative, passando como parâmetro fixo "01". Caso este método lance algum erro é possível tratar com suas subclasses PPComp____Exception na própria chamada do método.
     * <p>Para maiores informações sobre os erros e serem tratados por esta subclasse sugere-se acessar a página de IPPCompConstants e procurar pelas constantes de seu interesse com o prefixo { PP _ }
     */
    public void PP_Open() throws PPCompException {
        LogDebug("PP_Open()");

        // The port argument is always "01", whatever a caller passed to PP_Open(String).
        int piRet = mPPCompNative.PP_Open("01");

        LogDebug("PP_Open. res="+piRet);
        PPCompException.ThrowPPCompException(piRet);
    }


    /**
     * Método de PPComp responsável por obter o resultado da remoção do cartão iniciada por PP_StartRemoveCard().
     *
     * Nele é realizada a chamada para o método PP_RemoveCard() de PPCompNative. Caso este método lance algum erro é possível tratar com suas subclasses PPComp____Exception na própria chamada do método.
     * Para maiores informações sobre os erros e serem tratados por esta subclasse sugere-se acessar a página de IPPCompConstants e procurar pelas constantes de seu interesse com o prefixo { PP _ }
     * Quando o retorno é uma notificação, é lançada uma PPCompNotifyException com a mensagem recebida.
     *
     * @throws PPCompException Retornará a PPCompException tratada caso o método não tenha sucesso.
     */
    public void PP_RemoveCard() throws PPCompException {
        // A notification is read only on code 2. On any other code this buffer is ignored.
        byte[] psMsgNotify = new byte[MAX_OUTPUT_SIZE]; // Variável utilizada para guardar a mensagem de notificação

        LogDebug("PP_RemoveCard()");

        int res = mPPCompNative.PP_RemoveCard(psMsgNotify);

        LogDebug("PP_RemoveCard. res="+res );

        // No caso de um retorno de notificação, a mensagem é repassada na exceção
        if ( res == PP_NOTIFY ) {
            throw new PPCompNotifyException(getString(psMsgNotify));
        }

        PPCompException.ThrowPPCompException(res);
    }


    /**
     * Método do objeto PPComp utilizado para retomar a leitura de cartão.
     *
     * Nele é feita a chamada para o método PP_ResumeGetCard() de PPCompNative, retornando somente o código de sucesso ou erro na operação. Caso este método lance alguma PPCompException é possível tratar na própria chamada do método, bastando capturar e tratar normalmente.
     * Para maiores informações sobre os erros e serem tratados por esta subclasse sugere-se acessar a página de IPPCompConstants e procurar pelas constantes de seu interesse com o prefixo { PP _ }
     *
     * @throws PPCompException Retorna a PPCompException caso haja algum erro.
     */
    public void PP_ResumeGetCard() throws PPCompException {
        LogDebug("PP_ResumeGetCard()");

        int res = mPPCompNative.PP_ResumeGetCard( );

        LogDebug("PP_ResumeGetCard. res="+res);
        PPCompException.ThrowPPCompException(res);
    }

    /**
     * <p>Método de PPComp responsável por enviar um comando para o pinpad e recuperar a resposta.
     * <p>Nele é feita a chamada para o método PP_SendCmd() de PPCompNative, passando um byte array de tamanho de 1024 para receber a resposta, e uma string com o comando a ser realizado. O código de retorno não é verificado.
     *
     * @param psCommand Um comando do tipo String para ser executado pelo pinpad.
     * @return A String com o retorno da operação
     */
    public String PP_SendCmd( String psCommand ) {
        String sbOutput = "";
        byte[] psOutput = new byte[MAX_OUTPUT_SIZE];

        LogDebug(String.format("PP_SendCommand(sInput=%s)", psCommand));

        // The native return code is discarded, so this method never throws, even when the command
        // fails. psCommand is not null-checked.
        mPPCompNative.PP_SendCmd(psCommand, psOutput);

        // Decoded whatever the outcome. If the native side wrote nothing, the zeroed buffer gives
        // "".
        sbOutput = getString(psOutput);

        LogDebug(String.format("PP_SendCommand. Output=%s.", sbOutput));

        return sbOutput;
    }

    @SuppressWarnings("JavadocBlankLines")
    /**
     * <p>Método do objeto PPComp utilizado para definir o objeto de callbacks de display.
     *
     * <p>Nele é feita a chamada para o método PP_DspCallbacks() de PPCompNative. Caso este método lance algum erro é possível tratar com suas subclasses PPComp____Exception na própria chamada do método.
     * <p>Para maiores informações sobre os erros e serem tratados por esta subclasse sugere-se acessar a página de IPPCompConstants e procurar pelas constantes de seu interesse com o prefixo { PP _ }
     *
     * @param obj   Um objeto que implemente a interface IPPCompDSPCallbacks.
     * @throws PPCompException Caso ocorra algum erro na definição do Callback, esta exception é retornada.
     */
    public void PP_SetDspCallbacks( IPPCompDSPCallbacks obj ) throws PPCompException {
        LogDebug(String.format("PP_SetDspCallbacks(DspCallback=%s)", obj));
        // Stored before native registration. The native side receives this object, not obj, so
        // anything it calls can reach obj only through this field. A null obj makes Clear,
        // MenuShow, MenuStart and Text do nothing. The field stays set even if registration fails
        // and an exception is thrown.
        mDspCallbackObject = obj;

        int res = mPPCompNative.PP_DspCallbacks(this);

        LogDebug("PP_SetDspCallbacks. res="+res);
        PPCompException.ThrowPPCompException(res);
    }

    /**
     * Método do objeto PPComp responsável por configurar os botões de teclado.
     *
     * <p>Nesta classe a implementação é vazia; subclasses podem sobrescrevê-la.
     *
     * @param btnF1         Sem efeito.
     *
     * @param btnF2         Sem efeito.
     *
     * @param btnF3         Sem efeito.
     *
     * @param btnF4         Sem efeito.
     *
     * @param btnCancel     Sem efeito.
     *
     * @param btnClear      Sem efeito.
     *
     * @param btnEnter      Sem efeito.
     *
     * @param btnDot        Sem efeito.
     *
     * @param btnNum0       Sem efeito.
     *
     * @param btnNum1       Sem efeito.
     *
     * @param btnNum2       Sem efeito.
     *
     * @param btnNum3       Sem efeito.
     *
     * @param btnNum4       Sem efeito.
     *
     * @param activity      Sem efeito.
     *
     * @throws PPCompException Declarada para as implementações das subclasses.
     */
    @SuppressWarnings("EmptyMethod")
    public void PP_SetKbd(Button btnF1, Button btnF2, Button btnF3, Button btnF4, Button btnCancel, Button btnClear, Button btnEnter, Button btnDot, Button btnNum0, Button btnNum1, Button btnNum2, Button btnNum3, Button btnNum4, Activity activity) throws PPCompException {
    }

    /**
     * Método de PPComp responsável por iniciar a verificação de eventos no pinpad.
     *
     * Nele é feita a chamada para o método PP_StartCheckEvent() de PPCompNative. Caso este método lance algum erro é possível tratar com suas subclasses PPComp____Exception na própria chamada do método.
     * Para maiores informações sobre os erros e serem tratados por esta subclasse sugere-se acessar a página de IPPCompConstants e procurar pelas constantes de seu interesse com o prefixo { PP _ }
     *
     * @param psEventID Os eventos a verificar, em forma de texto.
     *
     * @throws PPCompException Retorna a PPCompException caso haja algum erro.
     */
    public void PP_StartCheckEvent(String psEventID) throws PPCompException {
        LogDebug(String.format("PP_StartCheckEvent(sInput=%s)", psEventID));
        // A null event list is rejected before the native call.
        if ( psEventID == null )
        {
            throw new PPCompParameterNullPointerException();
        }

        int res = mPPCompNative.PP_StartCheckEvent(psEventID);

        LogDebug("PP_StartCheckEvent. res="+res );
        PPCompException.ThrowPPCompException(res);
    }

    /**
     * Método de PPComp responsável por iniciar o acesso direto ao chip.
     *
     * Nele é feita a chamada para o método PP_StartChipDirect() de PPCompNative. Caso este método lance algum erro é possível tratar com suas subclasses PPComp____Exception na própria chamada do método.
     * Para maiores informações sobre os erros e serem tratados por esta subclasse sugere-se acessar a página de IPPCompConstants e procurar pelas constantes de seu interesse com o prefixo { PP _ }
     *
     * @param psInput String com os dados de entrada da operação.
     * @throws PPCompException Retorna a PPCompException caso haja algum erro.
     */
    public void PP_StartChipDirect(String psInput) throws PPCompException {
        LogDebug(String.format("PP_StartChipDirect(sInput=%s)", psInput));

        // psInput is not null-checked here.
        int res = mPPCompNative.PP_StartChipDirect(psInput);

        LogDebug("PP_StartChipDirect. res="+res );
        PPCompException.ThrowPPCompException(res);
    }

    /**
     * Método de PPComp responsável por iniciar o envio de um comando genérico para a PinPad.
     *
     * Nele é feita a chamada para o método PP_StartGenericCmd() de PPCompNative. Caso este método lance algum erro é possível tratar com suas subclasses PPComp____Exception na própria chamada do método.
     * Para maiores informações sobre os erros e serem tratados por esta subclasse sugere-se acessar a página de IPPCompConstants e procurar pelas constantes de seu interesse com o prefixo { PP _ }
     *
     * @param psCmd Comando desejado.
     * @throws PPCompException Retorna a PPCompException caso haja algum erro.
     */
    public void PP_StartGenericCmd(String psCmd) throws PPCompException {
        LogDebug(String.format("PP_StartGenericCmd(sInput=%s)", psCmd));

        // psCmd is not null-checked here.
        int res = mPPCompNative.PP_StartGenericCmd(psCmd);

        LogDebug("PP_StartGenericCmd. res="+res );
        PPCompException.ThrowPPCompException(res);
    }

    /**
     * Método de PPComp responsável por iniciar a leitura dos dados de um cartão na PinPad. O resultado é obtido com PP_GetCard().
     *
     * Nele é feita a chamada para o método PP_StartGetCard() de PPCompNative. Caso este método lance algum erro é possível tratar com suas subclasses PPComp____Exception na própria chamada do método.
     * Para maiores informações sobre os erros e serem tratados por esta subclasse sugere-se acessar a página de IPPCompConstants e procurar pelas constantes de seu interesse com o prefixo { PP _ }
     *
     * @param psAccount  String com os dados de entrada da operação.
     * @throws PPCompException  PPCompException gerada
     */
    public void PP_StartGetCard( String psAccount ) throws PPCompException {
        LogDebug(String.format("PP_StartGetCard(sInput=%s)", psAccount));
        // A null account argument is rejected before the native call.
        if ( psAccount == null )
        {
            throw new PPCompParameterNullPointerException();
        }
        int res = mPPCompNative.PP_StartGetCard(psAccount);
        LogDebug("PP_StartGetCard. res="+res );
        PPCompException.ThrowPPCompException(res);
    }

    /**
     * Método de PPComp responsável por iniciar a leitura de uma tecla no pinpad. O resultado é obtido com PP_GetKey().
     *
     * Nele é feita a chamada para o método PP_StartGetKey() de PPCompNative. Caso este método lance algum erro é possível tratar com suas subclasses PPComp____Exception na própria chamada do método.
     * Para maiores informações sobre os erros e serem tratados por esta subclasse sugere-se acessar a página de IPPCompConstants e procurar pelas constantes de seu interesse com o prefixo { PP _ }
     *
     * @throws PPCompException Retorna a PPCompException caso haja algum erro.
     */
    public void PP_StartGetKey() throws PPCompException {
        LogDebug("PP_StartGetKey()");

        int res = mPPCompNative.PP_StartGetKey();

        LogDebug("PP_StartGetKey. res="+res );
        PPCompException.ThrowPPCompException(res);
    }

    /**
     * Método de PPComp responsável por iniciar a captura do PIN na PinPad. O resultado é obtido com PP_GetPIN().
     *
     * Nele é feita a chamada para o método PP_StartGetPIN() de PPCompNative. Caso este método lance algum erro é possível tratar com suas subclasses PPComp____Exception na própria chamada do método.
     * Para maiores informações sobre os erros e serem tratados por esta subclasse sugere-se acessar a página de IPPCompConstants e procurar pelas constantes de seu interesse com o prefixo { PP _ }
     *
     * @param psPan String com os dados de entrada da operação.
     * @throws PPCompException PPCompException gerada
     */
    public void PP_StartGetPIN( String psPan ) throws PPCompException {
        // Only the length of the PAN argument is logged, and null is logged as 0 before being
        // rejected below.
        LogDebug(String.format("PP_StartGetPIN(sInput length=%s)", psPan == null ? 0 : psPan.length()));
        if ( psPan == null )
        {
            throw new PPCompParameterNullPointerException();
        }

        int res = mPPCompNative.PP_StartGetPIN(psPan);

        LogDebug("PP_StartGetPIN. res="+res );
        PPCompException.ThrowPPCompException(res);
    }

    /**
     * Método de PPComp responsável por iniciar o processamento do chip. O resultado é obtido com PP_GoOnChip().
     *
     * Nele é feita a chamada para o método PP_StartGoOnChip() de PPCompNative. Caso este método lance algum erro é possível tratar com suas subclasses PPComp____Exception na própria chamada do método.
     * Para maiores informações sobre os erros e serem tratados por esta subclasse sugere-se acessar a página de IPPCompConstants e procurar pelas constantes de seu interesse com o prefixo { PP _ }
     *
     * @param psInput Dados de entrada da operação.
     * @param psTags Tags que devem ser lidas.
     * @param psTagsOpt Tags opcionais.
     * @throws PPCompException Retorna a PPCompException caso haja algum erro.
     */
    public void PP_StartGoOnChip(String psInput, String psTags, String psTagsOpt) throws PPCompException {
        LogDebug(String.format("PP_StartGoOnChip(sInput=%s; sTags=%s; sTagsOpt=%s)", psInput, psTags, psTagsOpt));

        // None of the three arguments is null-checked here.
        int res = mPPCompNative.PP_StartGoOnChip(psInput, psTags, psTagsOpt);

        LogDebug("PP_StartGoOnChip. res="+res );
        PPCompException.ThrowPPCompException(res);
    }

    /**
     * Método de PPComp responsável por iniciar a solicitação de remoção do cartão. O resultado é obtido com PP_RemoveCard().
     *
     * Nele é feita a chamada para o método PP_StartRemoveCard() de PPCompNative. Caso este método lance algum erro é possível tratar com suas subclasses PPComp____Exception na própria chamada do método.
     * Para maiores informações sobre os erros e serem tratados por esta subclasse sugere-se acessar a página de IPPCompConstants e procurar pelas constantes de seu interesse com o prefixo { PP _ }
     *
     * @param psMsg Mensagem a ser exibida.
     * @throws PPCompException Retorna a PPCompException caso haja algum erro.
     */
    public void PP_StartRemoveCard( String psMsg ) throws PPCompException {
        LogDebug(String.format("PP_StartRemoveCard(sMsg=%s)", psMsg));

        int res = mPPCompNative.PP_StartRemoveCard(psMsg);

        LogDebug("PP_StartRemoveCard. res="+res );
        PPCompException.ThrowPPCompException(res);
    }

    /**
     * Método de PPComp responsável por encerrar a sequência de carga de tabelas.
     *
     * <p>Nele é feita a chamada para o método PP_TableLoadEnd() de PPCompNative.
     * <p>Para maiores informações sobre os erros e serem tratados por esta subclasse sugere-se acessar a página de IPPCompConstants e procurar pelas constantes de seu interesse com o prefixo { PP _ }
     * @throws PPCompException Retorna a PPCompException caso haja algum erro.
     */
    public void PP_TableLoadEnd() throws PPCompException {

        LogDebug("PP_TableLoadEnd()");

        // Closes a load opened by PP_TableLoadInit and fed through PP_TableLoadRec.
        final int res = mPPCompNative.PP_TableLoadEnd();

        LogDebug("PP_TableLoadEnd. res="+res );
        PPCompException.ThrowPPCompException(res);
    }

    /**
     * Método de PPComp responsável por iniciar a sequência de carga de tabelas.
     *
     * <p>Nele é feita a chamada para o método PP_TableLoadInit() de PPCompNative. Caso este método lance algum erro é possível tratar com suas subclasses PPComp____Exception na própria chamada do método.
     * <p>Para maiores informações sobre os erros e serem tratados por esta subclasse sugere-se acessar a página de IPPCompConstants e procurar pelas constantes de seu interesse com o prefixo { PP _ }
     * @param psInput A string que contém as informações de início da carga da tabela.
     * @throws PPCompException Retorna a PPCompException caso haja algum erro.
     */
    public void PP_TableLoadInit( String psInput ) throws PPCompException {
        LogDebug(String.format("PP_TableLoadInit(sInput=%s)", psInput));
        // A null input is rejected before the native call.
        if ( psInput == null )
        {
            throw new PPCompParameterNullPointerException();
        }

        int res = mPPCompNative.PP_TableLoadInit(psInput);

        LogDebug("PP_TableLoadInit. res="+res );
        PPCompException.ThrowPPCompException(res);
    }

    /**
     * Método de PPComp responsável por carregar um registro de tabela.
     *
     * <p>Nele é feita a chamada para o método PP_TableLoadRec() de PPCompNative. Caso este método lance algum erro é possível tratar com suas subclasses PPComp____Exception na própria chamada do método.
     * <p>Para maiores informações sobre os erros e serem tratados por esta subclasse sugere-se acessar a página de IPPCompConstants e procurar pelas constantes de seu interesse com o prefixo { PP _ }
     * @param psInput A string que contém o registro da tabela.
     * @throws PPCompException Retorna a PPCompException caso haja algum erro.
     */
    public void PP_TableLoadRec(String psInput)  throws PPCompException {
        LogDebug(String.format("PP_TableLoadRec(sInput=%s)", psInput));
        // A null record is rejected before the native call.
        if ( psInput == null )
        {
            throw new PPCompParameterNullPointerException();
        }
        int res = mPPCompNative.PP_TableLoadRec(psInput);

        LogDebug("PP_TableLoadRec. res="+res );
        PPCompException.ThrowPPCompException(res);
    }

    /**
     * <p>Método implementado em PPComp utilizado para configurar o diretório de arquivos de PPComp.
     * <p>Nele é feita a chamada para o método PP_SetDirectory() de PPCompNative com o diretório de arquivos da aplicação. O resultado é apenas registrado em log.
     */
    protected void SetDirectory()
    {
        // Needs mContext set; uses the application's internal files directory as an absolute path.
        String path = mContext.getFilesDir().getAbsolutePath();

        LogDebug("PP_SetDirectory:");
        LogDebug("\tInput=" + path);

        // The native result is only logged, never passed to ThrowPPCompException, so a directory
        // failure does not make construction fail.
        int iRetorno = mPPCompNative.PP_SetDirectory(path );
        LogDebug("PP_SetDirectory. Result: "+iRetorno);
    }


    /**
     * <p>Método do Objeto PPComp responsável por informar o componente que uma mensagem deve ser exibida no display.
     *
     * <p>Nele é feita uma chamada para o método de mesmo nome na interface IPPCompDSPCallbacks do objeto DSPCallbacks, onde este método deve ser implementado.
     *
     * @param parent    O identificador repassado ao callback.
     * @param first     Um byte array com o primeiro texto, terminado em '\0'.
     * @param second    Um byte array com o segundo texto, terminado em '\0'.
     */
    void Text( long parent, byte[] first, byte[] second )
    {
        // With no callback object, the texts are not decoded and nothing is shown.
        if ( mDspCallbackObject == null )
        {
            return;
        }
        // Both texts use the ISO-8859-1 decoder, so a null array becomes "" rather than failing. A
        // non-null array must hold a zero byte.
        String title = GetStringFromByteArray(first);
        String msg = GetStringFromByteArray(second);

        mDspCallbackObject.Text( parent, title, msg );
    }


}
