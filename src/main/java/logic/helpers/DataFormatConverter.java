/*
 * Converts raw strings and numbers into typed values and display text, and decides what the rating
 * prompt should show. Each parser catches bad input and returns a fixed fallback instead of
 * throwing: 0, 0.0, false, an empty string or null. Callers therefore check for those values
 * rather than catching exceptions. The refresh-interval text and the seek step value use the same
 * input bands, so one slider value gives a matching label and a snapped position. The static
 * context is read once when the class loads and is used only for the disabled-label resource.
 */
package logic.helpers;

import android.content.Context;
import android.net.Uri;
import android.os.Build;

import com.google.gson.Gson;
import com.socialproof.channelinfo.R;

import data.App;
import data.GenericConstants;
import data.model.CloudDataObj;

import java.net.URLDecoder;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class DataFormatConverter {

    /**
     * Set once at class load, so App must already supply its context when this class is first
     * used; getTxtForRefresh reads resources through it.
     */
    private static Context mAppContext;

    // context
    static {
        mAppContext = App.getUniversalContext();
    }

    // pretty print date of post
    public static String getConvertedPretyDateString(String date) {
        String prettyDate = "";

        if (!Security.isEmptyOrNull(date)) {
            // 2012-10-18T22:08:18.621
            SimpleDateFormat sdf = new SimpleDateFormat(
                    "yyyy-MM-dd'T'HH:mm:ss.SSS", Locale.ENGLISH);
            // Parsing uses the device's default time zone. A failed parse leaves serverT null, so
            // the method returns "" instead of throwing.
            Date serverT = null;
            try {
                serverT = sdf.parse(date);
            } catch (Exception e) {
                e.printStackTrace();
            }

            if (serverT != null) {
                // E.g. "2012-10-18T22:08:18.621" becomes "Oct 18, 2012"; the time of day is
                // dropped.
                SimpleDateFormat dateFormat = new SimpleDateFormat("MMM dd', 'yyyy", Locale.ENGLISH);
                prettyDate = dateFormat.format(serverT);
            }
        }

        return prettyDate;
    }

    public static int safeParseToInt(String textToConvert) {
        int val = 0;
        // Integer.parseInt does not trim, so " 42" fails and gives 0. Null, blank and non-numeric
        // text also give 0, as do values beyond int range such as "3000000000".
        if (!Security.isEmptyOrNull(textToConvert)) {
            try {
                val = Integer.parseInt(textToConvert);
            } catch (Exception e) {
                val = 0;
            }
        } else {
            val = 0;
        }
        return val;
    }

    public static long safeParseToLong(String textToConvert) {
        long val = 0;
        // Same fallback rules as safeParseToInt, but over the long range.
        if (!Security.isEmptyOrNull(textToConvert)) {
            try {
                val = Long.parseLong(textToConvert);
            } catch (Exception e) {
                val = 0;
            }
        } else {
            val = 0;
        }
        return val;
    }

    public static double safeParseToDouble(String textToConvert) {
        double val = 0.0;
        if (!Security.isEmptyOrNull(textToConvert)) {
            try {
                // Unlike the int and long versions, Double.parseDouble trims surrounding
                // whitespace, so " 4.5" parses to 4.5; failures are logged and give 0.0.
                val = Double.parseDouble(textToConvert);
            } catch (Exception e) {
                e.printStackTrace();
                val = 0.0;
            }
        } else {
            val = 0.0;
        }
        return val;
    }

    public static boolean safeConvertToBool(String string) {
        // Only the exact lowercase "true" gives true; "TRUE", " true" and null all give false.
        return !Security.isEmptyOrNull(string) && string.equals("true");
    }

    // 3,133,122
    public static String getPrettyDecimal(long number) {
        // Groups digits by threes using the default locale's separator, e.g. 3133122 gives
        // "3,133,122" in English; negatives keep a leading minus.
        DecimalFormat formatter = new DecimalFormat("#,###,###");
        String prettyStr = formatter.format(number);

        return prettyStr;
    }

    // get response object
    public static CloudDataObj getObjFromJson(String cloudData) {
        CloudDataObj cdo = null;
        try {
            Gson gson = new Gson();
            // Gson returns null for an empty string, and malformed JSON throws and is caught here,
            // so callers must null-check the result in both cases.
            cdo = gson.fromJson(cloudData, CloudDataObj.class);
        } catch (Exception e) {
            e.printStackTrace();
            cdo = null;
        }
        return cdo;
    }

    // get correct notification icon
    public static int getNotificationIcon() {
        // API 21 and later get the alpha-only launcher icon; older versions get the regular
        // launcher icon.
        boolean useWhiteIcon = (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP);
        return useWhiteIcon ? R.mipmap.ic_launcher_alpha_only : R.mipmap.ic_launcher;
    }

    // "shorten" number: 1,000 -> 1.00K, 1,500,000 -> 1.50M, 1,000,000,000 -> 1.00B
    public static String getFormatedNumber(long count) {

        String formatedValue = "";

        try {
            // check for negative number
            boolean isAMinusVal = false;
            // The sign is set aside so the logarithm below sees a positive value; count - 2*count
            // equals -count.
            if (count < 0) {
                // make it positive
                count = (count - (2 * count));
                isAMinusVal = true;
            }

            // if count lower than thousand just return count, with its sign
            if (count < 1000)
                return (isAMinusVal ? "-" : "") + count;

            // exp is the floored base-1000 logarithm: 1,500,000 gives about 2.06, so exp is 2. For
            // any count of 1000 or more, exp is 1 to 6 because a long stays below 1000^7, so
            // charAt(exp - 1) stays inside "KMBTPE".
            int exp = (int) (Math.log(count) / Math.log(1000));
            // 1,500,000 / 1000^2 = 1.5, printed with two decimals in the default locale as
            // "1.50M"; -2500 comes out as "-2.50K".
            formatedValue = String.format("%.2f%c", count / Math.pow(1000, exp), "KMBTPE".charAt(exp - 1));

            // return to negative
            if (isAMinusVal)
                formatedValue = "-" + formatedValue;
        } catch (Exception ex) {
            ex.printStackTrace();
            // Any failure yields "0".
            formatedValue = "0";
        }
        return formatedValue;
    }

    // Val: 10 - 29; STR: 10 sec
    public static String getTxtForRefresh(int valToConvert) {
        String convertedVal = "";

        // The bands are 10-29, 30-49, 50-69, 70-89 and 90 or more. Anything under 10, negatives
        // included, shows the localized disabled text.
        if ( valToConvert>=10 && valToConvert<30 ) {
            convertedVal = "10 sec";
        }
        else if ( valToConvert>=30 && valToConvert<50 ) {
            convertedVal = "30 sec";
        }
        else if ( valToConvert>=50 && valToConvert<70 ) {
            convertedVal = "3 min";
        }
        else if ( valToConvert>=70 && valToConvert<90 ) {
            convertedVal = "10 min";
        }
        else if ( valToConvert>=90) {
            convertedVal = "1 h";
        }
        else {
            convertedVal = mAppContext.getResources().getString(R.string.txt_disabled);
        }

        return convertedVal;
    }

    // Val: 10 - 29; STR: 20
    public static int getSeekStepValue(int valToConvert) {

        int convertedVal = 0;

        // Snaps a slider value to a fixed point inside its band, using the same bands as
        // getTxtForRefresh. E.g. 35 gives 40, and 40 still reads "30 sec", so a snapped value
        // keeps its label; under 10 gives 0.
        if ( valToConvert>=10 && valToConvert<30 ) {
            convertedVal = 20;
        }
        else if ( valToConvert>=30 && valToConvert<50 ) {
            convertedVal = 40;
        }
        else if ( valToConvert>=50 && valToConvert<70 ) {
            convertedVal = 60;
        }
        else if ( valToConvert>=70 && valToConvert<90 ) {
            convertedVal = 80;
        }
        else if ( valToConvert>=90) {
            convertedVal = 100;
        }
        else {
            convertedVal = 0;
        }

        return convertedVal;
    }

    // safe convert to Uri
    public static Uri safeConvertUrlToUri(String string) {
        try {
            // The string is percent-decoded first, so "+" becomes a space and "%2F" a slash. A bad
            // escape or null input throws, is logged, and gives null.
            Uri uri = Uri.parse( URLDecoder.decode( string, "UTF-8" ) );
            return uri;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    // check rating dialog status
    public static String getRateUsStatus() {
        // There are three outcomes: not eligible, the enjoy-question step, or the value already
        // stored from that step.
        String errorRatingReq = GenericConstants.RATE_US_NOT_ELIGIBLE;

        if (App.isRateAppConsumed()) {
            // app already rated
            return errorRatingReq;
        }
        else {
            // not rated yet (check for rate)

            boolean isFirstOpened = System.currentTimeMillis() >= App.getFirstOpenAppTime() + 259200000;
            // 259200000 ms is 72 hours after first open. Both that and an App.getAppBuilds() count
            // of at least 10 must hold.
            boolean isMinimumBuilds = App.getAppBuilds() >= 10;
            if (isFirstOpened && isMinimumBuilds) {

                // request enjoying app
                // var for first step
                String txtRes = GenericConstants.RATE_US_REQUEST_ENJOY;
                // check last opened request type
                if ( App.getLastSelectedEnjoyApp()!= null ) {
                    // user already selected (yes/no) in step one
                    txtRes = App.getLastSelectedEnjoyApp();
                }
                // A stored value replaces RATE_US_REQUEST_ENJOY, so the next step follows it
                // instead of starting over.
                return txtRes;
            }
            else {
                // app is not eligible for feedback asking
                return errorRatingReq;
            }
        }
    }

}
