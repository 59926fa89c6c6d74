package logic.payment.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

/**
 * Stand-in for the Play in-app billing helper. No store can be reached, so it answers unpaid:
 * setup succeeds, the inventory holds no purchase and a purchase flow ends without one. Only a
 * test's own call to setPurchaseForTest makes it hold and grant a purchase. Answers arrive on the
 * main thread, later, as the store's do.
 */
public class IabHelper {

    public static final int BILLING_RESPONSE_RESULT_OK = 0;
    public static final int BILLING_RESPONSE_RESULT_USER_CANCELED = 1;

    private static Purchase sTestPurchase;
    private final Handler mHandler = new Handler(Looper.getMainLooper());

    public interface OnIabSetupFinishedListener {
        void onIabSetupFinished(IabResult result);
    }

    public interface OnIabPurchaseFinishedListener {
        void onIabPurchaseFinished(IabResult result, Purchase info);
    }

    public interface QueryInventoryFinishedListener {
        void onQueryInventoryFinished(IabResult result, Inventory inventory);
    }

    public IabHelper(Context context, String base64PublicKey) {
    }

    /** For tests only: the purchase the store holds and grants from now on; null for none. */
    public static void setPurchaseForTest(String sku) {
        sTestPurchase = sku != null ? new Purchase(sku) : null;
    }

    public void startSetup(final OnIabSetupFinishedListener listener) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                listener.onIabSetupFinished(new IabResult(BILLING_RESPONSE_RESULT_OK));
            }
        });
    }

    public void flagEndAsync() {
    }

    public void launchPurchaseFlow(Activity activity, String sku, int requestCode,
                                   final OnIabPurchaseFinishedListener listener, String extraData) {
        final Purchase purchase = sTestPurchase != null && sTestPurchase.getSku().equals(sku) ? sTestPurchase : null;
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                listener.onIabPurchaseFinished(new IabResult(purchase != null
                        ? BILLING_RESPONSE_RESULT_OK : BILLING_RESPONSE_RESULT_USER_CANCELED), purchase);
            }
        });
    }

    public void queryInventoryAsync(final QueryInventoryFinishedListener listener) {
        final Inventory inventory = new Inventory(sTestPurchase);
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                listener.onQueryInventoryFinished(new IabResult(BILLING_RESPONSE_RESULT_OK), inventory);
            }
        });
    }

    /** No purchase flow ever waits for an activity result here. */
    public boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
        return false;
    }
}
