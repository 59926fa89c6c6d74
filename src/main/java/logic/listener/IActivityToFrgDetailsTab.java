/*
 * Callbacks through which a host hands a details view its data: initial channel info, server
 * statistics or counters alone, graph data, pro status, favourite-button state and the start-call
 * response.
 */
package logic.listener;

import data.model.BaseRs;
import data.model.ChannelDataCounters;
import data.model.ChannelInfo;
import data.model.StatisticsRs;

public interface IActivityToFrgDetailsTab {

    void showInitialDetails(ChannelInfo info, boolean flagServerThumbnail);

    void showServerStatistics(StatisticsRs statisticsRs);

    void showOnlyCounts(ChannelDataCounters counts);

    void showServerGraphs(StatisticsRs statisticsRs);

    void changeUserProStatus(boolean flagPro);

    void onChangeBtnFavStatus(String channelId, boolean newFavStatus);

    void doneStartCall(BaseRs baseRs);
}
