/*
 * Maps a fixed set of property names to int ids, counting from 0 for _all up to 15 for tipoApl
 * with the names in sorted order. The class holds only these constants and has no behaviour.
 */
package br.com.alvonia.ppcomptest;

public class BR {
    public static final int _all = 0;
    public static final int cmdVisibility = 1;
    public static final int crPar = 2;
    public static final int crParVisibility = 3;
    public static final int display = 4;
    public static final int entrVisibility = 5;
    public static final int formatoPinBlkVisibility = 6;
    public static final int formattedOutput = 7;
    public static final int gerRiscoEMV = 8;
    public static final int gerenciamentoRiscoEMV = 9;
    public static final int input = 10;
    public static final int modalidade = 11;
    public static final int msgVisibility = 12;
    public static final int oper = 13;
    public static final int output = 14;
    public static final int tipoApl = 15;
}
