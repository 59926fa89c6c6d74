/*
 * Shared parent of the app's screens. On creation it sets up in-app billing when App holds no
 * billing helper yet, and once setup succeeds it queries the inventory so that an owned
 * lifetime-pro item turns pro on. Fragments register one listener per tab, and pro changes go out
 * to the details and favourites listeners. It also swaps fragments while recording back-stack tags
 * in App, keeps one reusable progress dialog, tracks visibility in App through onResume and
 * onPause, and starts the store, mail and share intents of the drawer.
 */
package view.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.Snackbar;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.socialproof.channelinfo.R;

import data.App;
import data.GenericConstants;

import logic.helpers.FirebaseLog;
import logic.listener.IActivityToFrgDetailsTab;
import logic.listener.IActivityToFrgFavoritesTab;
import logic.listener.IActivityToFrgParentTab;
import logic.network.AnswerLogger;
import logic.network.RequestManager;
import logic.payment.PaymentHelper;
import logic.payment.util.IabHelper;
import logic.payment.util.IabResult;
import logic.payment.util.Inventory;
import logic.payment.util.Purchase;

import view.custom.GenericViews;
import view.custom.SimpleDialogPopUpListener;

/**
 * Base of the app's screens: the tab listeners the fragments register, fragment switching, the
 * progress dialog, the drawer's shared actions and the pro purchase.
 */
public class BaseActivity extends AppCompatActivity {

    /**
     * Application context taken in onCreate, so it is null before then.
     */
    protected Context mAppCtx;
    /**
     * Tab listeners are set by the fragments' register calls and set to null by the unregister
     * calls; null means no fragment is listening.
     */
    protected IActivityToFrgDetailsTab iActivityToFrgDetailsTab;
    protected IActivityToFrgFavoritesTab iActivityToFrgFavoritesTab;
    protected IActivityToFrgParentTab iActivityToFrgParentTab;

    /**
     * Prefix of the store page; rateApp and shareAppContent append the package name.
     */
    private static final String STORE_LINK = "https://play.google.com/store/apps/details?id=";

    /**
     * Created on first use by waitProgressBar and reused afterwards.
     */
    private ProgressDialog mProgressDialog;
    private final PaymentHelper mPaymentHelper = new PaymentHelper();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mAppCtx = App.getUniversalContext();

        // One helper serves the whole process; a stored purchase restores pro once it is set up.
        if (App.getPaymentHelper() == null) {
            mPaymentHelper.setUpPayments(this, new IabHelper.OnIabSetupFinishedListener() {
                @Override
                public void onIabSetupFinished(IabResult result) {
                    // Both a successful result and a non-null shared helper are required;
                    // otherwise no inventory query runs and the pro flag stays as it was.
                    if (result.isSuccess() && App.getPaymentHelper() != null) {
                        mPaymentHelper.getPaymentSubsStatus(App.getPaymentHelper(), mInventoryListener);
                    }
                }
            });
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // App's visibility flag follows this screen: it is set on resume and cleared on pause.
        App.setIsActivityVisible(true);
    }

