/*
 * Exception for PP_TABEXP, raised when a card read needs the tables loaded again; PPCompTest then
 * loads them and resumes the read.
 */
package br.com.alvonia.ppcomp.exceptions;

import br.com.alvonia.ppcomp.IPPCompConstants;
import br.com.alvonia.ppcomp.PPCompException;

public class PPCompTabExpException extends PPCompException {
    public PPCompTabExpException() {
        super(IPPCompConstants.PP_TABEXP);
    }

    @Override
    public String getMessage() {
        return "Tabelas expiradas.";
    }
}
