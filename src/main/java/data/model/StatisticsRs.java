/*
 * Statistics response for one channel: the BaseRs envelope plus the channel's ChannelInfo, its
 * ChannelDataCounters, its videos, its history graphs and further ChannelInfo entries read from
 * "c_fav". Gson fills inherited and own fields from one JSON object, and each nested key parses
 * into the model class named by its field type.
 */
package data.model;

import com.google.gson.annotations.SerializedName;

public class StatisticsRs extends BaseRs {

    @SerializedName("c_info")
    public ChannelInfo channelInfo;
    @SerializedName("c_data")
    public ChannelDataCounters channelDataCounters;
    @SerializedName("c_videos")
    public VideoObj[] videoArray;
    @SerializedName("c_graphs")
    public ChannelHistoryGraph[] channelHistoryGraphArray;
    /**
     * Kept as an unparsed string from "c_graphs_req"; nothing in this class interprets it, and a
     * missing key leaves null.
     */
    @SerializedName("c_graphs_req")
    public String graphExtraCall; // graphs
    /**
     * Uses the same ChannelInfo type as channelInfo, so comparing an entry here with it goes by id
     * alone.
     */
    @SerializedName("c_fav")
    public ChannelInfo[] favChannelInfoArray;

    public ChannelInfo getChannelInfo() {
        return channelInfo;
    }

    public void setChannelInfo(ChannelInfo channelInfo) {
        this.channelInfo = channelInfo;
    }

    public ChannelDataCounters getChannelDataCounters() {
        return channelDataCounters;
    }

    public void setChannelDataCounters(ChannelDataCounters channelDataCounters) {
        this.channelDataCounters = channelDataCounters;
    }

    public VideoObj[] getVideoArray() {
        return videoArray;
    }

    public void setVideoArray(VideoObj[] videoArray) {
        this.videoArray = videoArray;
    }

    public ChannelHistoryGraph[] getChannelHistoryGraphArray() {
        return channelHistoryGraphArray;
    }

    public void setChannelHistoryGraphArray(ChannelHistoryGraph[] channelHistoryGraphArray) {
        this.channelHistoryGraphArray = channelHistoryGraphArray;
    }

    public String getGraphExtraCall() {
        return graphExtraCall;
    }

    public void setGraphExtraCall(String graphExtraCall) {
        this.graphExtraCall = graphExtraCall;
    }

    public ChannelInfo[] getFavChannelInfoArray() {
        return favChannelInfoArray;
    }

    public void setFavChannelInfoArray(ChannelInfo[] favChannelInfoArray) {
        this.favChannelInfoArray = favChannelInfoArray;
    }
}
