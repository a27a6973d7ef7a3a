package br.com.alvonia.gedi.impl;

import br.com.alvonia.gedi.GEDI;

/**
 * Status values the modules set from what the terminal reported.
 */
class Gedi_Error {
    /** Track status after a swipe whose tracks were read. */
    static final int GEDI_MSR_SS_READ_OK = GEDI.MSR.STATUS_SUCCESS;
    /** Result when the terminal's service failed. */
    static final int GEDI_PS_ERROR = GEDI.RET.PLATFORM_ERROR;
}
