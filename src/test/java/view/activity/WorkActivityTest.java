/*
 * Robolectric tests of WorkActivity, the main screen, mostly started through TestApp.launch after
 * TestApp.reset. They cover the toolbar, tabs, drawer and ad banner for free and pro users; the
 * token and the default channel on first start; what each drawer item starts or shows; back-press
 * handling; and the upgrade fragment. Drawer taps go through pick, which performs the menu action,
 * moves the looper on 200 ms and takes the next started intent. PlainHost lets ParentPagerFrg run
 * in a plain AppCompatActivity whose listener methods do nothing.
 */
package view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static support.TestApp.dialogMessage;
import static support.TestApp.idleUntil;
import static support.TestApp.shows;
import static support.TestApp.text;

import android.content.Intent;
import android.os.Looper;
import android.support.design.widget.NavigationView;
import android.support.design.widget.TabLayout;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.AppCompatActivity;
import android.view.Menu;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.socialproof.channelinfo.R;

import data.App;
import data.GenericConstants;
import data.model.AdsObj;
import data.model.BaseRs;
import data.model.ChannelDataCounters;
import data.model.ChannelInfo;
import data.model.StatisticsRs;

import java.time.Duration;
import java.util.List;

import logic.listener.IFrgToActivityListener;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import support.TestApp;
import view.fragment.ParentPagerFrg;
import view.fragment.UpgradeFrg;

@RunWith(RobolectricTestRunner.class)
public class WorkActivityTest {

    @Before
    public void setUp() {
        TestApp.reset();
    }

    @Test
    public void mainScreenShowsToolbarDrawerTabsAndAdsForAFreeUser() throws Exception {
        WorkActivity work = TestApp.launch();

        assertNotNull(work.getSupportActionBar());
        TabLayout tabs = work.findViewById(R.id.tabs);
        // The tab titles are compared as English literals, so this test depends on the app running
        // in English.
        assertEquals("Details", tabs.getTabAt(0).getText());
        assertEquals("Favourites", tabs.getTabAt(1).getText());
        Menu drawer = ((NavigationView) work.findViewById(R.id.nav_view)).getMenu();
        // Menu.size counts hidden items too, so 8 stays the same for pro users, whose upgrade item
        // is only made invisible.
        assertEquals(8, drawer.size());
        assertTrue(drawer.findItem(R.id.nav_upgrade).isVisible());
        // For a free user the banner placeholder must contain a view showing the text "Ad".
        assertTrue(shows(work.findViewById(R.id.banner_placeholder), "Ad"));
    }

    @Test
    public void proUserSeesNoUpgradeItemAndNoBanner() throws Exception {
        App.setIsUserPro(true);
        WorkActivity work = TestApp.launch();

        // For a pro user the upgrade item stays in the menu but is hidden, and the banner
        // placeholder is not shown.
        assertFalse(((NavigationView) work.findViewById(R.id.nav_view)).getMenu().findItem(R.id.nav_upgrade).isVisible());
        assertFalse(work.findViewById(R.id.banner_placeholder).isShown());
    }

    @Test
    public void firstStartGetsATokenAndShowsTheDefaultChannel() throws Exception {
        WorkActivity work = TestApp.launch();
        // The title appears only after the first calls are answered, so the test waits for it
        // before reading the token.
        idleUntil(() -> text(work, R.id.txt_title).length() > 0);

        // With no channel chosen before, a token must now be stored and the last channel must be
        // DEF_CHANNEL.
        assertNotNull(App.getServerAppTk());
        assertEquals("Science Lab Daily", text(work, R.id.txt_title));
        assertEquals(GenericConstants.DEF_CHANNEL, App.getLastChannelId());
    }

