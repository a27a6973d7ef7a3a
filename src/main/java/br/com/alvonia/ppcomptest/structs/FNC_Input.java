/*
 * Holds the fields of a request as bean properties. getDetails lists them with localized labels,
 * and toString builds the request string. toString writes three fixed fields, then dados55 and
 * dadosRede, each prefixed by a three-digit byte count. getTags returns tags with its own
 * three-digit count, separately from toString.
 */
package br.com.alvonia.ppcomptest.structs;

import android.content.Context;
import android.databinding.BaseObservable;

import br.com.alvonia.ppcomptest.R;

import java.io.Serializable;

public class FNC_Input extends BaseObservable implements Serializable {

    private Context mContext;
    private String errComHost;
    private String issPartialGrade;
    private String authRespCode;
    private String dados55;
    private String dadosRede;
    private String tags;

    public FNC_Input(Context ctx) {
        mContext = ctx;
        errComHost = "0";
        issPartialGrade = "0";
        authRespCode = "00";
        // dados55 and dadosRede start empty, so with the defaults toString yields "0", "0", "00",
        // "000", "000", which is "000000000".
        dados55 = "";
        dadosRede = "";
        tags = "829F279F269F36958F9F37";
    }

    public String getAuthRespCode() {
        return authRespCode;
    }

    public String getDados55() {
        return dados55;
    }

    public String getDadosRede() {
        return dadosRede;
    }

    public String getDetails() {

        StringBuffer strBuf = new StringBuffer();

        strBuf.append(mContext.getString(R.string.erro_comunicacao)).append(": ").append(errComHost).append("<br>");
        strBuf.append(mContext.getString(R.string.emissor_partial_grade)).append(": ").append(issPartialGrade).append("<br>");
        strBuf.append(mContext.getString(R.string.auth_resp_code)).append(": ").append(authRespCode).append("<br>");
        strBuf.append(mContext.getString(R.string.dados_recebidos)).append(": ").append(dados55).append("<br>");
        strBuf.append(mContext.getString(R.string.tags)).append(": ").append(tags);

        return strBuf.toString();
    }

    public String getErrComHost() {
        return errComHost;
    }

    public String getIssPartialGrade() {
        return issPartialGrade;
    }

    public String getTags() {
        // The default tags string has 22 hex characters, which is 11 bytes, so getTags returns
        // "011" followed by the tags.
        return String.format("%03d", (tags.length() / 2)) + tags;
    }

    public void setAuthRespCode(String authRespCode) {
        this.authRespCode = authRespCode;
    }

    public void setDados55(String dados55) {
        this.dados55 = dados55;
    }

    public void setDadosRede(String dadosRede) {
        this.dadosRede = dadosRede;
    }

    public void setErrComHost(String errComHost) {
        this.errComHost = errComHost;
    }

    public void setIssPartialGrade(String issPartialGrade) {
        this.issPartialGrade = issPartialGrade;
    }

    public void setTags(String tags) {
        this.tags = tags;
    }

    @Override
    public String toString() {

        return errComHost + issPartialGrade + authRespCode +
                String.format("%03d", dados55.length() / 2) +
                dados55 +
                String.format("%03d", dadosRede.length() / 2) +
                dadosRede;
    }
}
