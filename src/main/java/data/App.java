/*
 * Holds process-wide app state in static fields and copies most of it into SharedPrefs so values
 * survive a process restart. Application startup stores the application context and starts
 * Crashlytics through Fabric; the rest is static getters and setters called from elsewhere in the
 * app. Each persisted getter reads its static field first and falls back to the stored preference
 * only when the field holds its unset value (null, 0 or false), and each setter writes both the
 * field and the preference. The activity-visible flag, the payment helper and the fragment back
 * stack live only in memory.
 */
package data;

import android.app.Application;
import android.content.Context;

import com.crashlytics.android.Crashlytics;

import io.fabric.sdk.android.Fabric;

import java.util.ArrayList;
import java.util.List;

import logic.payment.util.IabHelper;

public class App extends Application {

    //region Variables
    private static Context mContext;
    /**
     * Public and not persisted, so assigning it directly has the same effect as calling
     * setPaymentHelper.
     */
    public static IabHelper PAYMENT_HELPER;
    /**
     * In memory only, so it starts false each time the process starts, until setIsActivityVisible
     * is called.
     */
    private static boolean IS_ACTIVITY_VISIBLE = false;
    /**
     * Public fields like this one can be assigned directly, but that skips the SharedPrefs write,
     * so the value is lost when the process ends; the setters are what persist it.
     */
    public static boolean IS_USER_PRO = false;
    public static String SERVER_APP_TK;

    //channel
    private static String LAST_CHANNEL_ID;
    private static String LAST_CHANNEL_TITLE;
    public static String LAST_CHANNEL_AVATAR;
    public static String LAST_CHANNEL_CREATED_DATE;
    public static String LAST_CHANNEL_DESCRIPTION;

    public static String SELECTED_LANGUAGE;
    public static int SELECTED_UPDATE_RANGE;
    public static int SELECTED_SEARCHED_RESULTS;
    public static int APP_BUILDS;
    public static long FIRST_OPEN_APP_TIME;
    public static boolean RATE_APP_CONSUMED;
    public static String LAST_SELECTED_ENJOY_APP;
    /**
     * One mutable list shared by every caller in the process; it is neither synchronized nor
     * persisted.
     */
    public static List<String> fragmentBackStack = new ArrayList<>();
    //endregion

    //region On Create
    @Override
    public void onCreate() {
        super.onCreate();
        // Stored first so static callers of getUniversalContext get the application context rather
        // than an activity one; before onCreate runs, getUniversalContext returns null.
        mContext = getApplicationContext();
        // Starts crash reporting once per process, after the context is available.
        Fabric.with(this, new Crashlytics());
    }
    //endregion

    //region Context
    public static Context getUniversalContext() {
        return mContext;
    }
    //endregion

    //region Is Activity Visible
    public static boolean isActivityVisible() {
        return IS_ACTIVITY_VISIBLE;
    }

    /**
     * Nothing in this class resets the flag, so callers must set it back to false themselves.
     */
    public static void setIsActivityVisible(boolean isActivityVisible) {
        IS_ACTIVITY_VISIBLE = isActivityVisible;
    }
    //endregion

    //region Payment
    public static IabHelper getPaymentHelper() {
        return PAYMENT_HELPER;
    }

    /**
     * Not written to storage, so after a process restart getPaymentHelper returns null until the
     * helper is set again.
     */
    public static void setPaymentHelper(IabHelper paymentHelper) {
        PAYMENT_HELPER = paymentHelper;
    }
    //endregion

    //region User Pro
    public static boolean isUserPro() {
        // An OR of memory and storage, so true in either place yields true. setIsUserPro(false)
        // clears both, but assigning IS_USER_PRO = false directly leaves a stored true in effect.
        return IS_USER_PRO || SharedPrefs.getSharedPrefsBool(GenericConstants.KEY_SP_IS_USER_PRO);
    }

    /**
     * Writes memory and storage together so the flag still holds after a restart.
     */
    public static void setIsUserPro(boolean isUserPro) {
        IS_USER_PRO = isUserPro;
        SharedPrefs.setSharedPrefsBool(GenericConstants.KEY_SP_IS_USER_PRO, isUserPro);
    }
    //endregion

