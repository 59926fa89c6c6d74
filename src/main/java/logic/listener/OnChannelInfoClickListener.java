/*
 * Row callbacks for a channel list: open a channel, or remove it at a position.
 */
package logic.listener;

import data.model.ChannelInfo;

public interface OnChannelInfoClickListener {

    void onItemClick(ChannelInfo chanInfo);

    void onItemRemove(int pos, ChannelInfo chanInfo);
}
