/*
 * Shows one channel's details screen: header info, counter totals with recent growth, recent
 * uploads, history graphs, a favorite toggle, an optional banner and a rate-the-app prompt. The
 * channel comes from the launching intent, from the last channel cached in App, or, when neither
 * exists, from a start call whose completion in doneStartCall requests a default channel. The host
 * activity delivers network results through the IActivityToFrgDetailsTab callbacks, and this
 * fragment registers for them in onResume. showServerStatistics fills every section, then starts a
 * Handler loop that re-requests only the counters once per selected update range. mChannelInfo and
 * mChannelDataCounters hold the channel on screen and are read by the favorite, undo, refresh,
 * avatar and live-update paths.
 */
package view.fragment;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.support.design.widget.Snackbar;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.github.ivbaranov.mfb.MaterialFavoriteButton;
import com.google.android.gms.ads.AdSize;
import com.socialproof.channelinfo.R;
import com.torreza.easyads.AdsRepo;
import com.torreza.easyads.CustomizeAds;
import com.squareup.picasso.Picasso;
import com.wang.avi.AVLoadingIndicatorView;

import data.App;
import data.GenericConstants;
import data.model.BaseRs;
import data.model.ChannelDataCounters;
import data.model.ChannelHistoryGraph;
import data.model.ChannelInfo;
import data.model.StatisticsRs;
import data.model.VideoObj;

import logic.adapter.GraphsAdapter;
import logic.adapter.VidsAdapter;
import logic.helpers.DataFormatConverter;
import logic.helpers.Security;
import logic.listener.IActivityToFrgDetailsTab;
import logic.listener.OnVideoClickListener;
import logic.network.AnswerLogger;
import logic.network.RequestManager;

import view.activity.BaseActivity;
import view.custom.CircleTransform;
import view.custom.WrapContentLayoutManager;

/**
 * Activity callbacks, video clicks, pull-to-refresh and clicks on the avatar and rate-us buttons
 * all route back into this fragment's shared state.
 */
