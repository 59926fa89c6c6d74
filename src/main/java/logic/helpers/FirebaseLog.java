/*
 * Sends a buy_pro_version event with an item-name parameter to Firebase Analytics. Any exception,
 * including a null analytics instance, is printed and swallowed.
 */
package logic.helpers;

import android.os.Bundle;

import com.google.firebase.analytics.FirebaseAnalytics;

public class FirebaseLog {

    // log pro version purchase
    public static void buyProLog(FirebaseAnalytics mFa) {
        try {
            Bundle bundle = new Bundle();
            bundle.putString(FirebaseAnalytics.Param.ITEM_NAME, "vendor_pro");
            mFa.logEvent("buy_pro_version", bundle);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
