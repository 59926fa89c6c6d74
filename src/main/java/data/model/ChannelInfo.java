/*
 * Channel description that Gson fills from the "c_" keys of a response and that travels between
 * Android components as a Parcelable. Identity rests on the id alone: equals and hashCode use only
 * that field. The Parcel constructor reads fields in exactly the order writeToParcel writes them,
 * and CREATOR is the entry point Android uses to rebuild instances from a Parcel.
 */
package data.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class ChannelInfo implements Parcelable {
    @SerializedName("c_id")
    public String id;
    @SerializedName("c_title")
    public String title;
    @SerializedName("subs_count")
    public long subsCount;
    @SerializedName("views_count")
    public long viewsCount;
    @SerializedName("vids_count")
    public long vidsCount;
    @SerializedName("c_link")
    public String link;
    @SerializedName("c_date_reg")
    public String created;
    @SerializedName("c_description")
    public String description;
    @SerializedName("c_avatar")
    public String avatar;
    @SerializedName("c_type")
    public String genre;
    @SerializedName("c_grade")
    public String grade;
    @SerializedName("c_bg_img")
    public String imageBranding;
    /**
     * Gson sets this from a JSON boolean; an absent key leaves false.
     */
    @SerializedName("hidden_subs_count")
    public boolean isSubsHidden;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public long getSubsCount() {
        return subsCount;
    }

    public void setSubsCount(long subsCount) {
        this.subsCount = subsCount;
    }

    public long getViewsCount() {
        return viewsCount;
    }

    public void setViewsCount(long viewsCount) {
        this.viewsCount = viewsCount;
    }

    public long getVidsCount() {
        return vidsCount;
    }

    public void setVidsCount(long vidsCount) {
        this.vidsCount = vidsCount;
    }

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public String getCreated() {
        return created;
    }

    public void setCreated(String created) {
        this.created = created;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getGenre() {
        return genre;
    }

    public void setGenre(String genre) {
        this.genre = genre;
    }

    public String getGrade() {
        return grade;
    }

    public void setGrade(String grade) {
        this.grade = grade;
    }

    public String getImageBranding() {
        return imageBranding;
    }

    public void setImageBranding(String imageBranding) {
        this.imageBranding = imageBranding;
    }

    public boolean isSubsHidden() {
        return isSubsHidden;
    }

    public void setSubsHidden(boolean subsHidden) {
        isSubsHidden = subsHidden;
    }


    /**
     * Two instances with the same id are equal even when titles or counters differ, so a stale and
     * a fresh copy of one channel count as the same element in a set or list lookup.
     */
    @Override
    public boolean equals(Object obj) {
        if(this == obj)
            return true;
        if(!(obj instanceof ChannelInfo))
            return false;
        ChannelInfo compChannelObj = ((ChannelInfo)obj);
        return id.equals(compChannelObj.id);
    }

    /**
     * Hashes only the id, matching equals, so hash-based collections put equal channels in the
     * same bucket.
     */
    @Override
    public int hashCode() {
        return id.hashCode();
    }

    /**
     * No-argument constructor for Gson and for code that builds an empty instance before calling
     * setters.
     */
    public ChannelInfo (){}

    /**
     * Reads values in the sequence writeToParcel writes them: id, title, three longs, seven
     * strings, then a byte; reordering either side shifts every later value into the wrong field.
     */
    protected ChannelInfo(Parcel in) {
        id = in.readString();
        title = in.readString();
        subsCount = in.readLong();
        viewsCount = in.readLong();
        vidsCount = in.readLong();
        link = in.readString();
        created = in.readString();
        description = in.readString();
        avatar = in.readString();
        genre = in.readString();
        grade = in.readString();
        imageBranding = in.readString();
        // The boolean travels as one byte, 1 for true and 0 for false; any nonzero byte reads back
        // as true.
        isSubsHidden = in.readByte() != 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(title);
        dest.writeLong(subsCount);
        dest.writeLong(viewsCount);
        dest.writeLong(vidsCount);
        dest.writeString(link);
        dest.writeString(created);
        dest.writeString(description);
        dest.writeString(avatar);
        dest.writeString(genre);
        dest.writeString(grade);
        dest.writeString(imageBranding);
        dest.writeByte((byte) (isSubsHidden ? 1 : 0));
    }

    /**
     * Returns 0 because no file descriptors are written into the Parcel.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Used by the Android runtime to rebuild a ChannelInfo from a Parcel and to allocate typed
     * arrays of it.
     */
    public static final Creator<ChannelInfo> CREATOR = new Creator<ChannelInfo>() {
        @Override
        public ChannelInfo createFromParcel(Parcel in) {
            return new ChannelInfo(in);
        }

        @Override
        public ChannelInfo[] newArray(int size) {
            return new ChannelInfo[size];
        }
    };
}
