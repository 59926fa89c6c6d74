/*
 * Builds and posts a notification from App's context on a single "messages" channel; fakePromo
 * posts through the same path under a fixed id.
 */
package view.custom;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.support.v4.app.NotificationCompat;

import com.socialproof.channelinfo.R;

import data.App;

import logic.helpers.DataFormatConverter;

import view.activity.SplashScreenActivity;

/**
 * Posts the notifications that push messages ask for. A tap opens the given link, or the app when
 * there is none.
 */
public class Notifications {

    private static final String CHANNEL_ID = "messages";
    /**
     * Fixed id, so each promo replaces the previous one instead of stacking.
     */
    private static final int PROMO_NOTIFICATION_ID = 2;

    public static void showFCMNotification(int id, String title, String text, Uri link) {
        Context ctx = App.getUniversalContext();
        Intent intent = link != null ? new Intent(Intent.ACTION_VIEW, link) : new Intent(ctx, SplashScreenActivity.class);
        // NEW_TASK is needed because the intent is started from the application context, not from
        // an activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // The notification id doubles as the PendingIntent request code, so each id keeps its own
        // intent, and UPDATE_CURRENT replaces the extras of an earlier intent with the same id.
        PendingIntent pendingIntent = PendingIntent.getActivity(ctx, id, intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

        NotificationManager manager = (NotificationManager) ctx.getSystemService(Context.NOTIFICATION_SERVICE);
        // Channels exist only from Android O on; creating a channel that already exists only
        // updates its name, so doing it on every post is allowed.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID,
                    ctx.getString(R.string.app_name), NotificationManager.IMPORTANCE_DEFAULT));
        }
        // Posting again under the same id replaces the notification already shown with that id.
        manager.notify(id, new NotificationCompat.Builder(ctx, CHANNEL_ID)
                .setSmallIcon(DataFormatConverter.getNotificationIcon())
                .setContentTitle(title)
                .setContentText(text)
                .setAutoCancel(true)
                .setContentIntent(pendingIntent)
                .build());
    }

    public static void fakePromo(String title, String text, Uri link) {
        showFCMNotification(PROMO_NOTIFICATION_ID, title, text, link);
    }
}