    //region Server App Tk
    public static String getServerAppTk() {
        // A null field means unset in this process, so the stored token is read; an empty string
        // in the field is returned as it is, without consulting storage.
        return SERVER_APP_TK != null ? SERVER_APP_TK : SharedPrefs.getSharedPrefsString(GenericConstants.KEY_SP_SERVER_APP_TK);
    }

    public static void setServerAppTk(String serverAppTk) {
        SERVER_APP_TK = serverAppTk;
        SharedPrefs.setSharedPrefsString(GenericConstants.KEY_SP_SERVER_APP_TK, serverAppTk);
    }
    //endregion

    //region Last Channel Id
    public static String getLastChannelId() {
        return LAST_CHANNEL_ID != null ? LAST_CHANNEL_ID : SharedPrefs.getSharedPrefsString(GenericConstants.KEY_SP_LAST_CHANNEL_ID);
    }

    /**
     * After null is set, the getter falls through to SharedPrefs for this key on every call.
     */
    public static void setLastChannelId(String lastChannelId) {
        LAST_CHANNEL_ID = lastChannelId;
        SharedPrefs.setSharedPrefsString(GenericConstants.KEY_SP_LAST_CHANNEL_ID, lastChannelId);
    }
    //endregion

    //region Last Channel Title
    public static String getLastChannelTitle() {
        return LAST_CHANNEL_TITLE != null ? LAST_CHANNEL_TITLE : SharedPrefs.getSharedPrefsString(GenericConstants.KEY_SP_LAST_CHANNEL_TITLE);
    }

    public static void setLastChannelTitle(String lastChannelTitle) {
        LAST_CHANNEL_TITLE = lastChannelTitle;
        SharedPrefs.setSharedPrefsString(GenericConstants.KEY_SP_LAST_CHANNEL_TITLE, lastChannelTitle);
    }
    //endregion

    //region Last Channel Avatar
    public static String getLastChannelAvatar() {
        return LAST_CHANNEL_AVATAR != null ? LAST_CHANNEL_AVATAR : SharedPrefs.getSharedPrefsString(GenericConstants.KEY_SP_LAST_CHANNEL_AVATAR);
    }

    public static void setLastChannelAvatar(String lastChannelAvatar) {
        LAST_CHANNEL_AVATAR = lastChannelAvatar;
        SharedPrefs.setSharedPrefsString(GenericConstants.KEY_SP_LAST_CHANNEL_AVATAR, lastChannelAvatar);
    }
    //endregion

    //region Last Channel Created Date
    public static String getLastChannelCreatedDate() {
        return LAST_CHANNEL_CREATED_DATE != null ? LAST_CHANNEL_CREATED_DATE : SharedPrefs.getSharedPrefsString(GenericConstants.KEY_SP_LAST_CHANNEL_CREATED_DATE);
    }

    public static void setLastChannelCreatedDate(String lastChannelCreatedDate) {
        LAST_CHANNEL_CREATED_DATE = lastChannelCreatedDate;
        SharedPrefs.setSharedPrefsString(GenericConstants.KEY_SP_LAST_CHANNEL_CREATED_DATE, lastChannelCreatedDate);
    }
    //endregion

    //region Last Channel Description
    public static String getLastChannelDescription() {
        return LAST_CHANNEL_DESCRIPTION != null ? LAST_CHANNEL_DESCRIPTION : SharedPrefs.getSharedPrefsString(GenericConstants.KEY_SP_LAST_CHANNEL_DESCRIPTION);
    }

    public static void setLastChannelDescription(String lastChannelDescription) {
        LAST_CHANNEL_DESCRIPTION = lastChannelDescription;
        SharedPrefs.setSharedPrefsString(GenericConstants.KEY_SP_LAST_CHANNEL_DESCRIPTION, lastChannelDescription);
    }
    //endregion

    //region Selected Language
    public static String getSelectedLanguage() {
        return SELECTED_LANGUAGE != null ? SELECTED_LANGUAGE : SharedPrefs.getSharedPrefsString(GenericConstants.KEY_SP_SELECTED_LANGUAGE);
    }

    public static void setSelectedLanguage(String selectedLanguage) {
        SELECTED_LANGUAGE = selectedLanguage;
        SharedPrefs.setSharedPrefsString(GenericConstants.KEY_SP_SELECTED_LANGUAGE, selectedLanguage);
    }
    //endregion

