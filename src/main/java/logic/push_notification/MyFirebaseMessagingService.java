package logic.push_notification;

import android.content.Context;
import android.net.Uri;

import com.google.firebase.messaging.FirebaseMessaging;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.google.gson.Gson;
import com.socialproof.channelinfo.R;
import com.torreza.easyads.AdUpdate;

import data.App;
import data.GenericConstants;
import data.model.CloudDataObj;

import java.util.Map;

import logic.helpers.DataFormatConverter;
import logic.network.RequestManager;

import view.custom.Notifications;

public class MyFirebaseMessagingService extends FirebaseMessagingService {
    private Context mAppCtx = App.getUniversalContext();

    /* Called when a new registration token is generated or the registration token is changed.*/
    @Override
    public void onNewToken(String mRefreshedToken) {
        // The topic subscription happens only for a non-null token, but the token is sent to the
        // server even when it is null.
        if (mRefreshedToken != null){
            // Subscribe to the topic shared by all users
            FirebaseMessaging.getInstance().subscribeToTopic(GenericConstants.TOPIC_ALL);
        }

        // send the token to the server
        sendRegistrationToServer(mRefreshedToken);
    }

    private void sendRegistrationToServer(String mRefreshedToken) {
        RequestManager.execAsyncUpdateCloudTk(mRefreshedToken);
    }


    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        CloudDataObj cloudDataObj;
        // The data payload is read only when it is non-empty. The notification payload is checked
        // separately below, so a message carrying both can show two notifications.
        if (remoteMessage.getData().size() > 0) {
            // The data's values are texts, each quoted as a JSON string, but for one that holds a
            // JSON object, which goes in as that object.
            Gson gson = new Gson();
            StringBuilder json = new StringBuilder();
            for (Map.Entry<String, String> entry : remoteMessage.getData().entrySet()) {
                String value = entry.getValue();
                json.append(json.length() == 0 ? "{" : ",").append(gson.toJson(entry.getKey())).append(":")
                        .append(value != null && value.trim().startsWith("{") ? value : gson.toJson(value));
            }
            cloudDataObj = DataFormatConverter.getObjFromJson(json.append("}").toString());

            if (cloudDataObj != null){

                if (cloudDataObj.getUserNotification() != null){
                    if (cloudDataObj.getToDo() != null && cloudDataObj.getToDo().equals(GenericConstants.CMD_GO_TO_PLAYSTORE)){
                        // Display a notification that opens the app's Play Store page
                        int id = cloudDataObj.getUserNotification().getNotificId();
                        String title = cloudDataObj.getUserNotification().getSenderName();
                        String s = cloudDataObj.getUserNotification().getText();
                        // The store link is built from this app's package name. The payload's
                        // promo link is not used in this branch.
                        String defPlayStoreLink = "https://play.google.com/store/apps/details?id=" + mAppCtx.getPackageName();
                        Uri link = DataFormatConverter.safeConvertUrlToUri(defPlayStoreLink);
                        Notifications.showFCMNotification(id, title, s, link);

                    }
                    else if (cloudDataObj.getToDo() != null && cloudDataObj.getToDo().equals(GenericConstants.CMD_PROMOTE_APP)) {
                        // Display a notification that opens the promo link
                        int id = cloudDataObj.getUserNotification().getNotificId();
                        String title = cloudDataObj.getUserNotification().getSenderName();
                        String s = cloudDataObj.getUserNotification().getText();
                        Uri link = DataFormatConverter.safeConvertUrlToUri(cloudDataObj.getPromoLink());
                        Notifications.showFCMNotification(id, title, s, link);
                    }
                    else if (cloudDataObj.getToDo() != null && cloudDataObj.getToDo().equals(GenericConstants.CMD_PROMO_FAKE)) {
                        // Display a New Fake Promotion
                        String title = cloudDataObj.getUserNotification().getSenderName();
                        String s = cloudDataObj.getUserNotification().getText();
                        Uri link = DataFormatConverter.safeConvertUrlToUri(cloudDataObj.getPromoLink());
                        // This branch takes no notification id from the payload.
                        Notifications.fakePromo(title, s, link);
                    }
                    else{
                        // Display normal notification
                        int id = cloudDataObj.getUserNotification().getNotificId();
                        String title = cloudDataObj.getUserNotification().getSenderName();
                        String s = cloudDataObj.getUserNotification().getText();
                        Notifications.showFCMNotification(id, title, s, null);
                    }
                }

                // The server may also be the one who wants to update the app ads and behavior
                if (cloudDataObj.getToDo() != null ){
                    switch (cloudDataObj.getToDo()) {
                        case GenericConstants.CMD_UPDATE_FIREBASE:
                            // update ads settings
                            AdUpdate.updateData(App.getUniversalContext(), cloudDataObj.getAdObj());
                            break;
                    }
                }
            }
        }


        // Check if message contains a notification payload.
        if (remoteMessage.getNotification() != null) {
            // Uses a fixed id of 1 and the app name as title. The notification payload's own title
            // is ignored.
            Notifications.showFCMNotification(1, mAppCtx.getResources().getString(R.string.app_name), remoteMessage.getNotification().getBody(), null);
        }
    }

}
