package support;

import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import apiserver.StatsApiServer;

import data.App;
import data.DataBase;

import java.io.IOException;
import java.util.function.BooleanSupplier;

import logic.helpers.Security;
import logic.payment.util.IabHelper;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import view.activity.SplashScreenActivity;
import view.activity.WorkActivity;

/**
 * Runs the app as a user does: against the API server stand-in, from the launcher activity. Each
 * test class runs in a JVM of its own, as the app in a process of its own; reset() clears what a
 * test before it in the class left in the process.
 */
public final class TestApp {

    private static StatsApiServer server;

    /** The API server stand-in, started once per JVM. */
    public static StatsApiServer server() throws IOException {
        if (server == null) {
            server = new StatsApiServer();
            System.setProperty("api.endpoint", server.getEndpoint());
        }
        return server;
    }

    /**
     * Clears the app's process-wide state and stored data, as on a fresh install, and gives the
     * server its default settings.
     */
    public static void reset() {
        if (server != null) {
            server.liveVersion = null;
            server.criticalVersion = null;
            server.statusBarMessage = null;
            server.alertMessage = null;
            server.interstitialFlag = null;
            server.httpErrorStatus = 0;
            server.dropConnections = false;
        }
        App.setIsUserPro(false);
        App.setServerAppTk(null);
        App.setLastChannelId(null);
        App.setLastChannelTitle(null);
        App.setLastChannelAvatar(null);
        App.setSelectedUpdateRange(0);
        App.setSelectedSearchedResults(0);
        App.setAppBuilds(0);
        App.setFirstOpenAppTime(0);
        App.setRateAppConsumed(false);
        App.setLastSelectedEnjoyApp(null);
        App.setPaymentHelper(null);
        App.fragmentBackStack.clear();
        App.setSelectedLanguage("en");
        Security.changeAppLangForUser();
        DataBase.getInstance(App.getUniversalContext()).truncateTable(DataBase.TABLE_FAVORITES);
        IabHelper.setPurchaseForTest(null);
    }

    /** Starts the app from SplashScreenActivity and returns the WorkActivity it opens. */
    public static WorkActivity launch() throws IOException {
        server();
        SplashScreenActivity splash = Robolectric.buildActivity(SplashScreenActivity.class).setup().get();
        Intent next = shadowOf(splash).getNextStartedActivity();
        return Robolectric.buildActivity(WorkActivity.class, next).setup().get();
    }

    /** Runs the main looper until the condition holds; fails after ten seconds. */
    public static void idleUntil(BooleanSupplier condition) throws InterruptedException {
        long deadline = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > deadline) {
                throw new AssertionError("timed out waiting for the app");
            }
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }

    /** The tab of this type in WorkActivity's pager. */
    public static <T> T tab(WorkActivity work, Class<T> type) {
        for (Fragment tab : work.getSupportFragmentManager().findFragmentByTag("ParentPagerFrg")
                .getChildFragmentManager().getFragments()) {
            if (type.isInstance(tab)) {
                return type.cast(tab);
            }
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    /** The text a view of the activity shows. */
    public static String text(android.app.Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** The message of the dialog that shows now, or null. */
    public static String dialogMessage() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog == null || !dialog.isShowing()) {
            return null;
        }
        TextView message = dialog.findViewById(android.R.id.message);
        return message != null ? message.getText().toString() : null;
    }

    /** Whether a shown view under root shows this text. */
    public static boolean shows(View root, String text) {
        if (root instanceof TextView && root.isShown() && text.equals(((TextView) root).getText().toString())) {
            return true;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                if (shows(((ViewGroup) root).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }
}
