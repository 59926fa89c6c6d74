/*
 * Drives in-app billing through IabHelper. setUpPayments builds the helper from a resource key,
 * starts its setup and stores it in App. doPayment and getPaymentSubsStatus take a helper as an
 * argument, so callers are expected to pass the one stored in App.
 */
package logic.payment;

import android.app.Activity;
import android.content.Context;

import com.socialproof.channelinfo.R;

import data.App;

import logic.payment.util.IabHelper;

import view.custom.GenericViews;

public class PaymentHelper {
    public static boolean IS_STARTED_PAYMENTS_FROM_SPLASHSCREEN = false;
    private Context mAppContext = App.getUniversalContext();

    public void setUpPayments(Context context, IabHelper.OnIabSetupFinishedListener mPaymentResponse) {
        try {
            // get base64 key
            String base64Key = mAppContext.getResources().getString(R.string.app_key);
            // Removes every whitespace character from the resource string, so a key stored across
            // several lines or with spaces reaches IabHelper as one unbroken string.
            base64Key = base64Key.replaceAll("\\s+", "");
            // create a payment helper
            IabHelper mHelper = new IabHelper(context, base64Key);
            // start payments setup
            mHelper.startSetup(mPaymentResponse);
            App.setPaymentHelper(mHelper);
        } catch (Throwable e) {
            // If anything before setPaymentHelper throws, App keeps no new helper.
            e.printStackTrace();
        }
    }

    public void doPayment(Activity activity, IabHelper helper, IabHelper.OnIabPurchaseFinishedListener mPaymentResponse) {
        try {
            // Clears the helper's in-progress async flag so that a new purchase flow can start
            // even if an earlier operation never finished.
            helper.flagEndAsync();
            String sku = "pro_version";
            String extraData = null;
            helper.launchPurchaseFlow(activity, sku, 123, mPaymentResponse, extraData);
        } catch (Exception e) {
            // The error dialog is shown only when the activity is still alive and the app is
            // visible.
            if (activity!=null && !activity.isFinishing() && App.isActivityVisible()) {
                GenericViews.showDialog(activity, mAppContext.getResources().getString(R.string.txt_error), mAppContext.getResources().getString(R.string.txt_err_upgrade));
            }
        }
    }

    public void getPaymentSubsStatus(IabHelper helper, IabHelper.QueryInventoryFinishedListener mInvetoryResponse) {
        try {
            helper.flagEndAsync();
            // Any exception here is swallowed, so the caller gets no error report from this
            // method.
            helper.queryInventoryAsync(mInvetoryResponse);
        } catch (Exception ignored) {
        }
    }
}
