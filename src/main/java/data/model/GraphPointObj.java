/*
 * One point of a history graph, read by Gson from the keys "x", "x_date" and "y" and passed
 * between Android components as a Parcelable.
 */
package data.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class GraphPointObj implements Parcelable {
    @SerializedName("x")
    private long unixTime;
    @SerializedName("x_date")
    private String prettyDate;
    /**
     * Both axes are long, so a fractional JSON number under "x" or "y" fails the parse instead of
     * being rounded.
     */
    @SerializedName("y")
    private long value;

    public long getUnixTime() {
        return unixTime;
    }

    public void setUnixTime(long unixTime) {
        this.unixTime = unixTime;
    }

    public long getValue() {
        return value;
    }

    public void setValue(long value) {
        this.value = value;
    }

    public String getPrettyDate() {
        return prettyDate;
    }

    public void setPrettyDate(String prettyDate) {
        this.prettyDate = prettyDate;
    }

    /**
     * Reads the long, the string and the long in the order writeToParcel writes them; swapping the
     * two longs on either side would silently exchange time and value.
     */
    protected GraphPointObj(Parcel in) {
        unixTime = in.readLong();
        prettyDate = in.readString();
        value = in.readLong();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(unixTime);
        dest.writeString(prettyDate);
        dest.writeLong(value);
    }

    public static final Creator<GraphPointObj> CREATOR = new Creator<GraphPointObj>() {
        @Override
        public GraphPointObj createFromParcel(Parcel in) {
            return new GraphPointObj(in);
        }

        @Override
        public GraphPointObj[] newArray(int size) {
            return new GraphPointObj[size];
        }
    };
}
