/*
 * Gson model for one entry of "c_graphs": a title, a double read from "last_m_grow" and the series
 * of GraphPointObj points parsed from "g_data".
 */
package data.model;

import com.google.gson.annotations.SerializedName;

public class ChannelHistoryGraph {

    @SerializedName("g_title")
    public String title;
    @SerializedName("last_m_grow")
    public double lastMounthGrow;
    /**
     * The array keeps the JSON order of the points; an absent key leaves it null, not empty.
     */
    @SerializedName("g_data")
    public GraphPointObj[] graphPointArray;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public double getLastMounthGrow() {
        return lastMounthGrow;
    }

    public void setLastMounthGrow(double lastMounthGrow) {
        this.lastMounthGrow = lastMounthGrow;
    }

    public GraphPointObj[] getGraphPointArray() {
        return graphPointArray;
    }

    public void setGraphPointArray(GraphPointObj[] graphPointArray) {
        this.graphPointArray = graphPointArray;
    }
}
