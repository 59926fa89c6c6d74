package com.torreza.easyads;

import android.app.Activity;
import android.util.Log;

/**
 * Stand-in for the ad library's start-up: it only logs the app's ad unit id, as no ad network can
 * be reached.
 */
public class InitApp {

    public static void doFirebaseInit(Activity activity, String appUnitId) {
        Log.i("EasyAds", "init " + appUnitId);
    }
}
