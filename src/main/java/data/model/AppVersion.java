/*
 * Gson model for the "app_v" object nested in BaseRs, holding two version numbers and a message
 * string.
 */
package data.model;

import com.google.gson.annotations.SerializedName;

public class AppVersion {
    /**
     * Both version keys are read as doubles, so a JSON value such as 1.25 keeps its fraction; a
     * missing key leaves 0.0.
     */
    @SerializedName("live_v")
    private double liveVersion;
    @SerializedName("critic_v")
    private double lastAllowedVersion;
    @SerializedName("msg")
    private String msg;

    public double getLiveVersion() {
        return liveVersion;
    }

    public void setLiveVersion(double liveVersion) {
        this.liveVersion = liveVersion;
    }

    public double getLastAllowedVersion() {
        return lastAllowedVersion;
    }

    public void setLastAllowedVersion(double lastAllowedVersion) {
        this.lastAllowedVersion = lastAllowedVersion;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }
}
