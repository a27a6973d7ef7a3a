/*
 * Splits a fixed-layout reply string into named fields in the constructor, then renders them as
 * labelled lines separated by line-break tags in getDetails. The constructor is the only place
 * that sets fields. If the buffer does not match the layout, every field stays null. The
 * 224-character block goes to MagCardData, and getDetails draws on that object's own getDetails
 * and on Utils.decryptPAN.
 */
package br.com.alvonia.ppcomptest.structs;

import br.com.alvonia.ppcomptest.Utils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class GCR_Output {

    String sTipoCart;
    String sStatUltChip;
    String sTipoApl;
    String sIdRede;
    String sIndiceTab;
    MagCardData stMag;
    String sTamPAN;
    String sPAN;
    String sPANSeqNo;
    String sAppLabel;
    String sServCode;
    String sCardhName;
    String sAppExpDate;
    String sTamNumExt;
    String sNumExt;
    String sSaldo;
    String sIssCountryCode;
    String sTamDadosRede;
    String sDadosRedes;


    public GCR_Output(String sBuffer) {
        // The fixed widths add up to 342 characters before the open-ended last group, so a shorter
        // buffer fails to match. The '.' pattern does not match line terminators, so a newline
        // inside the buffer also makes the match fail.
        Pattern p = Pattern.compile("^(.{2})(.{1})(.{2})(.{2})(.{2})(.{224})(.{2})(.{19})(.{2})(.{16})(.{3})(.{26})(.{6})(.{2})(.{19})(.{8})(.{3})(.{3})(.*)$");
        Matcher m = p.matcher(sBuffer);
        if (m.matches()) {

            sTipoCart = m.group(1);
            sStatUltChip = m.group(2);
            sTipoApl = m.group(3);
            sIdRede = m.group(4);
            sIndiceTab = m.group(5);
            stMag = new MagCardData(m.group(6));
            sTamPAN = m.group(7);
            sPAN = m.group(8);
            // The 19-character PAN slot is cut to the length given in the two-digit field: "16"
            // keeps the first 16 characters. A non-numeric length throws NumberFormatException,
            // and a length above 19 throws StringIndexOutOfBoundsException.
            int tam = Integer.parseInt(sTamPAN);
            sPAN = sPAN.substring(0, tam);
            sPANSeqNo = m.group(9);
            sAppLabel = m.group(10);
            sServCode = m.group(11);
            sCardhName = m.group(12);
            sAppExpDate = m.group(13);
            sTamNumExt = m.group(14);
            sNumExt = m.group(15);
            sSaldo = m.group(16);
            sIssCountryCode = m.group(17);
            sTamDadosRede = m.group(18);
            sDadosRedes = m.group(19);
        }
    }

    /**
     * The buffer must have matched in the constructor; otherwise stMag is null and this call
     * throws NullPointerException. The two length fields, sTamNumExt and sTamDadosRede, are not
     * printed.
     */
    public String getDetails() {
        StringBuffer sb = new StringBuffer();
        sb.append("Tipo de Cartão: ").append(sTipoCart).append("<br>");
        sb.append("Status do último chip: ").append(sStatUltChip).append("<br>");
        sb.append("Tipo de aplicação: ").append(sTipoApl).append("<br>");
        sb.append("Rede Adquirente: ").append(sIdRede).append("<br>");
        sb.append("Indice na tabela de AID: ").append(sIndiceTab).append("<br>");
        sb.append(stMag.getDetails()).append("<br>");
        sb.append("PAN: ").append(sPAN).append("<br>");
        // The decrypted line is added only when Utils.decryptPAN returns a non-empty string.
        String sPANDec = Utils.decryptPAN(sPAN);
        if (sPANDec.length() > 0) {
            sb.append("PAN (dec): ").append(sPANDec).append("<br>");
        }
        sb.append("PAN seq#: ").append(sPANSeqNo).append("<br>");
        sb.append("Application Label: ").append(sAppLabel).append("<br>");
        sb.append("Service Code: ").append(sServCode).append("<br>");
        sb.append("Cardholder Name: ").append(sCardhName).append("<br>");
        sb.append("Appl Exp Date (YYMMDD): ").append(sAppExpDate).append("<br>");
        sb.append("Número externo cartão: ").append(sNumExt).append("<br>");
        sb.append("Saldo do Moedeiro: ").append(sSaldo).append("<br>");
        sb.append("Issuer Country Code: ").append(sIssCountryCode).append("<br>");
        sb.append("Dados da rede: ").append(sDadosRedes).append("<br>");
        return sb.toString();
    }
}
