/*
 * Gson model for the "offers" object of a response: two strings read from the JSON keys "onpage"
 * and "popup", exposed through plain getters and setters with no other logic.
 */
package data.model;

import com.google.gson.annotations.SerializedName;

public class AdsObj {
    @SerializedName("onpage")
    private String simpleBanner;

    @SerializedName("popup")
    private String intersitialBanner;

    public String getSimpleBanner() {
        return simpleBanner;
    }

    public void setSimpleBanner(String simpleBanner) {
        this.simpleBanner = simpleBanner;
    }

    public String getIntersitialBanner() {
        return intersitialBanner;
    }

    public void setIntersitialBanner(String intersitialBanner) {
        this.intersitialBanner = intersitialBanner;
    }
}
