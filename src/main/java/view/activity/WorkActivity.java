/*
 * Main screen that hosts the fragment pager, the navigation drawer, the search toolbar and ads,
 * and acts as the hub through which fragments reach each other. Fragments call the
 * IFrgToActivityListener methods here, and each call is passed on to the details, favorites or
 * parent tab listener only when that listener is set and the activity is not finishing. onCreate
 * builds the toolbar, starts Firebase and interstitial ads, wires the drawer, applies the pro
 * status to the menu and then adds ParentPagerFrg. Back presses close the drawer, pop
 * App.fragmentBackStack, or need a second press within two seconds to exit.
 */
package view.activity;

import android.app.SearchManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.NavigationView;
import android.support.design.widget.Snackbar;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.Toast;

import com.socialproof.channelinfo.R;
import com.torreza.easyads.InitApp;
import com.torreza.easyads.InterstitialAddsHelper;

import data.App;
import data.GenericConstants;
import data.model.AdsObj;
import data.model.BaseRs;
import data.model.ChannelDataCounters;
import data.model.ChannelInfo;
import data.model.StatisticsRs;

import java.util.List;

import logic.listener.IFrgToActivityListener;
import logic.network.RequestManager;

import view.custom.GenericViews;
import view.custom.SimpleDialogPopUpListener;
import view.fragment.ParentPagerFrg;

