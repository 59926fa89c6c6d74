/*
 * Callbacks that keep a favourites list in step: add one channel with its counters, replace the
 * list from the server, remove one entry, or change pro status.
 */
package logic.listener;

import data.model.ChannelDataCounters;
import data.model.ChannelInfo;

import java.util.List;

public interface IActivityToFrgFavoritesTab {

    void addNewFavListItem(ChannelInfo newInfo, ChannelDataCounters dataCounters);

    void reloadFavsFromServer(List<ChannelInfo> favList);

    void removeFavListItem(ChannelInfo chanInfo);

    void changeUserProStatus(boolean isPro);
}
