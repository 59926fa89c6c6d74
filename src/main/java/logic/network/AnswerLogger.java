/*
 * Sends custom Crashlytics Answers events, each carrying one string attribute: a purchase by SKU
 * id, or a rate-app status. Static methods, no state.
 */
package logic.network;

import com.crashlytics.android.answers.Answers;
import com.crashlytics.android.answers.CustomEvent;

public class AnswerLogger {

    public static void logPayment(String skuId){
        Answers.getInstance().logCustom(new CustomEvent("In app sales")
                .putCustomAttribute("skuId", skuId));
    }

    public static void logRate(String status){
        Answers.getInstance().logCustom(new CustomEvent("Smart rate app")
                .putCustomAttribute("status", status));
    }
}