public class WorkActivity extends BaseActivity implements NavigationView.OnNavigationItemSelectedListener
        , IFrgToActivityListener {

    //region VARIABLES
    private Toolbar mToolbar;
    private CoordinatorLayout mCoordinatorLayout;
    private DrawerLayout mDrawer;
    private NavigationView mNavigationView;
    /**
     * Set by the first back press when nothing is left to pop and cleared 2000 ms later; a back
     * press while it is set exits.
     */
    private boolean doubleBackToExitPressedOnce = false;
    //endregion VARIABLES

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_work);

        // setupViews must run before setupDrawer, which needs mToolbar for the toggle.
        setupViews();

        InitApp.doFirebaseInit(this, App.getUniversalContext().getResources().getString(R.string.banner_app_unit_id));

        // The count that SplashScreenActivity raises on each launch is passed to the interstitial
        // helper.
        prepareInterstitialAds();
        setupDrawer(mToolbar);

        // Reads mNavigationView from setupDrawer, so this call cannot move above it.
        changeUserProStatus(App.isUserPro());
        //start first frag
        switchFrgFromActivity(new ParentPagerFrg(), false, R.id.container_for_fragments, "ParentPagerFrg");
    }

    /**
     * Setup views or views params
     */
    private void setupViews() {
        mToolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(mToolbar);
        mCoordinatorLayout = (CoordinatorLayout) findViewById(R.id.coordinator);
    }

    /**
     * Setup app drawer from left side
     *
     * @param mToolbar
     */
    private void setupDrawer(Toolbar mToolbar) {
        mDrawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(
                this, mDrawer, mToolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        mDrawer.addDrawerListener(toggle);
        // syncState aligns the toolbar's drawer icon with the drawer's current open or closed
        // state.
        toggle.syncState();

        mNavigationView = (NavigationView) findViewById(R.id.nav_view);
        mNavigationView.setNavigationItemSelectedListener(this);
    }

    /**
     * Prepare interstitial ads
     */
    private void prepareInterstitialAds() {
        InterstitialAddsHelper.prepareInterstitialAds(this
                , App.getAppBuilds()
                , App.getUniversalContext().getResources().getString(R.string.interstitial_id));
    }

    //region ~~~~~~~~~~~ACTIVITY AND MENU LISTENERS~~~~~~~~~~~
    @Override
    public void onBackPressed() {
        // Three cases in order: an open drawer is closed; otherwise a non-empty
        // App.fragmentBackStack loses its last entry before the default back pops the fragment;
        // otherwise the double-press exit applies.
        if (mDrawer != null && mDrawer.isDrawerOpen(GravityCompat.START)) {
            mDrawer.closeDrawer(GravityCompat.START);
        } else if (App.fragmentBackStack.size() > 0) {
            try {
                // Exceptions while popping are printed and swallowed so they do not propagate out
                // of the back press.
                App.fragmentBackStack.remove(App.fragmentBackStack.size() - 1);
                super.onBackPressed();
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            if (doubleBackToExitPressedOnce) {
                super.onBackPressed();
                return;
            }
            // The first press only warns, and the delayed runnable clears the flag after 2000 ms,
            // so two presses three seconds apart both only warn.
            this.doubleBackToExitPressedOnce = true;
            showToast(getResources().getString(R.string.txt_press_dounle_exit), false);

            Handler handler = new Handler();
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    doubleBackToExitPressedOnce = false;
                }
            }, 2000);
        }
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.work, menu);
        SearchManager searchManager = (SearchManager) getSystemService(Context.SEARCH_SERVICE);
        // Search setup is skipped when the service is absent, and the menu is still shown.
        if (null != searchManager) {
            MenuItem searchMenuItem = menu.findItem(R.id.action_search);
            SearchView mSearchView = (SearchView) searchMenuItem.getActionView();
            // Integer.MAX_VALUE lets the expanded field take the full toolbar width, and
            // setIconifiedByDefault(false) keeps it open instead of showing only an icon.
            mSearchView.setMaxWidth(Integer.MAX_VALUE);
            // Queries go to the searchable configuration declared for this activity's component.
            mSearchView.setSearchableInfo(searchManager.getSearchableInfo(getComponentName()));
            mSearchView.setIconifiedByDefault(false);
        }
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        //noinspection SimplifiableIfStatement
        if (id == R.id.action_search) {
            // Consumes the search item so the base class does nothing more with it.
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onNavigationItemSelected(final MenuItem item) {
        // Handle navigation view item clicks here.
        mDrawer.closeDrawer(GravityCompat.START);

        // The chosen action runs 200 ms after the drawer starts closing, on the UI thread; item is
        // final so the runnable can read it.
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            public void run() {
                int id = item.getItemId();
                switch (id) {
                    case R.id.nav_settings:
                        Intent i = new Intent(WorkActivity.this, SettingsActivity.class);
                        startActivity(i);
                        break;
                    case R.id.nav_grow:
                        // Requests the growth tips link, handing over this activity; a link that
                        // reaches onLoadGrowTipsLink is opened in BrowserActivity.
                        RequestManager.execGetTipsLink(WorkActivity.this);
                        break;
                    case R.id.nav_more_app:
                        goToMoreAppsPlayStore(WorkActivity.this);
                        break;
                    case R.id.nav_rate:
                        rateApp();
                        break;
                    case R.id.nav_send_feedback:
                        contactUs();
                        break;
                    case R.id.nav_upgrade:
                        showBannerProVersionInfo();
                        break;
                    case R.id.nav_share:
                        shareAppContent();
                        break;
                    case R.id.nav_about:
                        GenericViews.createSimpleDialog(WorkActivity.this
                                , mAppCtx.getResources().getString(R.string.txt_about)
                                , mAppCtx.getResources().getString(R.string.txt_about_info)
                                , false
                                , new SimpleDialogPopUpListener() {
                                    @Override
                                    public void onConfirmButtonClick() {
                                    }

                                    @Override
                                    public void onCancelButtonClick() {
                                    }
                                });
                        break;
                    default:
                        break;
                }
            }
        }, 200);
        // Returning false leaves the tapped item unchecked in the NavigationView.
        return false;
    }
    //endregion ~~~~~~~~~~~ACTIVITY AND MENU LISTENERS~~~~~~~~~~~

    //region ~~~~~~~~~~~HELPERS - DELIGATES~~~~~~~~~~~
    //helpers
    @Override
    public void showToast(String message, boolean isLong) {
        // Each UI helper below checks isFinishing first so nothing is shown on a closing activity.
        if (!this.isFinishing()) {
            Toast.makeText(this, message, isLong ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void showSnack(String message, boolean isLong) {
        if (!this.isFinishing()) {
            // The progress bar is cancelled before a snackbar or dialog appears, so the two are
            // not shown together.
            cancelProgressBar();
            Snackbar.make(mCoordinatorLayout, message, isLong ? Snackbar.LENGTH_LONG : Snackbar.LENGTH_SHORT).show();
        }
    }

    @Override
    public void showDialog(String title, String message) {
        if (!this.isFinishing()) {
            cancelProgressBar();
            GenericViews.showDialog(this, title, message);
        }
    }

    @Override
    public void changeToolbarTitle(String title) {
        if (!this.isFinishing() && null != title) {
            mToolbar.setTitle(title);
        }
    }

    @Override
    public void startProgressBar() {
        if (!this.isFinishing()) {
            waitProgressBar(false);
        }
    }

    @Override
    public void stopProgressBar() {
        if (!this.isFinishing()) {
            cancelProgressBar();
        }
    }


    //delegate to fragment
    @Override
    public void doneStartCall(BaseRs rs) {
        // These delegates only forward: the call is dropped if the activity is finishing or the
        // tab listener for the target fragment is null.
        if (!this.isFinishing()) {
            if (null != iActivityToFrgDetailsTab) {
                iActivityToFrgDetailsTab.doneStartCall(rs);
            }
        }
    }

    @Override
    public void loadStatistics(StatisticsRs rs) {
        if (!this.isFinishing()) {
            if (null != iActivityToFrgDetailsTab) {
                iActivityToFrgDetailsTab.showServerStatistics(rs);
            }
        }
    }

    @Override
    public void loadGraphs(StatisticsRs rs) {
        if (!this.isFinishing()) {
            if (null != iActivityToFrgDetailsTab) {
                iActivityToFrgDetailsTab.showServerGraphs(rs);
            }
        }
    }

    @Override
    public void reloadFavsFromServer(List<ChannelInfo> arrChannelAfterMigration) {
        if (!this.isFinishing()) {
            if (null != iActivityToFrgFavoritesTab) {
                iActivityToFrgFavoritesTab.reloadFavsFromServer(arrChannelAfterMigration);
            }
        }
    }
//endregion ~~~~~~~~~~~HELPERS - DELIGATES~~~~~~~~~~~

    //region ~~~~~~~~~~~FRAGMENT INTERACTION LISTENERS~~~~~~~~~~~
    //fragment to fragment
    @Override
    public void showOnlyCounts(ChannelDataCounters oCounter) {
        if (!this.isFinishing()) {
            if (null != iActivityToFrgDetailsTab) {
                iActivityToFrgDetailsTab.showOnlyCounts(oCounter);
            }
        }
    }

    @Override
    public void showFavChanDetailsFrg(ChannelInfo oInfo, boolean openDetails) {
        if (!this.isFinishing()) {
            // Needs both the channel and the parent listener; the pager switches to details only
            // when openDetails is true, while the details tab gets the channel either way if its
            // listener is set.
            if (null != oInfo && null != iActivityToFrgParentTab) {
                if (openDetails)
                    iActivityToFrgParentTab.openDetailsFrg();
                if (null != iActivityToFrgDetailsTab)
                    iActivityToFrgDetailsTab.showInitialDetails(oInfo, openDetails);
            }
        }
    }

    @Override
    public void addNewFavChannel(ChannelInfo oInfo, ChannelDataCounters counter) {
        if (!this.isFinishing()) {
            if (null != oInfo && null != iActivityToFrgFavoritesTab) {
                // After the favorites list adds the item, the details tab is told the channel is
                // now a favorite so its button matches.
                iActivityToFrgFavoritesTab.addNewFavListItem(oInfo, counter);
                onChangeBtnFavStatus(oInfo.getId(), true);
            }
        }
    }

    @Override
    public void removeFavChannel(ChannelInfo oInfo) {
        if (!this.isFinishing()) {
            if (null != oInfo && null != iActivityToFrgFavoritesTab) {
                iActivityToFrgFavoritesTab.removeFavListItem(oInfo);
            }
        }
    }

    @Override
    public void onChangeBtnFavStatus(String channelId, boolean isFav) {
        if (!this.isFinishing()) {
            if (null != channelId && null != iActivityToFrgDetailsTab) {
                iActivityToFrgDetailsTab.onChangeBtnFavStatus(channelId, isFav);
            }
        }

    }

    @Override
    public void tryShowInterstitialAd(AdsObj mAds) {
        // An interstitial is tried only when the server flag equals the string 1, and the helper
        // gets true for users who are not pro.
        if (null != mAds.getIntersitialBanner() && mAds.getIntersitialBanner().equals("1"))
            InterstitialAddsHelper.tryShowInterstitialAdNow(!App.isUserPro());
    }

    @Override
    public void onUpdateNewVersion(final String msg, final boolean isCriticalupdate) {
        if (!WorkActivity.this.isFinishing()) {
            // Confirm calls rateApp and closes the screen; cancel closes it only for a critical
            // update, so a normal update can be dismissed.
            GenericViews.createSimpleDialog(WorkActivity.this
                    , mAppCtx.getResources().getString(R.string.txt_warn)
                    , msg, true
                    , new SimpleDialogPopUpListener() {
                        @Override
                        public void onConfirmButtonClick() {
                            rateApp();
                            finish();
                        }

                        @Override
                        public void onCancelButtonClick() {
                            if (isCriticalupdate)
                                finish();
                        }
                    });
        }
    }

    @Override
    public void onLoadGrowTipsLink(String mLink) {
        // Opens BrowserActivity with the grow title and the given link under the GenericConstants
        // extra keys.
        Intent i = new Intent(this, BrowserActivity.class);
        i.putExtra(GenericConstants.KEY_EXTRA_BROWSER_TITLE
                , App.getUniversalContext().getResources().getString(R.string.txt_grow));
        i.putExtra(GenericConstants.KEY_EXTRA_BROWSER_LINK, mLink);
        startActivity(i);
    }

    @Override
    public void changeUserProStatus(boolean isPro) {
        // After the base handling, the upgrade entry in the drawer is hidden for pro users and
        // shown for others.
        super.changeUserProStatus(isPro);
        Menu menu = mNavigationView.getMenu();
        if (isPro)
            menu.findItem(R.id.nav_upgrade).setVisible(false);
        else menu.findItem(R.id.nav_upgrade).setVisible(true);

    }

    //endregion ~~~~~~~~~~~FRAGMENT INTERACTION LISTENERS~~~~~~~~~~~
}
