/*
 * Favorites tab that lists saved channels from the local database in a RecyclerView, with
 * pull-to-refresh and an optional ad banner. Loading, inserting and deleting each run in an
 * AsyncTask whose onPostExecute updates the adapter and switches between the list and a no-items
 * text. While resumed, the fragment registers with BaseActivity as IActivityToFrgFavoritesTab, so
 * the activity can push adds, removes, server reloads and pro-status changes. Taps and remove
 * requests from the list come back through onChannelInfoClickListener. Deletions started from the
 * list also tell the activity, so its favorite button state changes.
 */
package view.fragment;

import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdSize;
import com.socialproof.channelinfo.R;
import com.torreza.easyads.AdsRepo;
import com.torreza.easyads.CustomizeAds;

import data.App;
import data.DataBase;
import data.model.ChannelDataCounters;
import data.model.ChannelInfo;

import java.util.ArrayList;
import java.util.List;

import logic.adapter.FavListAdapter;
import logic.listener.IActivityToFrgFavoritesTab;
import logic.listener.OnChannelInfoClickListener;
import logic.network.RequestManager;

import view.activity.BaseActivity;
import view.custom.GenericViews;
import view.custom.SimpleDialogPopUpListener;
import view.custom.WrapContentLayoutManager;

public class FavoritesTabFrg extends BaseFrg implements IActivityToFrgFavoritesTab,
        SwipeRefreshLayout.OnRefreshListener {

    private SwipeRefreshLayout  mSwipeRefreshLayout;
    private RecyclerView        mRrecyclerView;
    private TextView            textViewNoContent;
    private LinearLayout        bannerPlaceholder;
    private FavListAdapter      mFavListAdapter;

    /**
     * Attached to each adapter that fillUpViews creates; a tap opens the details fragment through
     * the host, and removal asks for confirmation first.
     */
    protected OnChannelInfoClickListener onChannelInfoClickListener = new OnChannelInfoClickListener() {
        @Override
        public void onItemClick(ChannelInfo channelInfo) {
            frgToActivityListener.showFavChanDetailsFrg(channelInfo, true);
        }

        @Override
        public void onItemRemove(int itemPos, final ChannelInfo channelInfo) {

            // Negative positions and null items are ignored; on confirm, the row is deleted with
            // isDeletedFromList true so the host is told to reset its favorite button.
            if (itemPos >= 0 && channelInfo != null) {
                GenericViews.createSimpleDialog(mActivityContext,
                        mAppContext.getResources().getString(R.string.txt_caution),
                        mAppContext.getResources().getString(R.string.txt_warn_delete_fav),
                        true,
                        new SimpleDialogPopUpListener() {
                            @Override
                            public void onConfirmButtonClick() {
                                asyncDeleteFavChannel(channelInfo, true);
                            }

                            @Override
                            public void onCancelButtonClick() {
                            }
                        }
                );
            }
        }
    };

    @Override
    public void onResume() {
        super.onResume();
        // Registration happens in onResume and is undone in onPause, so the activity pushes
        // updates only while this fragment is resumed; a host that is not a BaseActivity is
        // skipped silently.
        try {
            ((BaseActivity) getActivity()).registerListenerActivityToFrgFavoritesTab(this);
        } catch (ClassCastException e){}
    }

    @Override
    public void onPause() {
        super.onPause();
        try {
            ((BaseActivity) getActivity()).unregisterListenerActivityToFrgFavoritesab(this);
        } catch (ClassCastException e){}
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View v = inflater.inflate(R.layout.frg_favorites, container, false);

        // setup
        setupFrgViews(v);
        // populate
        asyncLoadItems();

        return v;
    }


    /*
     * SHOW ALL VIEWS OF THIS FRAGMENT
     */
    private void setupFrgViews (View view){
        // swipeRefreshLayout
        mSwipeRefreshLayout             = (SwipeRefreshLayout) view.findViewById(R.id.swiperefresh_favs);
        mSwipeRefreshLayout.setOnRefreshListener(this);

        // recyclerView
        mRrecyclerView                      = (RecyclerView) view.findViewById(R.id.rcView_items);
        textViewNoContent                   = (TextView) view.findViewById(R.id.txt_no_items);
        bannerPlaceholder                   = (LinearLayout) view.findViewById(R.id.banner_placeholder);

        // banner
        if (!App.isUserPro()){
            bannerPlaceholder.setVisibility(View.VISIBLE);
            CustomizeAds.setupAddBanner(getActivity(), bannerPlaceholder, AdSize.SMART_BANNER,
                            AdsRepo.getBannerId2(App.getUniversalContext(), App.getAppBuilds(),
                                    App.getUniversalContext().getResources().getString(R.string.fav_page_banner_id)),
                    "favorite_screen");
        } else {
            bannerPlaceholder.setVisibility(View.GONE);
        }

    }



    private void asyncLoadItems (){
        AsyncTask<Void, Void, List<ChannelInfo>> asyncTask =  new AsyncTask<Void, Void, List<ChannelInfo>>() {
            @Override
            protected List<ChannelInfo> doInBackground(Void... params) {

                List<ChannelInfo> favListItems;
                // Runs off the main thread; the result may be null or empty, and onPostExecute
                // handles both cases.
                favListItems = dataBase.selectAllFavChannels();

                return favListItems;
            }

            @Override
            protected void onPostExecute(List<ChannelInfo> channelInfos) {
                // A null or empty result stops the spinner and shows the no-items text; a
                // non-empty one goes to fillUpViews, which does the same for the list.
                if (channelInfos != null && channelInfos.size() > 0){
                    fillUpViews(channelInfos);
                } else {
                    mSwipeRefreshLayout.setRefreshing(false);
                    showNoItems(true);
                }
            }
        };

        asyncTask.execute();
    }


    private void fillUpViews(List<ChannelInfo> channelInfos) {
        mSwipeRefreshLayout.setRefreshing(false);
        showNoItems(false);

        // A new adapter replaces any earlier one on each call, so a reload discards the previous
        // list, and the click listener is attached again below.
        mFavListAdapter = new FavListAdapter(getActivity(), channelInfos);

        // Layout manager
        mRrecyclerView.setAdapter(mFavListAdapter);
        mRrecyclerView.setLayoutManager(new WrapContentLayoutManager(LinearLayoutManager.VERTICAL, LinearLayoutManager.VERTICAL));
        mRrecyclerView.setHasFixedSize(true);
        mFavListAdapter.setOnChannelInfoClickListener(onChannelInfoClickListener);
    }


    /*
     * DISPLAYING TEXT VIEW INFORMING THAT CONTENT/ITEMS LIST IS EMPTY
     */
    private void showNoItems (boolean showText){
        if (showText){
            mRrecyclerView.setVisibility(View.GONE);
            textViewNoContent.setVisibility(View.VISIBLE);
        } else {
            mRrecyclerView.setVisibility(View.VISIBLE);
            textViewNoContent.setVisibility(View.GONE);
        }
    }



    private void asyncInsertFavChannel(final ChannelInfo channelInfo, final ChannelDataCounters dataCounters){
        AsyncTask<Void, Void, Boolean> asyncTask = new AsyncTask<Void, Void, Boolean>() {
            @Override
            protected Boolean doInBackground(Void... params) {
               // The boolean returned by the database's insert-or-update decides, in
               // onPostExecute, whether the list changes.
               return dataBase.insertOrUpdateFavChannel(channelInfo, dataCounters);
            }

            @Override
            protected void onPostExecute(Boolean successInsert) {

                // Only a false result reaches the list update below; a true result leaves the
                // adapter as it is.
                if (!successInsert){

                    // If no list has been shown yet, an empty adapter is created first so that
                    // addItem has a target.
                    if (mFavListAdapter == null) fillUpViews(new ArrayList<ChannelInfo>());

                    // When counters are given, they are copied into the channel before it is
                    // added, so the new row shows them.
                    if (dataCounters != null) {
                        channelInfo.setSubsCount(dataCounters.getSubsCount());
                        channelInfo.setVidsCount(dataCounters.getVidsCount());
                        channelInfo.setViewsCount(dataCounters.getViewsCount());
                    }

                    mFavListAdapter.addItem(channelInfo);
                    showNoItems(false);
                    // Recycled views are discarded before the full notify, so every row is bound
                    // again from new holders.
                    mRrecyclerView.getRecycledViewPool().clear();
                    mFavListAdapter.notifyDataSetChanged();
                }
            }
        };

        asyncTask.execute();
    }


    private void asyncDeleteFavChannel(final ChannelInfo channelInfo, final boolean isDeletedFromList){
        AsyncTask<Void, Void, Boolean> asyncTask = new AsyncTask<Void, Void, Boolean>() {
            @Override
            protected Boolean doInBackground(Void... params) {
                // Deletes the favorites row whose channel id column matches this channel's id.
                return dataBase.genericDeleteRow (DataBase.TABLE_FAVORITES, DataBase.KEY_CHANNEL_ID, channelInfo.getId());
            }

            @Override
            protected void onPostExecute(Boolean success) {
                if (success) {
                    mFavListAdapter.deleteItemByObj(channelInfo);
                    mFavListAdapter.notifyDataSetChanged();

                    // Removing the last item swaps the list for the no-items text.
                    if (mFavListAdapter.getItemCount() <= 0) showNoItems(true);
                    // Only deletes started from the list notify the host; removeFavListItem passes
                    // false because the host started that removal itself.
                    if (isDeletedFromList) frgToActivityListener.onChangeBtnFavStatus(channelInfo.getId(), false);
                }
            }
        };
        asyncTask.execute();
    }


    /*
     * ----------------------- UI -------------------------
     */
    @Override
    public void addNewFavListItem(ChannelInfo channelInfo, ChannelDataCounters dataCounters) {
        // Skipped when the host is gone or finishing, before the views exist, or for a null
        // channel; removeFavListItem applies the same guard.
        if (isAllowedUIChange(getActivity()) && mRrecyclerView != null && channelInfo != null)
            asyncInsertFavChannel(channelInfo, dataCounters);
    }


    @Override
    public void removeFavListItem(ChannelInfo channelInfo) {
        if (isAllowedUIChange(getActivity()) && mRrecyclerView != null && channelInfo != null)
            asyncDeleteFavChannel(channelInfo, false);
    }

    @Override
    public void reloadFavsFromServer(List<ChannelInfo> channelInfoListFav) {
        // Handles a list pushed by the activity in the same way as the local load: empty or null
        // shows the no-items text.
        if (channelInfoListFav != null && channelInfoListFav.size() > 0){
            fillUpViews(channelInfoListFav);
        } else {
            mSwipeRefreshLayout.setRefreshing(false);
            showNoItems(true);
        }
    }

    @Override
    public void changeUserProStatus(boolean isUserPro) {
        // Only the placeholder's visibility is toggled here; the ad itself is set up in
        // setupFrgViews.
        if (isAllowedUIChange(getActivity())){
            if (isUserPro){
                bannerPlaceholder.setVisibility(View.GONE);
            } else {
                bannerPlaceholder.setVisibility(View.VISIBLE);
            }
        }
    }


    @Override
    public void onRefresh() {
        // A refresh asks the network layer to fetch the last viewed channel again through the host
        // listener; the spinner stays on until fillUpViews or one of the empty branches turns it
        // off.
        RequestManager.execAsyncGetChannelDetails (frgToActivityListener, App.getLastChannelId()); // start reload
    }
}
