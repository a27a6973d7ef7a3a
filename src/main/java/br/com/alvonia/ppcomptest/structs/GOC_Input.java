/*
 * Collects a set of request parameters, seeded with defaults and with the amount from GlobalVars.
 * The UI edits them through setters and data binding, and toString serializes them into one
 * concatenated string. Most fields are stored as fixed-width text and appended without padding, so
 * callers must set values of the expected width. The two tag lists are kept out of toString;
 * getTagsString and getTagsOpString serialize them, each with a three-digit count of two-character
 * units in front. A derived bindable property makes view visibility follow gerRiscoEMV.
 */
package br.com.alvonia.ppcomptest.structs;

import android.content.Context;
import android.databinding.BaseObservable;
import android.databinding.Bindable;
import android.view.View;

import br.com.alvonia.ppcomptest.BR;
import br.com.alvonia.ppcomptest.R;

import java.io.Serializable;

public class GOC_Input extends BaseObservable implements Serializable {

    private String valFinal;
    private String valSaque;
    private String listaNegra;
    private String sempreOnline;
    private String exigePIN;
    private CryptoParms crPar;
    private String gerRiscoEMV;
    private String floorLimit;
    private String targPerc;
    private String thresholdVal;
    private String maxTargPerc;
    private String paramsPropRede;
    private String tags;
    private String tagsOp;
    private Context mContext;

    /**
     * GlobalVars.Init must have run first. Otherwise getAmount returns null and toString writes
     * the text "null" in place of the amount.
     */
    public GOC_Input(Context c) {
        mContext = c;
        this.valFinal = GlobalVars.getAmount();
        this.valSaque = "000000000000";
        this.listaNegra = "0";
        this.sempreOnline = "0";
        this.exigePIN = "1";
        this.crPar = new CryptoParms(c);
        this.gerRiscoEMV = "1";

        // floorLimit and thresholdVal are eight characters wide, and targPerc and maxTargPerc two.
        // toString appends them exactly as stored.
        this.floorLimit = "00001388";
        this.targPerc = "20";
        this.thresholdVal = "000003E8";
        this.maxTargPerc = "80";
        this.paramsPropRede = "";
        // This default is 22 characters, so getTagsString puts "011" in front of it.
        this.tags = "829F279F269F36958F9F37";
        this.tagsOp="";
    }

    public CryptoParms getCrPar() {
        return crPar;
    }

    public String getDetails() {
        StringBuffer sb = new StringBuffer();
        sb.append(mContext.getString(R.string.valor_final)).append(": ").append(valFinal).append("<br>");
        sb.append(mContext.getString(R.string.valor_saque)).append(": ").append(valSaque).append("<br>");
        sb.append(mContext.getString(R.string.lista_negra)).append(": ").append(listaNegra).append("<br>");
        sb.append(mContext.getString(R.string.sempre_online)).append(": ").append(sempreOnline).append("<br>");
        sb.append(mContext.getString(R.string.exige_pin)).append(": ").append(exigePIN).append("<br>");
        sb.append(crPar.getDetails()).append("<br>");
        sb.append(mContext.getString(R.string.gerenciamento_risco_emv)).append(": ").append(gerRiscoEMV).append("<br>");
        sb.append(mContext.getString(R.string.floor_limit)).append(": ").append(floorLimit).append("<br>");
        sb.append(mContext.getString(R.string.target_percentage)).append(": ").append(targPerc).append("<br>");
        sb.append(mContext.getString(R.string.threshold_value)).append(": ").append(thresholdVal).append("<br>");
        sb.append(mContext.getString(R.string.max_target_percentage)).append(": ").append(maxTargPerc).append("<br>");
        sb.append(mContext.getString(R.string.parametros_proprietarios)).append(": ").append(paramsPropRede).append("<br>");
        sb.append(mContext.getString(R.string.tags)).append(": ").append(tags).append("<br>");
        sb.append(mContext.getString(R.string.tags_opcionais)).append(": ").append(tagsOp);
        return sb.toString();
    }

    public String getExigePIN() {
        return exigePIN;
    }

    public String getFloorLimit() {
        return floorLimit;
    }

