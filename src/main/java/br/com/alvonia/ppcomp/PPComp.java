package br.com.alvonia.ppcomp;

import android.app.Activity;
import android.content.Context;
import android.widget.Button;

import br.com.alvonia.gedi.impl.Gedi;

@SuppressWarnings({"unused", "JniMissingFunction"})
public class PPComp extends PPCompBase {

    // One instance per PPComp. PP_SetKbd sends the keyboard buttons and activity here.
    private Gedi mGedi;
    /**
     * Initializes an instance of the PPComp class.
     * <p>
     * Creates a new instance of the {@link PPCompNative} class, initializes the native library and sets the files directory.
     *
     * @param ctx The application context.
     */
    public PPComp( Context ctx) {
        // The no-argument base constructor does nothing, so this constructor repeats the steps of
        // PPCompBase(Context) itself.
        super();

        mGedi = new Gedi(ctx);

        // SetDirectory reads mContext and mPPCompNative, so both must be assigned and PP_InitLib
        // run before it.
        mContext = ctx;
        mPPCompNative = new PPCompNative();
        mPPCompNative.PP_InitLib();
        SetDirectory();

    }


    /**
     * Configura os botões a serem utilizados no keyboard da etapa de digitação de uma senha, e a atividade que deve receber as teclas e mensagens para a tela de interação com o usuário.
     * <p>
     * Os parâmetros são repassados, na mesma ordem, para o Gedi.
     * @param btnF1         Um objeto button que simbólica o F1 do Gedi.
     *
     * @param btnF2         Um objeto button que simbólica o F2 do Gedi.
     *
     * @param btnF3         Um objeto button que simbólica o F3 do Gedi.
     *
     * @param btnF4         Um objeto button que simbólica o F4 do Gedi.
     *
     * @param btnCancel     Um objeto button que simbólica a tecla CANCEL do Gedi.
     *
     * @param btnClear      Um objeto button que simbólica a tecla CLEAR do Gedi.
     *
     * @param btnEnter      Um objeto button que simbólica a tecla ENTER do Gedi.
     *
     * @param btnDot        Um objeto button que simbólica a tecla DOT do Gedi.
     *
     * @param btnNum0       Um objeto button que simbólica a tecla NUM 0 do Gedi.
     *
     * @param btnNum1       Um objeto button que simbólica a tecla NUM 1 do Gedi.
     *
     * @param btnNum2       Um objeto button que simbólica a tecla NUM 2 do Gedi.
     *
     * @param btnNum3       Um objeto button que simbólica a tecla NUM 3 do Gedi.
     *
     * @param btnNum4       Um objeto button que simbólica a tecla NUM 4 do Gedi.
     *
     * @param activity      Um objeto Activity que receba as informações de exibição de informação na tela referente á etapa atual de digitação do PIN.
     * @see       Gedi#KBD_Set(Button, Button, Button, Button, Button, Button, Button, Button, Button, Button, Button, Button, Button, Activity)
     *
     */
    @Override
    public void PP_SetKbd(Button btnF1, Button btnF2, Button btnF3, Button btnF4, Button btnCancel,  Button btnClear, Button btnEnter, Button btnDot, Button btnNum0, Button btnNum1, Button btnNum2, Button btnNum3, Button btnNum4, Activity activity)
    {
        // The buttons and activity are passed in the same order they were received. The base class
        // version of this method does nothing.
        mGedi.KBD_Set(btnF1, btnF2, btnF3, btnF4, btnCancel, btnClear, btnEnter, btnDot, btnNum0, btnNum1, btnNum2, btnNum3, btnNum4, activity);
    }

}
