/*
 * The constructor parses a reply string into six one-character flags, a 36-character block split
 * by the inner CriptoRes class, and two length-prefixed data blocks; getDetails renders them as
 * labelled lines. If the reply does not match, every field stays null and getDetails throws
 * NullPointerException.
 */
package br.com.alvonia.ppcomptest.structs;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class GOC_Output {

    private String sDecisao;
    private String sAssinPapel;
    private String sPINOffline;
    private String sNumErrPINOff;
    private String sPINOffBloq;
    private String sPINOnline;
    private CriptoRes stCrRes;
    private String sDados;
    private String sDadosRede;


    public GOC_Output(String sBuffer) {

        // At least 45 characters are required: six flags, 36 for CriptoRes and a three-digit
        // count.
        Pattern p = Pattern.compile("^(.{1})(.{1})(.{1})(.{1})(.{1})(.{1})(.{36})(.{3})(.*)$");
        Matcher m = p.matcher(sBuffer);
        if (m.matches()) {
            sDecisao = m.group(1);
            sAssinPapel = m.group(2);
            sPINOffline = m.group(3);
            sNumErrPINOff = m.group(4);


            sPINOffBloq = m.group(5);
            sPINOnline = m.group(6);
            stCrRes = new CriptoRes(m.group(7));

            // Both counts are doubled to get character lengths. Example: count "002" with the rest
            // "ABCD003112233" gives sDados "ABCD", a network length of 3 and sDadosRede "112233".
            // If the rest is shorter than the counts require, substring throws
            // StringIndexOutOfBoundsException. Anything after the network block is ignored.
            int iStart = 2 * Integer.parseInt(m.group(8));
            String data = m.group(9);
            sDados = data.substring(0, iStart);
            int iTam = Integer.parseInt(data.substring(iStart, iStart + 3));
            sDadosRede = data.substring(iStart + 3, iStart + 3 + 2 * iTam);
        }
    }

    /**
     * Adds a text for codes "0", "1" and "2" and "?????" for any other code. Switching on a null
     * sDecisao throws NullPointerException.
     */
    private String getDecisaoDetails()
    {
        String sRes;
        switch (sDecisao)
        {
            case "0":
                sRes = "Aprovada offline";
                break;
            case "1":
                sRes = "Negada";
                break;
            case "2":
                sRes = "Requer autorização online";
                break;
            default:
                sRes = "?????";
                break;

        }
        return sDecisao + " - " + sRes;
    }

    public String getDetails() {
        StringBuffer sb = new StringBuffer();
        sb.append("Decisao: ").append(getDecisaoDetails()).append("<br>");
        sb.append("Assinatura em papel: ").append(sAssinPapel).append("<br>");
        sb.append("PIN verificado offline: ").append(sPINOffline).append("<br>");
        sb.append("Erros de PIN: ").append(sNumErrPINOff).append("<br>");
        sb.append("PIN offline foi bloqueado: ").append(sPINOffBloq).append("<br>");
        sb.append("PIN online capturado: ").append(sPINOnline).append("<br>");
        sb.append(stCrRes.getDetails()).append("<br>");
        sb.append("Dados para envio: ").append(sDados).append("<br>");
        sb.append("Dados rede: ").append(sDadosRede);
        return sb.toString();
    }

    /**
     * This is a non-static inner class, so it can only be built with an enclosing GOC_Output. Its
     * pattern needs exactly 36 characters, and group 7 always supplies that many.
     */
    public class CriptoRes
    {
        String sPINBlk;
        String sDUKPT;

        public CriptoRes(String sBuffer) {
            Pattern p = Pattern.compile("^(.{16})(.{20})$");
            Matcher m = p.matcher(sBuffer);
            if (m.matches()) {
                sPINBlk = m.group(1);
                sDUKPT = m.group(2);
            }
        }

        public String getDetails() {
            StringBuffer sb = new StringBuffer();
            sb.append("PIN criptografado: ").append(sPINBlk).append("<br>");
            sb.append("Num. serie chave: ").append(sDUKPT);
            return sb.toString();
        }
    }

}
