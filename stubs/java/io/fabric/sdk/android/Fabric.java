package io.fabric.sdk.android;

import android.content.Context;
import android.util.Log;

/**
 * Stand-in for Fabric's start-up call: it logs the kits it is given instead of sending reports.
 */
public class Fabric {

    public static void with(Context context, Object... kits) {
        for (Object kit : kits) {
            Log.i("Fabric", "started " + kit.getClass().getSimpleName());
        }
    }
}
