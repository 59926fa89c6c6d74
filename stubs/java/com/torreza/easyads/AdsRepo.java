package com.torreza.easyads;

import android.content.Context;

/**
 * Stand-in for the ad library's banner id choice: the app's own id is always the one used.
 */
public class AdsRepo {

    public static String getBannerId1(Context context, int appBuilds, String defaultId) {
        return defaultId;
    }

    public static String getBannerId2(Context context, int appBuilds, String defaultId) {
        return defaultId;
    }
}
