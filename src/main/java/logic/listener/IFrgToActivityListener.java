/*
 * Callbacks from fragments and network code to the host activity, covering dialogs, progress,
 * statistics, graphs, favourites, the toolbar title, snack and toast messages, ads and the
 * start-call result. RequestManager calls these from its response callbacks.
 */
package logic.listener;

import data.model.AdsObj;
import data.model.BaseRs;
import data.model.ChannelDataCounters;
import data.model.ChannelInfo;
import data.model.StatisticsRs;

import java.util.List;

public interface IFrgToActivityListener {

    void showDialog(String title, String message);

    void startProgressBar();

    void stopProgressBar();

    void onLoadGrowTipsLink(String growTipsLink);

    void loadStatistics(StatisticsRs statisticsRs);

    /**
     * RequestManager passes null here when the graph request fails or returns no body, so
     * implementers must accept null.
     */
    void loadGraphs(StatisticsRs statisticsRs);

    void showOnlyCounts(ChannelDataCounters counts);

    void onUpdateNewVersion(String serverVersion, boolean forcedUpdate);

    void addNewFavChannel(ChannelInfo searchedChan, ChannelDataCounters counts);

    void removeFavChannel(ChannelInfo chanInfo);

    void reloadFavsFromServer(List<ChannelInfo> favList);

    void changeToolbarTitle(String chanTitle);

    void showFavChanDetailsFrg(ChannelInfo favItem, boolean fromTabFav);

    void onChangeBtnFavStatus(String channelId, boolean newFavStatus);

    void showSnack(String message, boolean isLongDuration);

    void showToast(String message, boolean isLongDuration);

    void tryShowInterstitialAd(AdsObj adsObj);

    /**
     * For the start call, RequestManager calls this with the non-null body just before
     * DataPresenter.handleBaseResponse gets it.
     */
    void doneStartCall(BaseRs baseRs);
}