    @Override
    protected void onPause() {
        super.onPause();
        App.setIsActivityVisible(false);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        IabHelper helper = App.getPaymentHelper();
        // The billing helper sees the result first, and the normal handling runs only when there
        // is no helper or the helper does not claim the request code.
        if (helper == null || !helper.handleActivityResult(requestCode, resultCode, data)) {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    //region Listeners of the tabs
    public void registerListenerActivityToFrgDetailsTab(IActivityToFrgDetailsTab listener) {
        iActivityToFrgDetailsTab = listener;
    }

    public void unregisterListenerActivityToFrgDetailsTab(IActivityToFrgDetailsTab listener) {
        iActivityToFrgDetailsTab = null;
    }

    public void registerListenerActivityToFrgFavoritesTab(IActivityToFrgFavoritesTab listener) {
        iActivityToFrgFavoritesTab = listener;
    }

    public void unregisterListenerActivityToFrgFavoritesab(IActivityToFrgFavoritesTab listener) {
        iActivityToFrgFavoritesTab = null;
    }

    public void registerListenerActivityToFrgParentTab(IActivityToFrgParentTab listener) {
        iActivityToFrgParentTab = listener;
    }

    public void unregisterListenerActivityToFrgParentTab(IActivityToFrgParentTab listener) {
        iActivityToFrgParentTab = null;
    }
    //endregion

    /**
     * Fragments added to the back stack are tracked in App.fragmentBackStack, which
     * WorkActivity.onBackPressed pops.
     */
    public void switchFrgFromActivity(Fragment fragment, boolean addToBackStack, int containerId, String tag) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // replace removes whatever fragment the container holds before adding this one.
        transaction.replace(containerId, fragment, tag);
        if (addToBackStack) {
            // The tag names both the back-stack entry and the entry pushed onto
            // App.fragmentBackStack.
            transaction.addToBackStack(tag);
            App.fragmentBackStack.add(tag);
        }
        // commit() runs the transaction asynchronously and throws IllegalStateException if it is
        // called after the activity has saved its state.
        transaction.commit();
    }

    public void waitProgressBar(boolean isCancelable) {
        // The dialog is built once per activity; later calls only change whether it can be
        // cancelled and show it if it is hidden, so repeated calls never stack dialogs.
        if (mProgressDialog == null) {
            mProgressDialog = new ProgressDialog(this);
        }
        mProgressDialog.setCancelable(isCancelable);
        if (!mProgressDialog.isShowing()) {
            mProgressDialog.show();
        }
    }

    public void cancelProgressBar() {
        // Does nothing if the dialog was never created or is already hidden.
        if (mProgressDialog != null && mProgressDialog.isShowing()) {
            mProgressDialog.dismiss();
        }
    }

    public void showSnackUpgrade(CoordinatorLayout coordinatorLayout, String message) {
        // The Upgrade action opens the pro banner dialog.
        Snackbar.make(coordinatorLayout, message, Snackbar.LENGTH_LONG)
                .setAction(R.string.nav_upgrade, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        showBannerProVersionInfo();
                    }
                }).show();
    }

    //region Pro version
    public void showBannerProVersionInfo() {
        GenericViews.createBannerDialog(this, new SimpleDialogPopUpListener() {
            @Override
            public void onConfirmButtonClick() {
                // Buys through App's shared billing helper; the outcome arrives in
                // mPurchaseListener.
                mPaymentHelper.doPayment(BaseActivity.this, App.getPaymentHelper(), mPurchaseListener);
            }

            @Override
            public void onCancelButtonClick() {
            }
        });
    }

    /**
     * Reaches the tabs that are registered; WorkActivity adds its drawer.
     */
    public void changeUserProStatus(boolean isPro) {
        // Each listener is called only if a fragment has registered it; the parent-tab listener is
        // not told.
        if (iActivityToFrgDetailsTab != null) {
            iActivityToFrgDetailsTab.changeUserProStatus(isPro);
        }
        if (iActivityToFrgFavoritesTab != null) {
            iActivityToFrgFavoritesTab.changeUserProStatus(isPro);
        }
    }

    /**
     * Restores pro from a lifetime item already owned. It only ever turns pro on, so a failed
     * query or a missing item leaves the current flag.
     */
    private final IabHelper.QueryInventoryFinishedListener mInventoryListener = new IabHelper.QueryInventoryFinishedListener() {
        @Override
        public void onQueryInventoryFinished(IabResult result, Inventory inventory) {
            if (result.isSuccess() && inventory.hasPurchase(GenericConstants.KEY_IN_APP_PRO_PER_LIFE)) {
                App.setIsUserPro(true);
                changeUserProStatus(true);
            }
        }
    };

    /**
     * Acts only on a successful purchase of the lifetime-pro item: it stores pro, logs the sale to
     * the two analytics helpers, sends the purchase's original JSON through RequestManager and
     * updates the tabs.
     */
    private final IabHelper.OnIabPurchaseFinishedListener mPurchaseListener = new IabHelper.OnIabPurchaseFinishedListener() {
        @Override
        public void onIabPurchaseFinished(IabResult result, Purchase purchase) {
            if (result.isSuccess() && purchase != null
                    && GenericConstants.KEY_IN_APP_PRO_PER_LIFE.equals(purchase.getSku())) {
                App.setIsUserPro(true);
                AnswerLogger.logPayment(purchase.getSku());
                FirebaseLog.buyProLog(FirebaseAnalytics.getInstance(BaseActivity.this));
                RequestManager.execSendPayments(purchase.getOriginalJson());
                changeUserProStatus(true);
            }
        }
    };
    //endregion

    //region Drawer actions
    public void goToMoreAppsPlayStore(Activity activity) {
        openLink(activity, GenericConstants.MORE_APPS_URL);
    }

    public void rateApp() {
        // Opens the store page of this app's own package.
        openLink(this, STORE_LINK + getPackageName());
    }

    public void contactUs() {
        // ACTION_SENDTO with a mailto: URI limits the chooser to mail apps.
        Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:" + GenericConstants.SUPPORT_EMAIL));
        intent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.app_name));
        startActivity(Intent.createChooser(intent, getString(R.string.nav_send_feedback)));
    }

    public void shareAppContent() {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_TEXT, STORE_LINK + getPackageName());
        startActivity(Intent.createChooser(intent, getString(R.string.nav_share)));
    }

    private void openLink(Activity activity, String link) {
        // When no app can open the link, an error dialog is shown instead of the activity
        // crashing.
        try {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(link)));
        } catch (ActivityNotFoundException e) {
            GenericViews.showDialog(activity, getString(R.string.txt_error), getString(R.string.error_open_google_play));
        }
    }
    //endregion
}
