package br.com.alvonia.ppcomp.exceptions;

import br.com.alvonia.ppcomp.IPPCompConstants;
import br.com.alvonia.ppcomp.PPCompException;

/**
 * A PP_ call was given a null parameter; it is refused before the library is called.
 */
public class PPCompParameterNullPointerException extends PPCompException {
    public PPCompParameterNullPointerException() {
        super(IPPCompConstants.PP_INVPARM);
    }

    @Override
    public String getMessage() {
        return "Parâmetro nulo.";
    }
}
