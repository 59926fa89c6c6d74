/*
 * Holds fixed strings and ints shared across the app, grouped under short comment headers. It has
 * no methods or state, and other code reads the values by name.
 */
package data;

public class GenericConstants {

    public static final String KEY_SHARED_PREFS= "my_shared_prefs";
    public static final String SUPPORT_EMAIL = "support@app.example";
    public static final String TOPIC_ALL = "all"; //notifications
    /**
     * CONNECTION_TIMEOUT and READ_TIMEOUT share the value 10 but are separate constants, so
     * changing one leaves the other as it is.
     */
    public static final  int CONNECTION_TIMEOUT = 10;
    public static final int READ_TIMEOUT = 10;
    /**
     * Ends with a slash, so a path joined directly after it needs no leading slash.
     */
    public static final String SRV_ENDPOINT = "https://api-server.example/";
    public static final String MORE_APPS_URL = "https://play.google.com/store/apps/dev?id=YOUR_DEVELOPER_ID";
    public static final int KEY_IN_APP_RESPONSE_CODE = 123;
    public static final String KEY_IN_APP_PRO_PER_LIFE = "pro_version";


    /**
     * A fixed channel id kept as an opaque string; nothing here derives or checks it.
     */
    public static final String DEF_CHANNEL = "UCK8sQmJBp8GCxrOtXWBpyEA";


    //Extras
    public static final String KEY_STATE_NO_DATA = "KEY_STATE_NO_DATA";
    public static final String KEY_STATE_OK = "KEY_STATE_OK";
    public static final String KEY_STATE_LOADING = "KEY_STATE_LOADING";
    public static final String KEY_PARCELABLE_CHANNEL_INFO ="KEY_PARCELABLE_CHANNEL_INFO";
    public static final String KEY_EXTRA_BROWSER_LINK = "KEY_EXTRA_BROWSER_LINK";
    public static final String KEY_EXTRA_BROWSER_TITLE = "KEY_EXTRA_BROWSER_TITLE";
    public static final String KEY_LOADER_QUERY = "KEY_LOADER_QUERY";

    //cmds
    public static final String CMD_PROMOTE_APP = "promote_app";
    public static final String CMD_UPDATE_FIREBASE = "update_firebase";
    public static final String CMD_PROMO_FAKE = "promo_fake";
    public static final String CMD_GO_TO_PLAYSTORE = "go_to_playtore";

    //SP
    public static final String KEY_SP_IS_RATE_APP_CONSUMED = "KEY_SP_IS_RATE_APP_CONSUMED";
    public static final String KEY_SP_TIME_OPENED = "KEY_SP_TIME_OPENED";
    public static final String KEY_SP_SELECTED_LANGUAGE = "KEY_SP_SELECTED_LANGUAGE";
    public static final String KEY_SP_LAST_CHANNEL_ID = "KEY_SP_LAST_CHANNEL_ID";
    /**
     * Unlike its neighbours, this value drops the prefix of its constant name, so code must use
     * the constant, not a string rebuilt from the name.
     */
    public static final String KEY_SP_IS_USER_PRO = "IS_USER_PRO";
    public static final String KEY_SP_SERVER_APP_TK = "KEY_SP_SERVER_APP_TK";
    public static final String KEY_SP_LAST_CHANNEL_TITLE = "KEY_SP_LAST_CHANNEL_TITLE";
    public static final String KEY_SP_LAST_CHANNEL_AVATAR = "KEY_SP_LAST_CHANNEL_AVATAR";
    public static final String KEY_SP_LAST_CHANNEL_CREATED_DATE = "KEY_SP_LAST_CHANNEL_CREATED_DATE";
    public static final String KEY_SP_LAST_CHANNEL_DESCRIPTION = "KEY_SP_LAST_CHANNEL_DESCRIPTION";

    public static final String KEY_SP_APP_BUILDS = "KEY_SP_APP_BUILDS";
    public static final String KEY_SP_SELECTED_UPDATE_RANGE = "KEY_SP_SELECTED_UPDATE_RANGE";
    public static final String KEY_SP_SELECTED_SEARCHED_RESULTS = "KEY_SP_SELECTED_SEARCHED_RESULTS";


    //Rates
    public static final String RATE_US_REQUEST_ENJOY = "RATE_US_REQUEST_ENJOY";
    public static final String RATE_US_ENOJOED_RATE = "RATE_US_ENOJOED_RATE";
    public static final String RATE_US_NOT_ENJOED_RATE = "RATE_US_NOT_ENJOED_RATE";
    public static final String RATE_US_NOT_ELIGIBLE = "RATE_US_NOT_ELIGIBLE";
    public static final String KEY_SP_LAST_SELECTED_ENJOY_APP = "KEY_SP_LAST_SELECTED_ENJOY_APP";
    /**
     * A lowercase value, unlike the rest of this group.
     */
    public static final String KEY_SESSION = "session_id";

    //Action
    public static final String ACTION_ENJOY_YES = "ACTION_ENJOY_YES";
    public static final String ACTION_ENJOY_NO = "ACTION_ENJOY_NO";
    public static final String ACTION_ENJOED_RATE_NO = "ACTION_ENJOED_RATE_NO";
    public static final String ACTION_ENJOED_RATE_YES = "ACTION_ENJOED_RATE_YES";
    public static final String ACTION_NOT_ENJOED_RATE_YES = "ACTION_NOT_ENJOED_RATE_YES";
    public static final String ACTION_NOT_ENJOED_RATE_NO = "ACTION_NOT_ENJOED_RATE_NO";

}