    @Bindable
    public String getGerRiscoEMV() {
        return gerRiscoEMV;
    }

    /**
     * This derived property shares the gerRiscoEMV binding name. Any value other than "1" returns
     * View.GONE, which hides the bound views. gerRiscoEMV must not be null, or equals throws
     * NullPointerException.
     */
    @Bindable(value = "gerRiscoEMV")
    public int getGerenciamentoRiscoEMV() {
        if (!gerRiscoEMV.equals("1"))
        {
            return View.GONE;
        }
        return View.VISIBLE;
    }

    public String getListaNegra() {
        return listaNegra;
    }

    public String getMaxTargPerc() {
        return maxTargPerc;
    }

    public String getParamsPropRede() {
        return paramsPropRede;
    }

    public String getSempreOnline() {
        return sempreOnline;
    }

    public String getTags() {
        return tags;
    }

    public String getTagsOp() {
        return tagsOp;
    }
    /**
     * The prefix is the character count halved, written as three digits: an empty tagsOp gives
     * "000" and 22 characters give "011". An odd length drops the leftover character from the
     * count. A length of 2000 or more gives a prefix wider than three digits.
     */
    public String getTagsOpString() {
        return new StringBuilder()
                .append(String.format("%03d", tagsOp.length() / 2)).append(tagsOp).toString();
    }

    public String getTagsString() {
        return new StringBuilder()
                .append(String.format("%03d", tags.length() / 2)).append(tags).toString();
    }

    public String getTargPerc() {
        return targPerc;
    }

    public String getThresholdVal() {
        return thresholdVal;
    }

    public String getValFinal() {
        return valFinal;
    }

    public String getValSaque() {
        return valSaque;
    }

    public void setCrPar(CryptoParms crPar) {
        this.crPar = crPar;
    }

    public void setExigePIN(String exigePIN) {
        this.exigePIN = exigePIN;
    }

    public void setFloorLimit(String floorLimit) {
        this.floorLimit = floorLimit;
    }

    /**
     * Sends the change notification for the derived visibility property, so bound views call
     * getGerenciamentoRiscoEMV again. The other setters send no notification, so views bound to
     * those fields do not refresh.
     */
    public void setGerRiscoEMV(String gerRiscoEMV) {
        notifyPropertyChanged(BR.gerenciamentoRiscoEMV);
        this.gerRiscoEMV = gerRiscoEMV;
    }

    public void setListaNegra(String listaNegra) {
        this.listaNegra = listaNegra;
    }

    public void setMaxTargPerc(String maxTargPerc) {
        this.maxTargPerc = maxTargPerc;
    }

    public void setParamsPropRede(String paramsPropRede) {
        this.paramsPropRede = paramsPropRede;
    }

    public void setSempreOnline(String sempreOnline) {
        this.sempreOnline = sempreOnline;
    }

    public void setTags(String tags) {
        this.tags = tags;
    }

    public void setTagsOp(String tagsOp) {
        this.tagsOp = tagsOp;
    }

    public void setTargPerc(String targPerc) {
        this.targPerc = targPerc;
    }

    public void setThresholdVal(String thresholdVal) {
        this.thresholdVal = thresholdVal;
    }

    public void setValFinal(String valFinal) {
        this.valFinal = valFinal;
    }

    public void setValSaque(String valSaque) {
        this.valSaque = valSaque;
    }

    /**
     * The receiver depends on this order: valFinal, valSaque, then the flags listaNegra,
     * sempreOnline and exigePIN, then crPar through its own toString, then gerRiscoEMV and the
     * four risk values. paramsPropRede comes last with a three-digit prefix. That prefix counts
     * characters and is not halved as the tag prefixes are, so the empty default adds "000".
     */
    @Override
    public String toString() {
        return new StringBuilder()
                .append(valFinal)
                .append(valSaque)
                .append(listaNegra)
                .append(sempreOnline)
                .append(exigePIN)
                .append(crPar)
                .append(gerRiscoEMV)
                .append(floorLimit)
                .append(targPerc)
                .append(thresholdVal)
                .append(maxTargPerc)
                .append(String.format("%03d", paramsPropRede.length())).append(paramsPropRede).toString();
    }
}
