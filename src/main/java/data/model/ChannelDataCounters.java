/*
 * Gson model for the "c_data" counters of a statistics response: four long totals, each paired
 * with an int counterpart read from a "_last_m" key, plus two earnings values kept as strings. The
 * fields are public and also have getters and setters, and both routes reach the same storage.
 */
package data.model;

import com.google.gson.annotations.SerializedName;

public class ChannelDataCounters {

    /**
     * Totals use long, so counts above 2,147,483,647 still fit; missing keys read as 0.
     */
    @SerializedName("subs_count")
    public long subsCount;

    /**
     * The "_last_m" counters are int, not long like the totals; a JSON number beyond the int range
     * makes Gson fail the parse instead of wrapping.
     */
    @SerializedName("subs_count_last_m")
    public int subsCountLastMo;

    @SerializedName("vids_count")
    public long vidsCount;

    @SerializedName("vids_count_last_m")
    public int vidsCountLastMo;

    @SerializedName("views_count")
    public long viewsCount;

    @SerializedName("views_count_last_m")
    public int viewsCountLastMo;

    @SerializedName("coms_count")
    public long comsCount;

    @SerializedName("coms_count_last_m")
    public int comsCountLastMo;

    /**
     * Earnings stay as the JSON text, so no numeric parsing or rounding happens here; a missing
     * key leaves null rather than zero.
     */
    @SerializedName("earns_total")
    public String totlalEarns;

    @SerializedName("earns_last_m")
    public String earnsLastMo;

    public long getSubsCount() {
        return subsCount;
    }

    public void setSubsCount(long subsCount) {
        this.subsCount = subsCount;
    }

    public int getSubsCountLastMo() {
        return subsCountLastMo;
    }

    public void setSubsCountLastMo(int subsCountLastMo) {
        this.subsCountLastMo = subsCountLastMo;
    }

    public long getVidsCount() {
        return vidsCount;
    }

    public void setVidsCount(long vidsCount) {
        this.vidsCount = vidsCount;
    }

    public int getVidsCountLastMo() {
        return vidsCountLastMo;
    }

    public void setVidsCountLastMo(int vidsCountLastMo) {
        this.vidsCountLastMo = vidsCountLastMo;
    }

    public long getViewsCount() {
        return viewsCount;
    }

    public void setViewsCount(long viewsCount) {
        this.viewsCount = viewsCount;
    }

    public int getViewsCountLastMo() {
        return viewsCountLastMo;
    }

    public void setViewsCountLastMo(int viewsCountLastMo) {
        this.viewsCountLastMo = viewsCountLastMo;
    }

    public long getComsCount() {
        return comsCount;
    }

    public void setComsCount(long comsCount) {
        this.comsCount = comsCount;
    }

    public int getComsCountLastMo() {
        return comsCountLastMo;
    }

    public void setComsCountLastMo(int comsCountLastMo) {
        this.comsCountLastMo = comsCountLastMo;
    }

    public String getTotlalEarns() {
        return totlalEarns;
    }

    public void setTotlalEarns(String totlalEarns) {
        this.totlalEarns = totlalEarns;
    }

    public String getEarnsLastMo() {
        return earnsLastMo;
    }

    public void setEarnsLastMo(String earnsLastMo) {
        this.earnsLastMo = earnsLastMo;
    }
}
