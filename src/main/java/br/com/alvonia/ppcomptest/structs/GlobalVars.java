/*
 * Process-wide static settings shared by the request classes: GOC_Input reads the amount, and
 * GPN_Input's PAN formatting reads the secure-mode flag and the key. Until Init runs, the string
 * fields are null and secureMode is false. Calling Init again resets every field, including values
 * set earlier through the setters. The accessors read and write the fields directly with no
 * checks.
 */
package br.com.alvonia.ppcomptest.structs;

import android.content.Context;

public class GlobalVars {
    private static String amount;
    private static CryptoParms crPar;
    private static String pan;

    private static String tagsGOC;
    private static String tagsOptGOC;
    private static String tagsFNC;

    private static boolean secureMode;
    private static String wkPAN;
    private static String aidLoadParms;

    /**
     * Each call creates a new CryptoParms from the given Context, replacing any value set through
     * setCrPar.
     */
    public static void Init(Context c)
    {
        crPar = new CryptoParms(c);
        amount = "000000001000";
        pan = "";

        tagsGOC = "829F279F269F36958F9F37";
        tagsOptGOC = "";
        tagsFNC = "829F279F269F36958F9F37";

        aidLoadParms = "";
        wkPAN = "";
        secureMode = false;

    }

    public static String getAmount() {
        return amount;
    }

    public static CryptoParms getCrPar() {
        return crPar;
    }

    public static String getPan() {
        return pan;
    }

    /**
     * The getter and its setter are named ParmsTLV but read and write the aidLoadParms field.
     */
    public static String getParmsTLV() {
        return aidLoadParms;
    }

    public static String getTagsFNC() {
        return tagsFNC;
    }

    public static String getTagsGOC() {
        return tagsGOC;
    }

    public static String getTagsOptGOC() {
        return tagsOptGOC;
    }

    public static String getWkPAN() {
        return wkPAN;
    }

    public static boolean isSecureMode() {
        return secureMode;
    }


    public static void setAmount(String amount) {
        GlobalVars.amount = amount;
    }

    public static void setCrPar(CryptoParms crPar) {
        GlobalVars.crPar = crPar;
    }

    public static void setPan(String pan) {
        GlobalVars.pan = pan;
    }

    public static void setParmsTLV(String parmsTLV) {
        GlobalVars.aidLoadParms = parmsTLV;
    }

    public static void setSecureMode(boolean secureMode) {
        GlobalVars.secureMode = secureMode;
    }

    public static void setTagsFNC(String tagsFNC ) {GlobalVars.tagsFNC = tagsFNC;}

    public static void setTagsGOC(String tagsGOC) {
        GlobalVars.tagsGOC = tagsGOC;
    }

    public static void setTagsOptGOC(String tagsOptGOC) {
        GlobalVars.tagsOptGOC = tagsOptGOC;
    }

    public static void setWkPAN(String wkPAN) {
        GlobalVars.wkPAN = wkPAN;
    }
}