    //region Selected Update Range
    public static int getSelectedUpdateRange() {
        // Zero is the unset marker, so a range of 0 held in memory is never served from memory;
        // the stored value is read instead.
        return SELECTED_UPDATE_RANGE != 0 ? SELECTED_UPDATE_RANGE : SharedPrefs.getSharedPrefsInt(GenericConstants.KEY_SP_SELECTED_UPDATE_RANGE);
    }

    public static void setSelectedUpdateRange(int selectedUpdateRange) {
        SELECTED_UPDATE_RANGE = selectedUpdateRange;
        SharedPrefs.setSharedPrefsInt(GenericConstants.KEY_SP_SELECTED_UPDATE_RANGE, selectedUpdateRange);
    }
    //endregion

    //region Selected Results
    public static int getSelectedSearchedResults() {
        // Uses the same zero-as-unset rule as the other int getters, then applies a final default.
        int selectedResult = SELECTED_SEARCHED_RESULTS != 0 ? SELECTED_SEARCHED_RESULTS : SharedPrefs.getSharedPrefsInt(GenericConstants.KEY_SP_SELECTED_SEARCHED_RESULTS);
        // Example: if nothing was ever set, the field is 0 and the stored value is 0, so the
        // result is 10. After setting 25, the field is 25 and 25 is returned without reading
        // storage.
        return selectedResult != 0 ? selectedResult : 10;
    }

    public static void setSelectedSearchedResults(int selectedSearchedResults) {
        SELECTED_SEARCHED_RESULTS = selectedSearchedResults;
        SharedPrefs.setSharedPrefsInt(GenericConstants.KEY_SP_SELECTED_SEARCHED_RESULTS, selectedSearchedResults);
    }
    //endregion

    //region App Builds
    public static int getAppBuilds() {
        return APP_BUILDS != 0 ? APP_BUILDS : SharedPrefs.getSharedPrefsInt(GenericConstants.KEY_SP_APP_BUILDS);
    }

    public static void setAppBuilds(int appBuilds) {
        APP_BUILDS = appBuilds;
        SharedPrefs.setSharedPrefsInt(GenericConstants.KEY_SP_APP_BUILDS, appBuilds);
    }
    //endregion

    //region First Open App Time
    public static long getFirstOpenAppTime() {
        // Zero means no time is held in this process, so the stored timestamp is read; after a
        // set, later calls return the time from memory.
        return FIRST_OPEN_APP_TIME != 0 ? FIRST_OPEN_APP_TIME : SharedPrefs.getSharedPrefsLong(GenericConstants.KEY_SP_TIME_OPENED);
    }

    public static void setFirstOpenAppTime(long firstOpenAppTime) {
        FIRST_OPEN_APP_TIME = firstOpenAppTime;
        SharedPrefs.setSharedPrefsLong(GenericConstants.KEY_SP_TIME_OPENED, firstOpenAppTime);
    }
    //endregion

    //region Rate App Consumed
    public static boolean isRateAppConsumed() {
        // As with isUserPro, true in either memory or storage wins, so only
        // setRateAppConsumed(false) can bring a stored true back to false.
        return RATE_APP_CONSUMED || SharedPrefs.getSharedPrefsBool(GenericConstants.KEY_SP_IS_RATE_APP_CONSUMED);
    }

    public static void setRateAppConsumed(boolean rateAppConsumed) {
        RATE_APP_CONSUMED = rateAppConsumed;
        SharedPrefs.setSharedPrefsBool(GenericConstants.KEY_SP_IS_RATE_APP_CONSUMED, rateAppConsumed);
    }
    //endregion

    //region Last Selected Enjoy App
    public static String getLastSelectedEnjoyApp() {
        return LAST_SELECTED_ENJOY_APP != null ? LAST_SELECTED_ENJOY_APP : SharedPrefs.getSharedPrefsString(GenericConstants.KEY_SP_LAST_SELECTED_ENJOY_APP);
    }

    public static void setLastSelectedEnjoyApp(String lastSelectedEnjoyApp) {
        LAST_SELECTED_ENJOY_APP = lastSelectedEnjoyApp;
        SharedPrefs.setSharedPrefsString(GenericConstants.KEY_SP_LAST_SELECTED_ENJOY_APP, lastSelectedEnjoyApp);
    }
    //endregion
}
