/*
 * Gson model for the envelope shared by responses: SearchChannelsRs and StatisticsRs extend it, so
 * one JSON object fills these fields together with the subclass's own keys. Scalar fields are
 * strings, while "app_v" and "offers" parse into AppVersion and AdsObj, and "settings" becomes a
 * string map. Only getters and setters act on this state; nothing here validates or combines the
 * values.
 */
package data.model;

import com.google.gson.annotations.SerializedName;

import java.util.Map;

public class BaseRs {

    /**
     * Fields absent from the JSON stay null, so callers see null rather than an empty string for a
     * missing key.
     */
    @SerializedName("tk")
    private String token;

    @SerializedName("ntk")
    private String expiredTk;

    @SerializedName("cmd")
    private String globalCmd;

    @SerializedName("app_v")
    private AppVersion appVersion;

    @SerializedName("status")
    private String reqStatus;

    @SerializedName("offers")
    private AdsObj adsObj;

    @SerializedName("msg_alert")
    private String msgAlert;

    @SerializedName("msg_st_bar")
    private String simpleMsg;

    /**
     * Gson builds this map from the members of the JSON object; each value must be readable as a
     * string, and a missing "settings" key leaves the map null.
     */
    @SerializedName("settings")
    private Map<String, String> mapSettings;

    @SerializedName("url_tips")
    private String urlTips;

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getExpiredTk() {
        return expiredTk;
    }

    public void setExpiredTk(String expiredTk) {
        this.expiredTk = expiredTk;
    }

    public String getGlobalCmd() {
        return globalCmd;
    }

    public void setGlobalCmd(String globalCmd) {
        this.globalCmd = globalCmd;
    }

    public AppVersion getAppVersion() {
        return appVersion;
    }

    public void setAppVersion(AppVersion appVersion) {
        this.appVersion = appVersion;
    }

    public String getReqStatus() {
        return reqStatus;
    }

    public void setReqStatus(String reqStatus) {
        this.reqStatus = reqStatus;
    }

   public AdsObj getAdsObj() {
        return adsObj;
    }

    public void setAdsObj(AdsObj adsObj) {
        this.adsObj = adsObj;
    }

    public String getMsgAlert() {
        return msgAlert;
    }

    public void setMsgAlert(String msgAlert) {
        this.msgAlert = msgAlert;
    }

    public String getSimpleMsg() {
        return simpleMsg;
    }

    public void setSimpleMsg(String simpleMsg) {
        this.simpleMsg = simpleMsg;
    }

    public Map<String, String> getMapSettings() {
        return mapSettings;
    }

    public void setMapSettings(Map<String, String> mapSettings) {
        this.mapSettings = mapSettings;
    }

    public String getUrlTips() {
        return urlTips;
    }

    public void setUrlTips(String urlTips) {
        this.urlTips = urlTips;
    }
}
