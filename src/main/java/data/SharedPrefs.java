/*
 * Wraps one private SharedPreferences file with typed static getters and setters, and each call
 * looks the file up again through App's context, so App must already hold that context. Setters
 * save with apply(), which updates the in-memory values at once and writes to disk in the
 * background.
 */
package data;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Static access to the preferences file named by GenericConstants.KEY_SHARED_PREFS. An unset String
 * reads null, an unset number 0 and an unset flag false.
 */
public class SharedPrefs {

    /**
     * The file is looked up on every access rather than held in a field.
     */
    private static SharedPreferences getPrefs() {
        return App.getUniversalContext().getSharedPreferences(GenericConstants.KEY_SHARED_PREFS, Context.MODE_PRIVATE);
    }

    public static String getSharedPrefsString(String key) {
        return getPrefs().getString(key, null);
    }

    public static void setSharedPrefsString(String key, String value) {
        // apply() returns before the write reaches disk, so a read right after a set sees the new
        // value, but a process kill can lose it.
        getPrefs().edit().putString(key, value).apply();
    }

    public static int getSharedPrefsInt(String key) {
        return getPrefs().getInt(key, 0);
    }

    public static void setSharedPrefsInt(String key, int value) {
        getPrefs().edit().putInt(key, value).apply();
    }

    public static long getSharedPrefsLong(String key) {
        return getPrefs().getLong(key, 0);
    }

    public static void setSharedPrefsLong(String key, long value) {
        getPrefs().edit().putLong(key, value).apply();
    }

    public static boolean getSharedPrefsBool(String key) {
        return getPrefs().getBoolean(key, false);
    }

    public static void setSharedPrefsBool(String key, boolean value) {
        getPrefs().edit().putBoolean(key, value).apply();
    }
}
