/*
 * Checks how DataPresenter handles the test server's answers as a user of the launched app sees
 * them: forced and optional updates, server messages, token renewal and the dialog for each kind
 * of failure. The server's public fields set what it answers, and TestApp.reset() restores them
 * before each test, so a field set in one test does not leak into the next. Dialog checks read the
 * latest shown dialog through dialogMessage().
 */
package logic.presenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static support.TestApp.dialogMessage;
import static support.TestApp.idleUntil;
import static support.TestApp.shows;
import static support.TestApp.text;

import android.app.Dialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.support.v7.app.AlertDialog;

import apiserver.StatsApiServer;

import com.socialproof.channelinfo.R;

import data.App;
import data.GenericConstants;

import java.net.SocketTimeoutException;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowNetworkInfo;

import support.TestApp;
import view.activity.WorkActivity;

@RunWith(RobolectricTestRunner.class)
public class DataPresenterTest {

    private StatsApiServer server;

    @Before
    public void setUp() throws Exception {
        TestApp.reset();
        server = TestApp.server();
    }

    @Test
    public void forcedUpdateKeepsNothingOfTheAnswerAndClosesTheApp() throws Exception {
        // Setting 9.0 as the critical version makes the app count as outdated, so the update is
        // forced.
        server.criticalVersion = 9.0;
        WorkActivity work = TestApp.launch();
        String outdated = work.getString(R.string.txt_err_outdated);
        idleUntil(() -> outdated.equals(dialogMessage()));
        // No token is kept from an answer that forced the update.
        assertNull(App.getServerAppTk());

        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(Dialog.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(work.isFinishing());
    }

    @Test
    public void newerVersionOnlyWarns() throws Exception {
        // A newer live version with the critical one at 1.0 only warns, and the statistics still
        // load.
        server.liveVersion = 9.0;
        server.criticalVersion = 1.0;
        WorkActivity work = TestApp.launch();
        idleUntil(() -> text(work, R.id.tv_subs_total).length() > 0);
        assertEquals(work.getString(R.string.txt_err_outdated_no_critical), dialogMessage());

        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(Dialog.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Dismissing the warning leaves the activity running.
        assertFalse(work.isFinishing());
    }

    @Test
    public void statusBarMessageAlertAndInterstitialFlagReachTheUser() throws Exception {
        server.statusBarMessage = "New charts are here";
        server.alertMessage = "Maintenance tonight";
        server.interstitialFlag = "1";
        WorkActivity work = TestApp.launch();
        // The alert arrives as a dialog, the status-bar message as a shown TextView anywhere in
        // the window.
        idleUntil(() -> "Maintenance tonight".equals(dialogMessage()));
        idleUntil(() -> shows(work.getWindow().getDecorView(), "New charts are here"));
        // The interstitial flag is detected through the EasyAds log lines that begin with
        // interstitial.
        assertTrue(ShadowLog.getLogsForTag("EasyAds").stream().anyMatch(log -> log.msg.startsWith("interstitial")));
    }

    @Test
    public void expiredTokenRepeatsTheRequestWithANewOne() throws Exception {
        // The stored token is rejected by the server; the test expects a new token and a repeated
        // statistics call that ends with the grouped total.
        App.setServerAppTk("expired");
        App.setLastChannelId(GenericConstants.DEF_CHANNEL);
        WorkActivity work = TestApp.launch();
        idleUntil(() -> text(work, R.id.tv_subs_total).length() > 0);
        assertNotEquals("expired", App.getServerAppTk());
        assertEquals("1,250,400", text(work, R.id.tv_subs_total));
    }

    @Test
    public void noNetworkHttpErrorAndTransportFailureEachEndInTheirDialog() throws Exception {
        ConnectivityManager network = (ConnectivityManager) App.getUniversalContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo connected = network.getActiveNetworkInfo();
        // The no-network dialog is checked right after launch, with no waiting.
        shadowOf(network).setActiveNetworkInfo(null);
        WorkActivity work = TestApp.launch();
        assertEquals(work.getString(R.string.txt_err_no_network), dialogMessage());
        // The saved network info is restored so the later launches reach the server.
        shadowOf(network).setActiveNetworkInfo(connected);

        // Each case launches a fresh app: a 500 status ends in the default error, a dropped
        // connection in the connection error.
        server.httpErrorStatus = 500;
        TestApp.launch();
        idleUntil(() -> work.getString(R.string.txt_def_error).equals(dialogMessage()));

        // httpErrorStatus 0 turns HTTP errors off, so only the dropped connection is in play.
        server.httpErrorStatus = 0;
        server.dropConnections = true;
        TestApp.launch();
        idleUntil(() -> work.getString(R.string.txt_err_connection).equals(dialogMessage()));
    }

    @Test
    public void callErrorPrefersTheMessageThenTheKindOfFailure() throws Exception {
        WorkActivity work = TestApp.launch();
        // Waits until the launch has loaded before calling handleCallError directly.
        idleUntil(() -> text(work, R.id.tv_subs_total).length() > 0);

        // A non-blank message wins over the kind of failure; without one a timeout picks the
        // timeout text, and a blank message counts as none, so an IllegalStateException falls back
        // to the default error.
        DataPresenter.handleCallError(work, "Custom text", new SocketTimeoutException());
        assertEquals("Custom text", dialogMessage());
        DataPresenter.handleCallError(work, null, new SocketTimeoutException());
        assertEquals(work.getString(R.string.txt_err_timeout), dialogMessage());
        DataPresenter.handleCallError(work, " ", new IllegalStateException());
        assertEquals(work.getString(R.string.txt_def_error), dialogMessage());
        int shown = ShadowDialog.getShownDialogs().size();
        // With neither message nor exception nothing is shown: the count of shown dialogs stays
        // the same.
        DataPresenter.handleCallError(work, null, null);
        assertEquals(shown, ShadowDialog.getShownDialogs().size());
    }
}
