/*
 * Shared helpers for blank-string checks, connectivity, the device-plus-server token, the app
 * version name, the UI language, and MD5 hex. The language is cached through App.
 * getselectedLanguage fills that cache from the system locale on first use,
 * getLastSelectedLangPosition turns it into a dialog index, and changeAppLangForUser applies it to
 * the app resources. The static context is captured once when the class loads, so App must supply
 * it before first use.
 */
package logic.helpers;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.provider.Settings;
import android.util.DisplayMetrics;

import data.App;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Locale;

public class Security {

    // app ctx
    private static Context mAppContext;

    // init
    static {
        mAppContext = App.getUniversalContext();
    }

    // does string empty or not
    public static boolean isEmptyOrNull(String string) {
        if (string == null) {
            return true;
        } else if (string.length() == 0) {
            return true;
        } else if (string.trim().length() == 0) {
            return true;
        } else {
            return false;
        }
    }

    // check internet connection
    public static boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager = (ConnectivityManager) mAppContext.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        // A null active network means offline; a connection still being set up counts as
        // available.
        return activeNetworkInfo != null && activeNetworkInfo.isConnectedOrConnecting();
    }

    // get app tk
    public static String getTk() {
        String serverTk = App.getServerAppTk();
        // The result is ANDROID_ID, a hyphen, then the server token, or ANDROID_ID with a trailing
        // hyphen when none is stored. HashEncoder reads the part after the hyphen.
        String appToken = Settings.Secure.getString(App.getUniversalContext().getContentResolver(), Settings.Secure.ANDROID_ID);
        if (serverTk != null) {
            appToken += "-" + serverTk;
        } else {
            appToken += "-";
        }

        return appToken;
    }


    // return static app version
    public static String getAppVersion() {
        // get app version
        String appVersion = "1.0";
        try
        {
            // If the package lookup fails, the "1.0" default is returned.
            final PackageInfo pInfo = mAppContext.getPackageManager().getPackageInfo( mAppContext.getPackageName(), 0);
            appVersion = pInfo.versionName;
        }
        catch ( PackageManager.NameNotFoundException e )
        {
            e.printStackTrace();
        }

        return appVersion;
    }

    // return selected language position in dialog
    public static int getLastSelectedLangPosition() {
        int position = 0;

        // "ru" or "Ru" gives position 1; any other language gives 0.
        switch ( getselectedLanguage() ) {
            case "ru":
                position = 1;
                break;
            case "Ru":
                position = 1;
                break;
            default:
                position = 0;
                break;
        }
        return position;
    }

    // return selected language
    public static String getselectedLanguage() {
        // A cached choice wins. Otherwise the system language is cached as "ru" or "en", and that
        // is returned, so e.g. "de" gives "en" on every call.
        String locale = App.getSelectedLanguage();
        // old custom select lang
        if (locale != null) {
            return locale;
        }

        // return default system locale & set lang to cache!
        locale = Locale.getDefault().getLanguage();
        switch ( locale ) {
            case "ru":
                App.setSelectedLanguage("ru");
                break;
            case "Ru":
                App.setSelectedLanguage("ru");
                break;
            default:
                App.setSelectedLanguage("en");
                break;
        }

        return App.getSelectedLanguage();
    }

    // change language
    public static void changeAppLangForUser() {
        try {
            Resources res = mAppContext.getResources();
            DisplayMetrics dm = res.getDisplayMetrics();
            Configuration conf = res.getConfiguration();
            // Changes the shared resources' configuration in place, so later resource lookups
            // through this context use the chosen language.
            conf.locale = new Locale( getselectedLanguage() );
            res.updateConfiguration(conf, dm);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // md5
    public static String md5Encode(String fileName) {
        try {

            MessageDigest md5i = MessageDigest.getInstance("MD5");
            // Input bytes use the platform default charset.
            byte[] array = md5i.digest(fileName.getBytes());
            StringBuffer sb = new StringBuffer();

            for (int i = 0; i < array.length; ++i) {
                // Each byte is masked to 0-255 and ORed with 0x100 to force three hex digits, and
                // the last two are kept: byte 0x0A gives "10a", then "0a". The 16 MD5 bytes yield
                // 32 characters.
                sb.append(Integer.toHexString((array[i] & 0xFF) | 0x100).substring(1, 3));
            }

            return sb.toString();
        } catch (NoSuchAlgorithmException e) {

        }

        return null;
    }

}
