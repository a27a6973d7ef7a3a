/*
 * Parses a response string by position into a decision code, final data and script results. It
 * then formats them as a summary separated by "<br>", giving the decision code a text.
 */
package br.com.alvonia.ppcomptest.structs;

public class FNC_Output {

    private String decisao;
    private String dadosFinais;
    private String issScriptRes;
    private String dadosRede;

    public FNC_Output(String output) {

        // idx moves past each field as it is read: one decision character, then a three-digit
        // count and twice that many characters, then a two-digit count and its data, then a
        // three-digit count and its data. For example, "0002ABCD00000" gives decisao "0",
        // dadosFinais "ABCD" and an empty issScriptRes. A non-numeric count throws
        // NumberFormatException, and a short input throws StringIndexOutOfBoundsException.
        int idx = 0;
        int size = 0;

        decisao = output.substring(idx, idx += 1);
        size = Integer.parseInt(output.substring(idx, idx += 3));
        dadosFinais = output.substring(idx, idx + (2 * size));
        idx += (2 * size);
        size = Integer.parseInt(output.substring(idx, idx += 2));
        issScriptRes = output.substring(idx, idx + (2 * size));
        idx += (2 * size);
        size = Integer.parseInt(output.substring(idx, idx += 3));
        dadosRede = output.substring(idx, idx + (size));
    }

    private String getDecisaoDetails() {

        String decisaoText = "?????";

        // Codes without a case keep the "?????" text.
        switch (decisao) {
            case "0":
                decisaoText = "Aprovada";
                break;
            case "1":
                decisaoText = "Negada pelo cartão";
                break;
            case "2":
                decisaoText = "Negada pelo host";
                break;
        }

        return decisao + " - " + decisaoText;
    }

    public String getDetails() {

        StringBuffer strBuf = new StringBuffer();

        strBuf.append("Decisao: ").append(getDecisaoDetails()).append("<br>");
        strBuf.append("Dados finais: ").append(dadosFinais).append("<br>");
        strBuf.append("Issuer Script Results: ").append(issScriptRes).append("<br>");

        return strBuf.toString();
    }

}
