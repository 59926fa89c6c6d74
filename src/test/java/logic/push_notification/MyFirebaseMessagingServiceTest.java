/*
 * Calls MyFirebaseMessagingService directly after Robolectric sets it up: a new push token
 * subscribes to all and is sent to the test server, and each incoming message kind posts a
 * notification whose tap intent and texts are read back through the shadow NotificationManager.
 * Messages are built from data maps; to_do picks the action, user_notific carries the notification
 * JSON and promo_link the target.
 */
package logic.push_notification;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static support.TestApp.idleUntil;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import apiserver.StatsApiServer;

import com.google.firebase.messaging.RemoteMessage;

import data.App;

import java.util.HashMap;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import support.TestApp;
import view.activity.SplashScreenActivity;

@RunWith(RobolectricTestRunner.class)
public class MyFirebaseMessagingServiceTest {

    /**
     * Format for the user_notific value: the first argument is the notification id, the second its
     * text.
     */
    private static final String NOTIFICATION = "{\"notific_id\":%d,\"sender_name\":\"Team\",\"text\":\"%s\"}";

    private MyFirebaseMessagingService service;
    private NotificationManager notifications;

    @Before
    public void setUp() {
        TestApp.reset();
        service = Robolectric.setupService(MyFirebaseMessagingService.class);
        notifications = (NotificationManager) App.getUniversalContext().getSystemService(Context.NOTIFICATION_SERVICE);
    }

    @Test
    public void newTokenSubscribesToAllAndReachesTheServer() throws Exception {
        StatsApiServer server = TestApp.server();
        service.onNewToken("push-token-1");

        assertTrue(ShadowLog.getLogsForTag("FirebaseMessaging").stream().anyMatch(log -> log.msg.equals("subscribed to all")));
        // The token reaches the server asynchronously under the field notific_tk, so the test
        // waits for it.
        idleUntil(() -> "push-token-1".equals(server.getKept("notific_tk")));
    }

    @Test
    public void eachMessageKindPostsItsNotification() {
        service.onMessageReceived(message("go_to_playtore", String.format(NOTIFICATION, 5, "Update now"), null));
        service.onMessageReceived(message("promote_app", String.format(NOTIFICATION, 6, "Try this"), "https%3A%2F%2Fpromo.example%2Fapp"));
        service.onMessageReceived(message("promo_fake", String.format(NOTIFICATION, 7, "Fake"), "https%3A%2F%2Fpromo.example%2Ffake"));
        service.onMessageReceived(message("promote_app", String.format(NOTIFICATION, 9, "Plain link"), "https://promo.example/plain"));
        // A message without to_do opens SplashScreenActivity.
        service.onMessageReceived(message(null, String.format(NOTIFICATION, 8, "Hello"), null));
        // A message with no data but a plain body ends under id 1 with the title Channel Stats.
        service.onMessageReceived(new RemoteMessage(new HashMap<>(), "Plain body"));

        // This kind opens the app's Play Store page and uses the notification text as the body.
        assertEquals("https://play.google.com/store/apps/details?id=com.socialproof.channelinfo", opens(5).getDataString());
        assertEquals("Update now", notification(5).extras.getString(Notification.EXTRA_TEXT));
        // A percent-encoded promo link is decoded before use, and a link that is already plain is
        // used as it is.
        assertEquals("https://promo.example/app", opens(6).getDataString());
        // promo_fake posts under id 2, not under its notific_id of 7.
        assertEquals("https://promo.example/fake", opens(2).getDataString());
        assertEquals("https://promo.example/plain", opens(9).getDataString());
        assertEquals(SplashScreenActivity.class.getName(), opens(8).getComponent().getClassName());
        assertEquals("Team", notification(8).extras.getString(Notification.EXTRA_TITLE));
        // Id 1 holds the message that had only a plain body.
        assertEquals("Plain body", notification(1).extras.getString(Notification.EXTRA_TEXT));
        assertEquals("Channel Stats", notification(1).extras.getString(Notification.EXTRA_TITLE));
    }

    @Test
    public void updateFirebaseHandsTheAdSettingsOn() {
        Map<String, String> data = new HashMap<>();
        data.put("to_do", "update_firebase");
        data.put("offers", "{\"onpage\":\"1\",\"popup\":\"0\"}");
        // update_firebase carries ad settings in offers, which end up in the easyads preferences.
        service.onMessageReceived(new RemoteMessage(data, null));

        SharedPreferences ads = App.getUniversalContext().getSharedPreferences("easyads", Context.MODE_PRIVATE);
        assertEquals("1", ads.getString("onpage", null));
        assertEquals("0", ads.getString("popup", null));
        // Nothing is posted under id 1, the id the plain-body message uses.
        assertNull(notification(1));
    }

    /**
     * to_do and promo_link are left out of the map when null, so it is their absence, not an empty
     * value, that is tested; user_notific is always put.
     */
    private static RemoteMessage message(String toDo, String userNotification, String promoLink) {
        Map<String, String> data = new HashMap<>();
        if (toDo != null) {
            data.put("to_do", toDo);
        }
        data.put("user_notific", userNotification);
        if (promoLink != null) {
            data.put("promo_link", promoLink);
        }
        return new RemoteMessage(data, null);
    }

    /**
     * Null when nothing was posted under the id.
     */
    private Notification notification(int id) {
        return shadowOf(notifications).getNotification(id);
    }

    /**
     * The intent saved in the notification's PendingIntent, which a tap would start; it throws if
     * nothing was posted under the id.
     */
    private Intent opens(int id) {
        return shadowOf(notification(id).contentIntent).getSavedIntent();
    }
}
