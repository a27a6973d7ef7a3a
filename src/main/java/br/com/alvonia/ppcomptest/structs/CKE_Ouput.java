/*
 * Parses a response string whose first character selects an event type, and formats the rest as a
 * description separated by "<br>". Magnetic-card payloads, meaning everything after the event
 * character, go to MagCardData, and its getDetails text is appended.
 */
package br.com.alvonia.ppcomptest.structs;

public class CKE_Ouput {

    String output;

    public CKE_Ouput(String output) {
        this.output = output;
    }

    public String getDetails() {

        StringBuffer strBuf = new StringBuffer();

        // Null input, and input shorter than two characters, is returned unchanged instead of
        // being parsed.
        if (output == null || output.length() < 2) {
            return output;
        }

        String evento = output.substring(0, 1);

        strBuf.append("Evento: ").append(evento);

        if (evento.equals("0")) {
            strBuf.append(" - tecla pressionada<br>");
            // This branch reads characters 1 and 2 as the key value, so it expects at least three
            // characters.
            strBuf.append("Valor da tecla: ").append(output.substring(1, 3));
        } else if (evento.equals("1")) {
            strBuf.append(" - cartao magnetico<br>");
            MagCardData magCardData = new MagCardData(output.substring(1));
            strBuf.append(magCardData.getDetails());
        } else if (evento.equals("2")) {
            strBuf.append(" - cartao chip<br>");
            // Presence is the single character after the event code; only "0" and "1" get a text
            // for chip events.
            String pres = output.substring(1, 2);
            strBuf.append("Presença: ").append(pres);
            if (pres.equals("0")) {
                strBuf.append(" - ausente");
            } else if (pres.equals("1")) {
                strBuf.append(" - presente");
            } else {
                strBuf.append(" - ?????");
            }
        } else if (evento.equals("3")) {
            strBuf.append(" - cartao sem contato<br>");
            String pres = output.substring(1, 2);
            strBuf.append("Presença: ").append(pres);
        }

        return strBuf.toString();
    }
}
