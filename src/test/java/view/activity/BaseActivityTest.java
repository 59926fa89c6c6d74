/*
 * Checks billing and the Pro upgrade through the launched app. IabHelper.setPurchaseForTest
 * decides which purchase billing reports. With none, tapping the upgrade leaves the user unpaid
 * and sends nothing to the server. With pro_version the app turns Pro, logs the sale to Answers
 * and Firebase Analytics, sends the purchase data as p_data, and hides the upgrade item and the
 * banner. buyPro makes the same taps a user makes.
 */
package view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static support.TestApp.idleUntil;
import static support.TestApp.text;

import android.os.Looper;
import android.support.design.widget.NavigationView;
import android.view.View;

import apiserver.StatsApiServer;

import com.socialproof.channelinfo.R;

import data.App;

import java.time.Duration;

import logic.payment.util.IabHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import support.TestApp;

@RunWith(RobolectricTestRunner.class)
public class BaseActivityTest {

    private StatsApiServer server;

    @Before
    public void setUp() throws Exception {
        TestApp.reset();
        server = TestApp.server();
    }

    @Test
    public void billingIsSetUpAtStartAndAPurchaseStaysUnpaid() throws Exception {
        WorkActivity work = TestApp.launch();
        // Idling lets the billing setup run so the payment helper is stored.
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(App.getPaymentHelper());
        assertFalse(App.isUserPro());

        buyPro(work);
        assertFalse(App.isUserPro());
        // p_data stays unset, so no purchase was reported to the server.
        assertNull(server.getKept("p_data"));
        assertTrue(((NavigationView) work.findViewById(R.id.nav_view)).getMenu().findItem(R.id.nav_upgrade).isVisible());
    }

    @Test
    public void storedPurchaseRestoresPro() throws Exception {
        // The purchase is set before launch, so it is restoring it at start that makes the user
        // Pro.
        IabHelper.setPurchaseForTest("pro_version");
        WorkActivity work = TestApp.launch();
        idleUntil(App::isUserPro);
        assertFalse(((NavigationView) work.findViewById(R.id.nav_view)).getMenu().findItem(R.id.nav_upgrade).isVisible());
    }

    @Test
    public void purchaseMakesTheUserProLogsItSendsItAndUpdatesTheScreens() throws Exception {
        WorkActivity work = TestApp.launch();
        idleUntil(() -> text(work, R.id.tv_subs_total).length() > 0);
        // The banner shows for a free user, so its later GONE state comes from the purchase.
        assertTrue(work.findViewById(R.id.banner_placeholder).isShown());

        IabHelper.setPurchaseForTest("pro_version");
        buyPro(work);

        assertTrue(App.isUserPro());
        assertTrue(ShadowLog.getLogsForTag("Answers").stream().anyMatch(log -> log.msg.equals("In app sales {skuId=pro_version}")));
        assertTrue(ShadowLog.getLogsForTag("FirebaseAnalytics").stream().anyMatch(log -> log.msg.equals("buy_pro_version vendor_pro")));
        // The purchase data reaches the server asynchronously, so the test waits for p_data before
        // reading it.
        idleUntil(() -> server.getKept("p_data") != null);
        assertTrue(server.getKept("p_data").contains("\"productId\":\"pro_version\""));
        assertFalse(((NavigationView) work.findViewById(R.id.nav_view)).getMenu().findItem(R.id.nav_upgrade).isVisible());
        assertEquals(View.GONE, work.findViewById(R.id.banner_placeholder).getVisibility());
    }

    /** Taps the drawer's upgrade item, then the banner it shows. */
    private static void buyPro(WorkActivity work) {
        ((NavigationView) work.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(R.id.nav_upgrade, 0);
        // Advances the main looper's clock by 200 ms so the posted work, delayed tasks included,
        // runs and the dialog can be found.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        // The dialog's view with the id imageView2 is clicked.
        ShadowDialog.getLatestDialog().findViewById(R.id.imageView2).performClick();
        // Idling runs the purchase flow the click started.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
