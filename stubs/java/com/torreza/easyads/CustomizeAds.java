package com.torreza.easyads;

import android.app.Activity;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdSize;

/**
 * Stand-in for the ad library's banner: a plain grey placeholder marked "Ad" in the given layout.
 */
public class CustomizeAds {

    public static void setupAddBanner(Activity activity, LinearLayout placeholder, AdSize adSize, String bannerId, String screenName) {
        TextView banner = new TextView(activity);
        banner.setText("Ad");
        banner.setGravity(Gravity.CENTER);
        banner.setBackgroundColor(Color.LTGRAY);
        int height = (int) (50 * activity.getResources().getDisplayMetrics().density);
        placeholder.addView(banner, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, height));
    }
}
