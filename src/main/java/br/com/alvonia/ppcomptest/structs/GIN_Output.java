/*
 * Stores a query code and the raw reply. Only when getDetails runs does it pick one of two fixed
 * layouts by that code and format the matched fields as labelled lines. Nothing is parsed in the
 * constructor, so a malformed reply shows up only in getDetails.
 */
package br.com.alvonia.ppcomptest.structs;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class GIN_Output {

    String input;
    String output;

    public GIN_Output(String input, String buffer) {
        this.input = input;
        this.output = buffer;
    }

    public String getDetails() {
        StringBuffer sb = new StringBuffer();
        Pattern p;
        Matcher m;

        // input must be a decimal integer, or Integer.valueOf throws NumberFormatException. Code 0
        // selects the first layout; any other value selects the second.
        if (Integer.valueOf(input) == 0) {
                /* Fabricante (20), modelo (19), flag de cartão com chip (1), versão firmware (20),
                 * versão especificação (4), versão aplicação (16), número de série (20) */

            p = Pattern.compile("^(.{20})(.{19})(.{1})(.{20})(.{4})(.{16})(.{20})(.*)$");

            m = p.matcher(output);
            if (m.matches()) {
                sb.append("Fabricante: ").append(m.group(1)).append("<br>");
                sb.append("Modelo: ").append(m.group(2)).append("<br>");
                sb.append("Cartão com chip: ").append(m.group(3)).append("<br>");
                sb.append("Versão firmware: ").append(m.group(4)).append("<br>");
                sb.append("Versão especificação: ").append(m.group(5)).append("<br>");
                sb.append("Versão aplicação: ").append(m.group(6)).append("<br>");
                sb.append("Número de Série: ").append(m.group(7));
            } else {
                // When the reply does not match, the raw reply is shown in place of the fields.
                sb.append("Output: ").append(output);
            }
        } else {


                /* Nome da rede (20), versão da aplicação (13),
                 * info. proprietárias (7), dados do SAM (2) */

            p = Pattern.compile("^(.{20})(.{13})(.{7})(.{2})(.*)$");
            m = p.matcher(output);
            if (m.matches()) {
                sb.append("Rede: ").append(m.group(1)).append("<br>");
                sb.append("Versão aplicação: ").append(m.group(2)).append("<br>");
                sb.append("Info. proprietárias: ").append(m.group(3)).append("<br>");
                sb.append("Dados SAM: ").append(m.group(4));
            }
        }
        return sb.toString();
    }


}
