package br.com.alvonia.ppcomp;

import br.com.alvonia.ppcomp.exceptions.PPCompCancelException;
import br.com.alvonia.ppcomp.exceptions.PPCompNotifyException;
import br.com.alvonia.ppcomp.exceptions.PPCompProcessingException;
import br.com.alvonia.ppcomp.exceptions.PPCompTabExpException;

/**
 * Error returned by a PP_ call; its subclasses stand for the codes that callers handle apart.
 */
public class PPCompException extends Exception implements IPPCompConstants {
    public PPCompException(int piRetorno) {
        super("PPComp retorno " + piRetorno);
    }

    /**
     * Throws the exception that stands for a PP_ return code. PP_OK and the function-key codes
     * (PP_F1 to PP_BACKSP, which PP_GetKey returns) are no error and throw nothing.
     */
    public static void ThrowPPCompException(int piRetorno) throws PPCompException {
        switch (piRetorno) {
            case PP_OK:
            case PP_F1:
            case PP_F2:
            case PP_F3:
            case PP_F4:
            case PP_BACKSP:
                return;
            case PP_PROCESSING:
                throw new PPCompProcessingException();
            case PP_NOTIFY:
                throw new PPCompNotifyException("");
            case PP_CANCEL:
                throw new PPCompCancelException();
            case PP_TABEXP:
                throw new PPCompTabExpException();
            default:
                throw new PPCompException(piRetorno);
        }
    }
}
