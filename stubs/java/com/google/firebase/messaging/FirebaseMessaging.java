package com.google.firebase.messaging;

import android.util.Log;

/**
 * Stand-in for Firebase topic messaging: subscriptions are kept in the log under the tag
 * "FirebaseMessaging".
 */
public class FirebaseMessaging {

    private static final FirebaseMessaging INSTANCE = new FirebaseMessaging();

    public static FirebaseMessaging getInstance() {
        return INSTANCE;
    }

    public void subscribeToTopic(String topic) {
        Log.i("FirebaseMessaging", "subscribed to " + topic);
    }
}