public class DetailsTabFrg extends BaseFrg implements
        IActivityToFrgDetailsTab, OnVideoClickListener,
        SwipeRefreshLayout.OnRefreshListener, View.OnClickListener {

    /**
     * Application context captured at construction; read only when building the error dialog text.
     */
    private Context ctx = App.getUniversalContext();


    private TextView tvTitle, tvDescription, tvGrade, tv_genre, tvCreated;
    private TextView tvSubTotal, tvSubGrow;
    private TextView tvEarnTotal, tvEarnGrow;
    private TextView tvVidsTotal, tvVidsGrow;
    private TextView tvViewsTotal, tvViewsGrow;
    private RecyclerView rvLastUploads, rvHistoryGraphs;
    private TextView noLastUploads;
    private CardView cvNoHistoryGraphs;
    private TextView tvNoGraphs;
    private TextView tvZoneRateUs;
    private TextView tvZoneRateUsOk;
    private TextView tvZoneRateUsCancel;
    private LinearLayout zoneRateUs;
    private LinearLayout bannerPlaceholder;

    private AVLoadingIndicatorView avWaitingGaphsHistory, avWaitingRecentUploads;
    private MaterialFavoriteButton favoriteBtn;
    /**
     * False while the button is being set from code, so onFavoriteChanged skips adding or removing
     * the favorite; the listener sets it back to true after every callback.
     */
    private boolean canChangeFavData = true;

    private ImageView imgHeaderBg, imgAvatar;

    /**
     * Channel currently on screen; null until fillUpViews or a server reply sets it, and the live
     * loop, pull-to-refresh and avatar click do nothing while it is null.
     */
    private ChannelInfo mChannelInfo;
    /**
     * Latest counters, replaced on every loadPrimaryStatistics call and passed along whenever the
     * channel is added to favorites.
     */
    private ChannelDataCounters mChannelDataCounters;

    private SwipeRefreshLayout mSwipeRefreshLayout;


    @Override
    public void onResume() {
        super.onResume();
        // A host that is not a BaseActivity throws ClassCastException here, and then the listener
        // is not registered and the live-update loop is not restarted.
        try {
            ((BaseActivity) getActivity()).registerListenerActivityToFrgDetailsTab(this);
            restartGetLiveDataHandler();
        } catch (ClassCastException e) {
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        try {
            ((BaseActivity) getActivity()).unregisterListenerActivityToFrgDetailsTab(this);
        } catch (ClassCastException e) {
        }
        // Dropping the pending runnable stops the live-update chain while paused; onResume posts
        // it again.
        getLiveDataHandler.removeCallbacks(getLiveDataRunnable);
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.frg_details, container,
                false);

        // Views must be bound before fillUpViews, because showInitialDetails clears and writes
        // them synchronously.
        setupFrgViews(view);
        fillUpViews();
        handleRateUsViews();

        return view;

    }

    /**
     * Binds every view, wires click and refresh listeners, puts both lists in the loading state
     * and sets up the ad banner.
     */
    private void setupFrgViews(View view) {
        tvTitle = (TextView) view.findViewById(R.id.txt_title);
        tvDescription = (TextView) view.findViewById(R.id.txt_descruption);
        tvGrade = (TextView) view.findViewById(R.id.txt_grade);
        tv_genre = (TextView) view.findViewById(R.id.txt_channel_gender);
        tvCreated = (TextView) view.findViewById(R.id.txt_channel_created);
        imgHeaderBg = (ImageView) view.findViewById(R.id.img_bg_header);
        imgAvatar = (ImageView) view.findViewById(R.id.channel_avatar);
        imgAvatar.setOnClickListener(this);

        tvSubTotal = (TextView) view.findViewById(R.id.tv_subs_total);
        tvSubGrow = (TextView) view.findViewById(R.id.tv_subs_last_m);
        tvEarnTotal = (TextView) view.findViewById(R.id.tv_earns_total);
        tvEarnGrow = (TextView) view.findViewById(R.id.tv_earns_last_m);
        tvVidsTotal = (TextView) view.findViewById(R.id.tv_vids_total);
        tvVidsGrow = (TextView) view.findViewById(R.id.tv_vids_last_m);
        tvViewsTotal = (TextView) view.findViewById(R.id.tv_views_total);
        tvViewsGrow = (TextView) view.findViewById(R.id.tv_views_last_m);

        mSwipeRefreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.swiperefresh_details);
        mSwipeRefreshLayout.setOnRefreshListener(this);

        rvLastUploads = (RecyclerView) view.findViewById(R.id.rv_recent);
        rvHistoryGraphs = (RecyclerView) view.findViewById(R.id.rv_history);
        noLastUploads = (TextView) view.findViewById(R.id.tv_no_recent_uploads_data);

        cvNoHistoryGraphs = (CardView) view.findViewById(R.id.card_history_no_data);
        avWaitingGaphsHistory = (AVLoadingIndicatorView) view.findViewById(
                R.id.waiting_graphs);
        avWaitingRecentUploads = (AVLoadingIndicatorView) view.findViewById(
                R.id.waiting_recents);
        tvNoGraphs = (TextView) view.findViewById(R.id.tv_no_content);
        setupFavoriteBtn(view);
        // Both lists start in the loading state and stay there until a details or graphs reply
        // arrives.
        handleGraphsHistoryVisibility(GenericConstants.KEY_STATE_LOADING);
        handleRecentVidsVisibility(GenericConstants.KEY_STATE_LOADING);

        zoneRateUs = (LinearLayout) view.findViewById(R.id.zone_rate);
        tvZoneRateUs = (TextView) view.findViewById(R.id.tv_txt);
        tvZoneRateUsOk = (TextView) view.findViewById(R.id.tv_yes);
        tvZoneRateUsOk.setOnClickListener(this);
        tvZoneRateUsCancel = (TextView) view.findViewById(R.id.tv_no);
        tvZoneRateUsCancel.setOnClickListener(this);

        bannerPlaceholder = (LinearLayout) view.findViewById(R.id.banner_placeholder);
        // Non-pro users get a banner built once from an id resolved by AdsRepo;
        // changeUserProStatus later only toggles the placeholder's visibility.
        if (!App.isUserPro()) {
            bannerPlaceholder.setVisibility(View.VISIBLE);
            CustomizeAds.setupAddBanner(getActivity(),
                    bannerPlaceholder,
                    AdSize.SMART_BANNER,
                    AdsRepo.getBannerId1(App.getUniversalContext(),
                            App.getAppBuilds(),
                            App.getUniversalContext().getResources().getString(R.string.details_page_banner_id)),
                    "details_screen");
        } else {
            bannerPlaceholder.setVisibility(View.GONE);
        }
    }

    /**
     * The root view is final so the listener can anchor the undo snackbar to it.
     */
    private void setupFavoriteBtn(final View view) {
        favoriteBtn = (MaterialFavoriteButton) view.findViewById(R.id.fav_btn);
        favoriteBtn.setOnFavoriteChangeListener(
                new MaterialFavoriteButton.OnFavoriteChangeListener() {
                    @Override
                    public void onFavoriteChanged(MaterialFavoriteButton buttonView, boolean favorite) {
                        // Skipped when the change came from code; a user tap that removes the
                        // favorite also offers an undo snackbar.
                        if (canChangeFavData) {
                            if (favorite) {
                                frgToActivityListener.addNewFavChannel(mChannelInfo,
                                        mChannelDataCounters);
                            } else {
                                frgToActivityListener.removeFavChannel(mChannelInfo);
                                undoAction(view, true);
                            }
                        }

                        // Reset after every callback so the next user tap is honored even after a
                        // programmatic change.
                        canChangeFavData = true;
                    }
                });
    }


    private void fillUpViews() {
        // The intent's parcelled channel takes priority over the cached one; showInitialDetails
        // then requests full details for it.
        if (getActivity().getIntent().getExtras() != null && getActivity().getIntent().getExtras().getParcelable(GenericConstants.KEY_PARCELABLE_CHANNEL_INFO) != null) {
            mChannelInfo = getActivity().getIntent().getExtras().getParcelable(GenericConstants.KEY_PARCELABLE_CHANNEL_INFO);
            showInitialDetails(mChannelInfo, false);
        } else if (App.getLastChannelId() != null) {
            mChannelInfo = new ChannelInfo();
            mChannelInfo.setId(App.getLastChannelId());
            mChannelInfo.setTitle(App.getLastChannelTitle());
            mChannelInfo.setAvatar(App.getLastChannelAvatar());
            showInitialDetails(mChannelInfo, false);
        } else {
            // No channel known: progress is shown and the start call runs, and doneStartCall then
            // asks for the default channel.
            frgToActivityListener.startProgressBar();
            RequestManager.execAsyncStartCall(frgToActivityListener);
        }
    }

    /**
     * Writes the title and round avatar and caches the channel identity so a later launch without
     * intent extras can rebuild it in fillUpViews.
     */
    private void loadPrimaryChanInfo(ChannelInfo mChannelInfo) {
        App.setLastChannelId(mChannelInfo.getId());
        App.setLastChannelTitle(mChannelInfo.getTitle());
        App.setLastChannelAvatar(mChannelInfo.getAvatar());

        tvTitle.setText(mChannelInfo.getTitle());
        // An empty or null avatar is replaced by a fixed non-empty string so Picasso still gets a
        // value; the placeholder drawable shows while loading and the error drawable on a failed
        // load.
        String primaryAvaUrl = (!Security.isEmptyOrNull(mChannelInfo.getAvatar()))?
                mChannelInfo.getAvatar(): "def";
        Picasso.with(mActivityContext)
                .load(primaryAvaUrl)
                .error(R.mipmap.ic_def_avatar)
                .placeholder(R.mipmap.ic_def_avatar)
                .fit()
                .centerCrop()
                .transform(new CircleTransform())
                .into(imgAvatar);
    }

    /**
     * Also replaces the shown channel with the server's copy, which the favorite, undo and avatar
     * handlers then read.
     */
    private void loadSecondaryChanInfo(ChannelInfo mChannelInfo) {
        this.mChannelInfo = mChannelInfo;

        App.setLastChannelCreatedDate(mChannelInfo.getCreated());
        App.setLastChannelDescription(mChannelInfo.getDescription());

        String txtNoDescription = mAppContext.getResources().getString(R.string.txt_no_descr);
        // An empty or null description falls back to the txt_no_descr resource text.
        String description = (!Security.isEmptyOrNull(mChannelInfo.getDescription()))?
                mChannelInfo.getDescription(): txtNoDescription;
        tvDescription.setText(description);
        tvCreated.setText(DataFormatConverter.getConvertedPretyDateString(mChannelInfo.getCreated()));
        tv_genre.setText(mChannelInfo.getGenre().trim());
        tvGrade.setText(mChannelInfo.getGrade().trim());

        // Without a branding image the header background keeps whatever it already showed.
        if (!Security.isEmptyOrNull(mChannelInfo.getImageBranding())) {
            Picasso.with(mActivityContext)
                    .load(mChannelInfo.getImageBranding())
                    .fit()
                    .centerCrop()
                    .into(imgHeaderBg);
        }
    }


    /**
     * With onlyNonEmpty false every counter is written; with true a zero count or empty earnings
     * string leaves the previous text. For example, a counts-only reply with subs last month 0 and
     * subs total 1200 updates only the total.
     */
    private void loadPrimaryStatistics(ChannelDataCounters mChannelDataCounters, boolean onlyNonEmpty) {
        this.mChannelDataCounters = mChannelDataCounters;

        if (!onlyNonEmpty || mChannelDataCounters.getSubsCountLastMo() != 0) {
            // Growth counts get the txt_days suffix; earnings strings are shown as received and
            // are not passed through getPrettyDecimal.
            String text = DataFormatConverter.getPrettyDecimal(
                    mChannelDataCounters.getSubsCountLastMo())
                    + mAppContext.getResources().getString(R.string.txt_days);
            tvSubGrow.setText(text);
        }

        if (!onlyNonEmpty || mChannelDataCounters.getSubsCount() != 0) {
            tvSubTotal.setText(DataFormatConverter.getPrettyDecimal(
                    mChannelDataCounters.getSubsCount()));
        }

        if (!onlyNonEmpty || !Security.isEmptyOrNull(mChannelDataCounters.getEarnsLastMo())) {
            String text = mChannelDataCounters.getEarnsLastMo()
                    + mAppContext.getResources().getString(R.string.txt_days);
            tvEarnGrow.setText(text);
        }

        if (!onlyNonEmpty || !Security.isEmptyOrNull(mChannelDataCounters.getTotlalEarns())) {
            tvEarnTotal.setText(mChannelDataCounters.getTotlalEarns());
        }

        if (!onlyNonEmpty || mChannelDataCounters.getVidsCountLastMo() != 0) {
            String text = DataFormatConverter.getPrettyDecimal(
                    mChannelDataCounters.getVidsCountLastMo())
                    + mAppContext.getResources().getString(R.string.txt_days);
            tvVidsGrow.setText(text);
        }

        if (!onlyNonEmpty || mChannelDataCounters.getVidsCount() != 0) {
            tvVidsTotal.setText(DataFormatConverter.getPrettyDecimal(
                    mChannelDataCounters.getVidsCount()));
        }

        if (!onlyNonEmpty || mChannelDataCounters.getViewsCountLastMo() != 0){
            String text = DataFormatConverter.getPrettyDecimal(
                    mChannelDataCounters.getViewsCountLastMo())
                    + mAppContext.getResources().getString(R.string.txt_days);
            tvViewsGrow.setText(text);
        }

        if (!onlyNonEmpty || mChannelDataCounters.getViewsCount() != 0) {
            tvViewsTotal.setText(DataFormatConverter.getPrettyDecimal(
                    mChannelDataCounters.getViewsCount()));
        }
    }

    private void loadLastUploads(VideoObj[] videoArray) {
        // A null or empty array shows the no-data text instead of an empty list.
        if (videoArray != null && videoArray.length > 0) {
            handleRecentVidsVisibility(GenericConstants.KEY_STATE_OK);
            // A new adapter and layout manager are set on every call, so a later reply fully
            // replaces the old list.
            VidsAdapter videosAdapter = new VidsAdapter(getActivity(), this, videoArray);
            rvLastUploads.setAdapter(videosAdapter);
            rvLastUploads.setLayoutManager(
                    new WrapContentLayoutManager(LinearLayout.VERTICAL, RecyclerView.HORIZONTAL));
            rvLastUploads.setHasFixedSize(true);
        } else {
            handleRecentVidsVisibility(GenericConstants.KEY_STATE_NO_DATA);
        }
    }

    /**
     * Same pattern as loadLastUploads: a non-empty array replaces the list, while null or empty
     * shows the no-data card.
     */
    private void loadHistoryGraphs(ChannelHistoryGraph[] mGraphs) {
        if (mGraphs != null && mGraphs.length > 0) {
            // Nested scrolling is turned off so the graph list scrolls with its parent rather than
            // on its own.
            rvHistoryGraphs.setNestedScrollingEnabled(false);
            handleGraphsHistoryVisibility(GenericConstants.KEY_STATE_OK);
            GraphsAdapter graphsAdapter = new GraphsAdapter(getActivity(), mGraphs);
            rvHistoryGraphs.setAdapter(graphsAdapter);
            rvHistoryGraphs.setLayoutManager(new WrapContentLayoutManager(LinearLayout.VERTICAL,
                    RecyclerView.VERTICAL));
            rvHistoryGraphs.setHasFixedSize(true);
        } else {
            handleGraphsHistoryVisibility(GenericConstants.KEY_STATE_NO_DATA);
        }
    }


    /**
     * The snackbar's undo reverses the action named by isRemoved: true re-adds the channel with
     * the current counters, false removes it. In the shown code it is called only after a removal.
     */
    private void undoAction(View view, final boolean isRemoved) {
        String addMessage = mAppContext.getResources().getString(R.string.txt_added);
        String removeMessage = mAppContext.getResources().getString(R.string.txt_removed);
        String actionText = isRemoved ? removeMessage : addMessage;
        Snackbar.make(view, actionText, Snackbar.LENGTH_LONG)
                .setAction(mAppContext.getResources().getString(R.string.txt_undo),
                        new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                if (isRemoved) {
                                    frgToActivityListener.addNewFavChannel(mChannelInfo,
                                            mChannelDataCounters);
                                } else {
                                    frgToActivityListener.removeFavChannel(mChannelInfo);
                                }
                            }
                        }).show();
    }


    /**
     * Loading shows the spinner inside the no-data card, OK shows only the list, and no-data shows
     * the card with its message; an unknown state string changes nothing.
     */
    private void handleGraphsHistoryVisibility(String state) {
        switch (state) {
            case GenericConstants.KEY_STATE_LOADING:
                rvHistoryGraphs.setVisibility(View.GONE);
                tvNoGraphs.setVisibility(View.GONE);
                avWaitingGaphsHistory.setVisibility(View.VISIBLE);
                cvNoHistoryGraphs.setVisibility(View.VISIBLE);
                break;
            case GenericConstants.KEY_STATE_OK:
                rvHistoryGraphs.setVisibility(View.VISIBLE);
                tvNoGraphs.setVisibility(View.GONE);
                avWaitingGaphsHistory.setVisibility(View.GONE);
                cvNoHistoryGraphs.setVisibility(View.GONE);
                break;
            case GenericConstants.KEY_STATE_NO_DATA:
                rvHistoryGraphs.setVisibility(View.GONE);
                tvNoGraphs.setVisibility(View.VISIBLE);
                avWaitingGaphsHistory.setVisibility(View.GONE);
                cvNoHistoryGraphs.setVisibility(View.VISIBLE);
                break;
        }
    }

    /**
     * Same three states as the graphs section, without the surrounding card.
     */
    private void handleRecentVidsVisibility(String state) {
        switch (state) {
            case GenericConstants.KEY_STATE_LOADING:
                rvLastUploads.setVisibility(View.GONE);
                noLastUploads.setVisibility(View.GONE);
                avWaitingRecentUploads.setVisibility(View.VISIBLE);
                break;
            case GenericConstants.KEY_STATE_OK:
                rvLastUploads.setVisibility(View.VISIBLE);
                noLastUploads.setVisibility(View.GONE);
                avWaitingRecentUploads.setVisibility(View.GONE);
                break;
            case GenericConstants.KEY_STATE_NO_DATA:
                rvLastUploads.setVisibility(View.GONE);
                noLastUploads.setVisibility(View.VISIBLE);
                avWaitingRecentUploads.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * Blanks the counters, unsets the favorite button and returns both lists to loading, so a
     * newly shown channel does not display the previous one's data.
     */
    private void clearViews() {
        tvSubTotal.setText("");
        tvSubGrow.setText("");
        tvEarnTotal.setText("");
        tvEarnGrow.setText("");
        tvVidsTotal.setText("");
        tvVidsGrow.setText("");
        tvViewsTotal.setText("");
        tvViewsGrow.setText("");

        // Guarding the programmatic reset keeps it from removing the previous channel from
        // favorites.
        canChangeFavData = false;
        favoriteBtn.setFavorite(false, true);
        canChangeFavData = true;
        handleGraphsHistoryVisibility(GenericConstants.KEY_STATE_LOADING);
        handleRecentVidsVisibility(GenericConstants.KEY_STATE_LOADING);
    }



    /*---------- AsyncRequest sub-workflow ----------*/
    /* Use Handler and Runnable for live data update */

    protected Handler getLiveDataHandler = new Handler();
    /**
     * Each run requests counts only and reschedules itself after the same period. The range is in
     * seconds: 30 gives a 30000 ms delay. A range of 0, a null channel or a null id makes the run
     * do nothing, which ends the chain.
     */
    protected Runnable getLiveDataRunnable = new Runnable() {
        @Override
        public void run() {
            long period = App.getSelectedUpdateRange() * 1000;
            if (period != 0              // if updates not ignored
                    && mChannelInfo != null
                    && mChannelInfo.getId() != null) {

                // Start requests to get data
                RequestManager.execAsyncGetOnlyCounts(
                        frgToActivityListener, mChannelInfo.getId());

                getLiveDataHandler.postDelayed(this, period);
            }
        }
    };

    /**
     * Removing first keeps a single pending run, so repeated calls from onResume and
     * showServerStatistics do not start parallel loops. With a range of 0 the runnable is posted
     * with no delay and stops on its first run.
     */
    protected void restartGetLiveDataHandler() {
        getLiveDataHandler.removeCallbacks(getLiveDataRunnable);
        long period = App.getSelectedUpdateRange() * 1000;
        getLiveDataHandler.postDelayed(getLiveDataRunnable, period);
    }

    private void handleRateUsViews() {
        // The zone is shown or hidden from the current status string; a status not listed leaves
        // the zone as it was.
        String status = DataFormatConverter.getRateUsStatus();
        switch (status) {
            case GenericConstants.RATE_US_NOT_ELIGIBLE:
                zoneRateUs.setVisibility(View.GONE);
                break;
            case GenericConstants.RATE_US_REQUEST_ENJOY:
                zoneRateUs.setVisibility(View.VISIBLE);
                tvZoneRateUs.setText(App.getUniversalContext().getResources().getString(R.string.enjoy));
                tvZoneRateUsOk.setText(App.getUniversalContext().getResources().getString(R.string.enjoy_yes));
                tvZoneRateUsCancel.setText(App.getUniversalContext().getResources().getString(R.string.enjoy_no));
                break;
            case GenericConstants.RATE_US_ENOJOED_RATE:
                zoneRateUs.setVisibility(View.VISIBLE);
                tvZoneRateUs.setText(App.getUniversalContext().getResources().getString(R.string.rate_ok));
                tvZoneRateUsOk.setText(App.getUniversalContext().getResources().getString(R.string.rate_yes));
                tvZoneRateUsCancel.setText(App.getUniversalContext().getResources().getString(R.string.rate_no));
                break;
            case GenericConstants.RATE_US_NOT_ENJOED_RATE:
                zoneRateUs.setVisibility(View.VISIBLE);
                tvZoneRateUs.setText(App.getUniversalContext().getResources().getString(R.string.rate_maybe));
                tvZoneRateUsOk.setText(App.getUniversalContext().getResources().getString(R.string.rate_yes));
                tvZoneRateUsCancel.setText(App.getUniversalContext().getResources().getString(R.string.rate_no));
                break;
        }
    }


    /* --------- @Override ---------*/


    @Override
    public void doneStartCall(BaseRs rs) {
        // The start reply itself is not used; the default channel id is requested instead.
        RequestManager.execAsyncGetChannelDetails(
                frgToActivityListener, GenericConstants.DEF_CHANNEL);
    }


    @Override
    public void showInitialDetails(ChannelInfo channelInfo, boolean isFav) {
        // A null channel is ignored, which keeps the current screen.
        if (channelInfo != null) {
            mChannelInfo = channelInfo;
            clearViews();
            // set btn state before showing the view
            if (isFav || dataBase.isChannelFavorite(channelInfo.getId())) {
                // This matches because mChannelInfo was just set to this channel, which
                // onChangeBtnFavStatus requires.
                onChangeBtnFavStatus(channelInfo.getId(), true);
            }

            loadPrimaryChanInfo(channelInfo);

            // Progress stays visible until showServerStatistics stops it.
            frgToActivityListener.startProgressBar();
            RequestManager.execAsyncGetChannelDetails(
                    frgToActivityListener, mChannelInfo.getId());
        }
    }

    @Override
    public void showOnlyCounts(ChannelDataCounters data) {
        // stop refreshing anim of pull to refresh
        if (mSwipeRefreshLayout.isRefreshing()) {
            mSwipeRefreshLayout.setRefreshing(false);
        }
        // Counts-only data uses onlyNonEmpty true, so zero or empty fields keep the earlier
        // values.
        loadPrimaryStatistics(data, true);
    }


    @Override
    public void showServerStatistics(StatisticsRs statisticsRs) {
        // Progress stops whether or not the reply carries data.
        frgToActivityListener.stopProgressBar();             //stop loaded circle anim

        // Both info and counters are required; otherwise an error dialog is shown and the live
        // loop is not restarted.
        if (statisticsRs.getChannelInfo() != null && statisticsRs.getChannelDataCounters() != null) {
            loadPrimaryChanInfo(statisticsRs.getChannelInfo());
            loadSecondaryChanInfo(statisticsRs.getChannelInfo());
            loadPrimaryStatistics(statisticsRs.getChannelDataCounters(), false);
            loadLastUploads(statisticsRs.getVideoArray());

            // history data needs an extra call when flagged by getGraphExtraCall
            if (statisticsRs.getGraphExtraCall() != null
                    && statisticsRs.getGraphExtraCall().equals("1")){
                // The id comes from the reply's channel info, which loadSecondaryChanInfo has just
                // made the shown channel.
                RequestManager.execAsyncGetChannelGraphs(frgToActivityListener, statisticsRs.getChannelInfo().getId());
            } else {
                // Any other flag value, null included, uses graphs embedded in this reply, and a
                // null or empty array shows the no-data card.
                loadHistoryGraphs(statisticsRs.getChannelHistoryGraphArray());
            }

            // after show primary channel info launch sequence of getLive data requests
            restartGetLiveDataHandler();
        } else {
            frgToActivityListener.showDialog(ctx.getResources().getString(R.string.txt_error), ctx.getResources().getString(R.string.txt_def_error));
        }
    }

    @Override
    public void showServerGraphs(StatisticsRs statisticsRs) {
        // A null reply still ends the loading state by showing the no-data card.
        if(statisticsRs != null) {
            loadHistoryGraphs(statisticsRs.getChannelHistoryGraphArray());
        } else {
            loadHistoryGraphs(null);
        }
    }


    @Override
    public void onChangeBtnFavStatus(String channelId, boolean isFavorite) {
        // Ignored unless the id matches the shown channel, so updates about other channels leave
        // the button alone.
        if (!Security.isEmptyOrNull(channelId)
                && mChannelInfo != null
                && channelId.equals(mChannelInfo.getId())) {
            // Set before setFavorite so the listener treats the change as programmatic and does
            // not write favorites again.
            canChangeFavData = false;
            favoriteBtn.setFavorite(isFavorite, true);
        }
    }

    @Override
    public void changeUserProStatus(boolean isPro) {
        // Visibility changes only when isAllowedUIChange accepts the activity; the banner itself
        // was built once in setupFrgViews.
        if (isAllowedUIChange(getActivity())){
            if (isPro) {
                bannerPlaceholder.setVisibility(View.GONE);
            } else {
                bannerPlaceholder.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void onVideoSelect(VideoObj videoObj) {
        // Opens the selected upload by its video id.
        watchYoutubeVideo(videoObj.getId());
    }

    @Override
    public void onRefresh() {
        // Pull-to-refresh fetches counters only; the spinner is stopped in showOnlyCounts.
        if (mChannelInfo != null) {
            RequestManager.execAsyncGetOnlyCounts(frgToActivityListener, mChannelInfo.getId());
        } else {
            // stop refreshing anim of pull to refresh if not details requests
            mSwipeRefreshLayout.setRefreshing(false);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Declining: at the enjoy question it stores the not-enjoyed branch, and at either
            // rate question it marks the prompt consumed; each choice is logged.
            case R.id.tv_no:
                String statusRateNo = DataFormatConverter.getRateUsStatus();
                switch (statusRateNo) {
                    case GenericConstants.RATE_US_REQUEST_ENJOY:
                        App.setLastSelectedEnjoyApp(GenericConstants.RATE_US_NOT_ENJOED_RATE);
                        AnswerLogger.logRate(GenericConstants.ACTION_ENJOY_NO);
                        break;
                    case GenericConstants.RATE_US_ENOJOED_RATE:
                        App.setRateAppConsumed(true);
                        AnswerLogger.logRate(GenericConstants.ACTION_ENJOED_RATE_NO);
                        break;
                    case GenericConstants.RATE_US_NOT_ENJOED_RATE:
                        App.setRateAppConsumed(true);
                        AnswerLogger.logRate(GenericConstants.ACTION_NOT_ENJOED_RATE_NO);
                        break;
                }
                // Redraws the zone from the status re-read after the stored answer changed.
                handleRateUsViews();
                break;
            // Accepting: at the enjoy question it moves to the enjoyed branch; at either rate
            // question it opens app rating and then marks the prompt consumed.
            case R.id.tv_yes:
                String statusRateYes = DataFormatConverter.getRateUsStatus();
                switch (statusRateYes) {
                    case GenericConstants.RATE_US_REQUEST_ENJOY:
                        App.setLastSelectedEnjoyApp(GenericConstants.RATE_US_ENOJOED_RATE);
                        AnswerLogger.logRate(GenericConstants.ACTION_ENJOY_YES);
                        break;
                    case GenericConstants.RATE_US_ENOJOED_RATE:
                        rateApp();
                        App.setRateAppConsumed(true);
                        AnswerLogger.logRate(GenericConstants.ACTION_ENJOED_RATE_YES);
                        break;
                    case GenericConstants.RATE_US_NOT_ENJOED_RATE:
                        rateApp();
                        App.setRateAppConsumed(true);
                        AnswerLogger.logRate(GenericConstants.ACTION_NOT_ENJOED_RATE_YES);
                        break;
                }
                handleRateUsViews();
                break;
            // Tapping the avatar opens the channel link only when a channel with a non-null link
            // is shown.
            case R.id.channel_avatar:
                if (mChannelInfo != null && mChannelInfo.getLink() != null ) {
                    safeOpenBrowserLink(mChannelInfo.getLink());
                }
                break;
        }
    }
}
