package data.model;

import com.google.gson.annotations.SerializedName;

/**
 * Push payload: the command to run ("to_do", one of the GenericConstants CMD_ values), an optional
 * promo link, the notification to show and the ad settings.
 */
public class CloudDataObj {

    @SerializedName("to_do")
    private String toDo;

    @SerializedName("promo_link")
    private String promoLink;

    @SerializedName("user_notific")
    private UserNotification userNotification;

    @SerializedName("offers")
    private AdsObj adObj;

    public String getToDo() {
        return toDo;
    }

    public String getPromoLink() {
        return promoLink;
    }

    public UserNotification getUserNotification() {
        return userNotification;
    }

    public AdsObj getAdObj() {
        return adObj;
    }

    /**
     * The notification a push asks to show.
     */
    public static class UserNotification {

        @SerializedName("notific_id")
        private int notificId;

        @SerializedName("sender_name")
        private String senderName;

        @SerializedName("text")
        private String text;

        public int getNotificId() {
            return notificId;
        }

        public String getSenderName() {
            return senderName;
        }

        public String getText() {
            return text;
        }
    }
}
