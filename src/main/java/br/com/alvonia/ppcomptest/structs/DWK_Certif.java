/*
 * Splits a fixed-layout string into header, version, sequence, key, filler and trailer fields with
 * one regular expression, and exposes each of them through a getter and a setter.
 */
package br.com.alvonia.ppcomptest.structs;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class DWK_Certif {

    String header;
    String versao;
    String numSeq;
    String wkPAN;
    String filler;
    String trailer;

    public DWK_Certif(String certif) {
        // The field widths are 1, 1, 9, 32, 84 and 1 characters, and any remainder goes to group
        // 7, which is not stored. The input therefore needs at least 128 characters with no line
        // terminators, because "." does not match them. When the match fails, every field stays
        // null.
        Pattern pat = Pattern.compile("^(.{1})(.{1})(.{9})(.{32})(.{84})(.{1})(.*)$");
        Matcher mat = pat.matcher(certif);

        if (mat.matches()) {
            header = mat.group(1);
            versao = mat.group(2);
            numSeq = mat.group(3);
            wkPAN = mat.group(4);
            filler = mat.group(5);
            trailer = mat.group(6);
        }
    }

    public String getDetails() {

        StringBuffer strBuf = new StringBuffer();


        return strBuf.toString();
    }

    public String getFiller() {
        return filler;
    }

    public String getHeader() {
        return header;
    }

    public String getNumSeq() {
        return numSeq;
    }

    public String getTrailer() {
        return trailer;
    }

    public String getVersao() {
        return versao;
    }

    public String getWkPAN() {
        return wkPAN;
    }

    public void setFiller(String filler) {
        this.filler = filler;
    }

    public void setHeader(String header) {
        this.header = header;
    }

    public void setNumSeq(String numSeq) {
        this.numSeq = numSeq;
    }

    public void setTrailer(String trailer) {
        this.trailer = trailer;
    }

    public void setVersao(String versao) {
        this.versao = versao;
    }

    public void setWkPAN(String wkPAN) {
        this.wkPAN = wkPAN;
    }

}
