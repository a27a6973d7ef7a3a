/*
 * Exception for PP_CANCEL, the code of a cancelled operation, with a fixed Portuguese message
 * instead of the code.
 */
package br.com.alvonia.ppcomp.exceptions;

import br.com.alvonia.ppcomp.IPPCompConstants;
import br.com.alvonia.ppcomp.PPCompException;

public class PPCompCancelException extends PPCompException {
    public PPCompCancelException() {
        super(IPPCompConstants.PP_CANCEL);
    }

    @Override
    public String getMessage() {
        return "Operação cancelada.";
    }
}
