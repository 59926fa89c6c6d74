/*
 * Keeps the application context in a static field, set once at class load.
 */
package logic.helpers;

import android.content.Context;

import data.App;

public class DataManager {

    // app ctx
    private static Context mAppCtx;

    // init
    static {
        mAppCtx = App.getUniversalContext();
    }


}
