/*
 * Search response: the BaseRs envelope plus the channels listed under "c_searched", which stays
 * null when that key is absent.
 */
package data.model;

import com.google.gson.annotations.SerializedName;

public class SearchChannelsRs extends BaseRs {

    @SerializedName("c_searched")
    public ChannelInfo[] channelInfoArray;

    public ChannelInfo[] getChannelInfoArray() {
        return channelInfoArray;
    }

    public void setChannelInfoArray(ChannelInfo[] channelInfoArray) {
        this.channelInfoArray = channelInfoArray;
    }
}
