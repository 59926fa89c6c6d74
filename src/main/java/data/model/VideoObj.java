package data.model;

import com.google.gson.annotations.SerializedName;

/**
 * One recent upload from "c_videos": the video id that opens it and its thumbnail link.
 */
public class VideoObj {

    @SerializedName("v_id")
    private String id;

    @SerializedName("v_thumb")
    private String thumbnail;

    public String getId() {
        return id;
    }

    public String getThumbnail() {
        return thumbnail;
    }
}
