package com.torreza.easyads;

import android.content.Context;

import data.model.AdsObj;

/**
 * Stand-in for the ad library's remote settings: keeps the banner and interstitial flags a push
 * hands on in the "easyads" preferences.
 */
public class AdUpdate {

    public static void updateData(Context context, AdsObj adsObj) {
        if (adsObj == null) {
            return;
        }
        context.getSharedPreferences("easyads", Context.MODE_PRIVATE).edit()
                .putString("onpage", adsObj.getSimpleBanner())
                .putString("popup", adsObj.getIntersitialBanner())
                .apply();
    }
}
