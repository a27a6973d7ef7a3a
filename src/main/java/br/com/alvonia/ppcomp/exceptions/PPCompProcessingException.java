/*
 * Exception for PP_PROCESSING: the command is still running and the same call must be polled
 * again, as PPCompTest's getCardPast does.
 */
package br.com.alvonia.ppcomp.exceptions;

import br.com.alvonia.ppcomp.IPPCompConstants;
import br.com.alvonia.ppcomp.PPCompException;

public class PPCompProcessingException extends PPCompException {
    public PPCompProcessingException() {
        super(IPPCompConstants.PP_PROCESSING);
    }

    @Override
    public String getMessage() {
        return "Em processamento.";
    }
}
