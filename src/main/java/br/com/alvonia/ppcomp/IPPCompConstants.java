/*
 * Integer result codes shared by the PP_ calls and their exceptions;
 * PPCompException.ThrowPPCompException maps them to exception types, and PPCompTest implements the
 * interface to use the names unqualified.
 */
package br.com.alvonia.ppcomp;

/**
 * Return codes of the PP_ calls.
 */
public interface IPPCompConstants {
    int PP_OK = 0;
    int PP_PROCESSING = 1;
    int PP_NOTIFY = 2;
    int PP_F1 = 4;
    int PP_F2 = 5;
    int PP_F3 = 6;
    int PP_F4 = 7;
    int PP_BACKSP = 8;
    int PP_INVCALL = 10;
    int PP_INVPARM = 11;
    int PP_TIMEOUT = 12;
    int PP_CANCEL = 13;
    int PP_ALREADYOPEN = 14;
    int PP_NOTOPEN = 15;
    int PP_EXECERR = 16;
    int PP_TABEXP = 20;
    int PP_TABERR = 21;
    int PP_NOAPPLIC = 22;
    int PP_ERRPIN = 42;
    int PP_NOCARD = 43;
    int PP_CARDAPPNAV = 74;
}
