package com.torreza.easyads;

import android.app.Activity;
import android.util.Log;

/**
 * Stand-in for the ad library's interstitials: a prepared ad is "shown" by logging it, and only
 * when ads are allowed.
 */
public class InterstitialAddsHelper {

    private static String preparedUnitId;

    public static void prepareInterstitialAds(Activity activity, int appBuilds, String unitId) {
        preparedUnitId = unitId;
    }

    public static void tryShowInterstitialAdNow(boolean adsAllowed) {
        if (adsAllowed && preparedUnitId != null) {
            Log.i("EasyAds", "interstitial " + preparedUnitId);
        }
    }
}