    @Test
    public void drawerItemsOpenTheirScreensLinksAndDialogs() throws Exception {
        WorkActivity work = TestApp.launch();
        Menu drawer = ((NavigationView) work.findViewById(R.id.nav_view)).getMenu();

        // Each pick takes the intent it returns off the queue, so these checks run in order
        // without seeing each other's intents.
        assertEquals(SettingsActivity.class.getName(), pick(work, drawer, R.id.nav_settings).getComponent().getClassName());
        assertEquals(GenericConstants.MORE_APPS_URL, pick(work, drawer, R.id.nav_more_app).getDataString());
        assertEquals("https://play.google.com/store/apps/details?id=com.socialproof.channelinfo",
                pick(work, drawer, R.id.nav_rate).getDataString());
        // Feedback and share go through a chooser, so the intent to check is the one wrapped in
        // its EXTRA_INTENT.
        Intent mail = pick(work, drawer, R.id.nav_send_feedback).getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("mailto:" + GenericConstants.SUPPORT_EMAIL, mail.getDataString());
        Intent share = pick(work, drawer, R.id.nav_share).getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).endsWith("com.socialproof.channelinfo"));

        // Grow tips first has to obtain its link, so besides the 200 ms step the test waits until
        // a start is queued; peek leaves the intent for getNextStartedActivity.
        drawer.performIdentifierAction(R.id.nav_grow, 0);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        idleUntil(() -> shadowOf(work).peekNextStartedActivity() != null);
        Intent browser = shadowOf(work).getNextStartedActivity();
        assertEquals(BrowserActivity.class.getName(), browser.getComponent().getClassName());
        assertEquals("Grow tips", browser.getStringExtra(GenericConstants.KEY_EXTRA_BROWSER_TITLE));
        assertTrue(browser.getStringExtra(GenericConstants.KEY_EXTRA_BROWSER_LINK).endsWith("/tips?l=en"));
        BrowserActivity tips = Robolectric.buildActivity(BrowserActivity.class, browser).setup().get();
        assertEquals("Grow tips", tips.getTitle());
        // The WebView is read as the first child of android.R.id.content, so BrowserActivity must
        // set it as its whole content; it must have loaded exactly the passed link.
        WebView page = (WebView) ((ViewGroup) tips.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals(browser.getStringExtra(GenericConstants.KEY_EXTRA_BROWSER_LINK), shadowOf(page).getLastLoadedUrl());

        drawer.performIdentifierAction(R.id.nav_about, 0);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        // About shows a dialog whose message is txt_about_info.
        assertEquals(work.getString(R.string.txt_about_info), dialogMessage());

        drawer.performIdentifierAction(R.id.nav_upgrade, 0);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        // Upgrade opens the dialog that shows imageView2, the same view the settings tests check
        // for.
        assertTrue(ShadowDialog.getLatestDialog().findViewById(R.id.imageView2).isShown());
    }

    @Test
    public void backClosesTheDrawerPopsFragmentsAndExitsOnASecondPress() throws Exception {
        WorkActivity work = TestApp.launch();
        DrawerLayout drawerLayout = work.findViewById(R.id.drawer_layout);
        // Opened without animation, so the drawer is fully open before back is pressed.
        drawerLayout.openDrawer(GravityCompat.START, false);
        work.onBackPressed();
        // Robolectric draws no frames: after the slide's time the drawer's next frame is run here.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        drawerLayout.computeScroll();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(drawerLayout.isDrawerOpen(GravityCompat.START));

        // After one back press the fragment's zone_1month view must be gone while the activity
        // keeps running, so a back press after a pushed fragment only pops it.
        work.switchFrgFromActivity(new UpgradeFrg(), true, R.id.container_for_fragments, "UpgradeFrg");
        shadowOf(Looper.getMainLooper()).idle();
        work.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(work.findViewById(R.id.zone_1month));
        assertFalse(work.isFinishing());

        // With nothing left to pop, the first back press shows only the press-again toast, and the
        // next one leaves.
        work.onBackPressed();
        assertEquals(work.getString(R.string.txt_press_dounle_exit), ShadowToast.getTextOfLatestToast());
        assertFalse(work.isFinishing());
        work.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        // A task's root activity leaves by moving the task back on this Android version.
        assertTrue(work.isFinishing() || shadowOf(work).isTaskMovedToBack());
    }

    @Test
    public void upgradeScreenShowsItsFourZones() throws Exception {
        WorkActivity work = TestApp.launch();
        // The four zones of UpgradeFrg must all be on screen once the looper has run the fragment
        // transaction.
        work.switchFrgFromActivity(new UpgradeFrg(), true, R.id.container_for_fragments, "UpgradeFrg");
        shadowOf(Looper.getMainLooper()).idle();

        for (int zone : new int[]{R.id.zone_1month, R.id.zone_3month, R.id.zone_6month, R.id.zone_12month}) {
            assertTrue(work.findViewById(zone).isShown());
        }
    }

    @Test
    public void tabsInAHostThatIsNoBaseActivityPauseWithoutACrash() throws Exception {
        TestApp.server();
        ActivityController<PlainHost> host = Robolectric.buildActivity(PlainHost.class).setup();
        // commitNow attaches the fragment at once, so its tabs exist before the pause.
        host.get().getSupportFragmentManager().beginTransaction().add(android.R.id.content, new ParentPagerFrg()).commitNow();

        // The pause and resume are what must not crash in this host; the tabs still being shown
        // confirms the fragment survived them.
        host.pause().resume();
        assertTrue(host.get().findViewById(R.id.tabs).isShown());
    }

    /** A screen that takes the tabs' calls and is no BaseActivity. */
    public static class PlainHost extends AppCompatActivity implements IFrgToActivityListener {
        /**
         * Each listener method does nothing, so calls the fragment makes to its host have no
         * effect in this test.
         */
        public void showDialog(String title, String message) {}
        public void startProgressBar() {}
        public void stopProgressBar() {}
        public void onLoadGrowTipsLink(String growTipsLink) {}
        public void loadStatistics(StatisticsRs statisticsRs) {}
        public void loadGraphs(StatisticsRs statisticsRs) {}
        public void showOnlyCounts(ChannelDataCounters counts) {}
        public void onUpdateNewVersion(String serverVersion, boolean forcedUpdate) {}
        public void addNewFavChannel(ChannelInfo searchedChan, ChannelDataCounters counts) {}
        public void removeFavChannel(ChannelInfo chanInfo) {}
        public void reloadFavsFromServer(List<ChannelInfo> favList) {}
        public void changeToolbarTitle(String chanTitle) {}
        public void showFavChanDetailsFrg(ChannelInfo favItem, boolean fromTabFav) {}
        public void onChangeBtnFavStatus(String channelId, boolean newFavStatus) {}
        public void showSnack(String message, boolean isLongDuration) {}
        public void showToast(String message, boolean isLongDuration) {}
        public void tryShowInterstitialAd(AdsObj adsObj) {}
        public void doneStartCall(BaseRs baseRs) {}
    }

    /** Taps a drawer item and returns the activity it starts. */
    private static Intent pick(WorkActivity work, Menu drawer, int itemId) {
        drawer.performIdentifierAction(itemId, 0);
        // Moves the main looper on 200 ms so work posted with a short delay after the tap runs
        // before the intent is read; a start delayed longer would not be seen yet.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        // getNextStartedActivity removes the intent it returns, so a later pick cannot see it
        // again.
        return shadowOf(work).getNextStartedActivity();
    }
}
