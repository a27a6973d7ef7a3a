/*
 * Splits a fixed-width magnetic card buffer into three pairs of length field and track field, and
 * renders the tracks as text with "<br>" breaks. The constructor parses the buffer once with a
 * regex. getDetails then reads the stored fields, so its output depends on that parse having
 * matched.
 */
package br.com.alvonia.ppcomptest.structs;

import br.com.alvonia.ppcomptest.Utils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class MagCardData {

/*
    Tam Trk1 (2 bytes) ASCII decimals
    Track 1 (76 bytes) ASCII alphanumeric
    Tam Trk2 (2 bytes) ASCII decimals
    Track 2 (37 bytes) ASCII alphanumeric
    Tam Trk3 (3 bytes) ASCII decimals
    Track 3 (104 bytes) ASCII alphanumeric
*/

    public static final int MAX_TRK1 = 76;
    public static final int MAX_TRK2 = 37;
    public static final int MAX_TRK3 = 104;

    String sTamTrk1;
    String sTrk1;

    String sTamTrk2;
    String sTrk2;

    String sTamTrk3;
    String sTrk3;

    /**
     * The buffer must be exactly 2+76+2+37+3+104 = 224 characters with no line terminators,
     * because "." does not match them. Any other input fails the match and leaves all six fields
     * null. Groups 1, 3 and 5 are the length prefixes; they are kept as text and are not used to
     * trim the tracks.
     */
    public MagCardData(String sBuffer) {

        Pattern p = Pattern.compile(
                "^" +
                        "(.{2})(.{" + MAX_TRK1 + "})" +
                        "(.{2})(.{" + MAX_TRK2 + "})" +
                        "(.{3})(.{" + MAX_TRK3 + "})" +
                        "$");

        Matcher m = p.matcher(sBuffer);

        if (m.matches()) {
            sTamTrk1 = m.group(1);
            sTrk1 = m.group(2);
            sTamTrk2 = m.group(3);
            sTrk2 = m.group(4);
            sTamTrk3 = m.group(5);
            sTrk3 = m.group(6);
        }
    }

    /**
     * Each track is shown raw, then passed to Utils.decryptPAN, and a "(dec)" line is added only
     * when that result is non-empty. Track 3 puts its separator before the decoded line instead of
     * after it, so the text never ends with a trailing break.
     */
    public String getDetails() {
        StringBuffer sbCardDetails = new StringBuffer();

        String sPAN;

        String sTrk = sTrk1;
        sbCardDetails.append("Trilha 1: ").append(sTrk).append("<br>");
        sPAN = Utils.decryptPAN(sTrk);
        if (sPAN.length() > 0)
            sbCardDetails.append("Trilha 1 (dec): ").append(sPAN).append("<br>");

        sTrk = sTrk2;
        sbCardDetails.append("Trilha 2: ").append(sTrk).append("<br>");
        sPAN = Utils.decryptPAN(sTrk);
        if (sPAN.length() > 0)
            sbCardDetails.append("Trilha 2 (dec): ").append(sPAN).append("<br>");

        sTrk = sTrk3;
        sbCardDetails.append("Trilha 3: ").append(sTrk);
        sPAN = Utils.decryptPAN(sTrk);
        if (sPAN.length() > 0)
            sbCardDetails.append("<br>Trilha 3 (dec): ").append(sPAN);


        return sbCardDetails.toString();
    }
}
