/*
 * Builds and posts notifications through NotificationCompat, with two shortcuts that fill in the
 * general method for a big-picture or a big-text style. postNotification applies the style,
 * optional texts, icons, actions and intents, then turns on all default alerts. It marks ongoing
 * notifications as not clearable and raises big-picture ones to maximum priority. On Android O and
 * later it registers the given channel before each post. A separate check reports whether the user
 * allows notifications for the app.
 */
package app.notify;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;

import java.util.ArrayList;

public class NotificationHelper {

    /**
     * Posts one notification with id requestCode, so a later post with the same code replaces it.
     * Empty strings and null bitmaps, intents or actions are left unset. Failures after the build
     * are caught and logged.
     */
    public static void postNotification(Context context,
                                         NotificationCompat.Style style,
                                         int requestCode,
                                         Bitmap bigPicture,
                                         String bigContentTitle,
                                         String bigSummaryText, int iconRes,
                                         Bitmap largeIcon, String tickerText,
                                         String contentInfo,
                                         String contentTitle,
                                         String contentText,
                                         boolean autoCancel,
                                         ArrayList<NotificationAction> actions,
                                         PendingIntent contentIntent,
                                         PendingIntent deleteIntent,
                                         boolean ongoing,
                                         String channelId,
                                         NotificationChannel channel) {
        NotificationManager notificationManager =
                (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // The notification goes to channelId, while channel is the object registered below, so on
        // Android O and later the two are expected to describe the same channel.
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, channelId);
        // Set only when a bitmap is applied; it decides whether the big-picture style is attached
        // and whether priority is raised after the build.
        boolean hasBigPicture = false;
        if (style instanceof NotificationCompat.BigPictureStyle) {
            NotificationCompat.BigPictureStyle bigPictureStyle = (NotificationCompat.BigPictureStyle) style;
            if (bigPicture != null) {
                bigPictureStyle.bigPicture(bigPicture);
                hasBigPicture = true;
            }
            if (!TextUtils.isEmpty(bigContentTitle)) {
                bigPictureStyle.setBigContentTitle(bigContentTitle);
            }
            if (!TextUtils.isEmpty(bigSummaryText)) {
                bigPictureStyle.setSummaryText(bigSummaryText);
            }
            // A big-picture style with no bitmap is dropped, so the post uses the plain layout
            // even when a title or summary was set on the style.
            if (hasBigPicture) {
                builder.setStyle(style);
            }
        } else if (style instanceof NotificationCompat.BigTextStyle) {
            NotificationCompat.BigTextStyle textStyle = (NotificationCompat.BigTextStyle) style;
            if (!TextUtils.isEmpty(bigContentTitle)) {
                textStyle.setBigContentTitle(bigContentTitle);
            }
            if (!TextUtils.isEmpty(bigSummaryText)) {
                // In the big-text style the summary string becomes the expanded body text, not a
                // summary line.
                textStyle.bigText(bigSummaryText);
            }
            // Unlike the big-picture case, this style is always attached, even when no title or
            // text was set.
            builder.setStyle(style);
        }
        builder.setSmallIcon(iconRes);
        if (largeIcon != null) {
            builder.setLargeIcon(largeIcon);
        }
        if (!TextUtils.isEmpty(tickerText)) {
            builder.setTicker(tickerText);
        }
        if (!TextUtils.isEmpty(contentInfo)) {
            builder.setContentInfo(contentInfo);
        }
        if (!TextUtils.isEmpty(contentTitle)) {
            builder.setContentTitle(contentTitle);
        }
        if (!TextUtils.isEmpty(contentText)) {
            builder.setContentText(contentText);
        }
        builder.setAutoCancel(autoCancel);
        if (actions != null) {
            // Null entries are skipped; each remaining action becomes one button, in list order.
            for (NotificationAction action : actions) {
                if (action != null) {
                    builder.addAction(action.icon, action.title, action.pendingIntent);
                }
            }
        }
        if (contentIntent != null) {
            builder.setContentIntent(contentIntent);
        }
        if (deleteIntent != null) {
            builder.setDeleteIntent(deleteIntent);
        }
        // -1 sets every default bit, so sound, vibration and lights all follow the system
        // defaults.
        builder.setDefaults(-1);
        Notification notification = builder.build();
        try {
            if (ongoing) {
                // FLAG_NO_CLEAR keeps the user's clear-all action from removing the notification.
                notification.flags = notification.flags | Notification.FLAG_NO_CLEAR;
            }
            if (hasBigPicture && Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                // This is the pre-O priority field; on Android O and later the channel's
                // importance governs instead.
                notification.priority = Notification.PRIORITY_MAX;
            }
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                // A null channel on Android O and later throws here; the catch below logs it, and
                // nothing is posted.
                channel.setShowBadge(true);
                // Registering an id that already exists only updates its name and description, so
                // repeating this on every post keeps the same channel.
                notificationManager.createNotificationChannel(channel);
            }
            notificationManager.notify(requestCode, notification);
        } catch (Exception e) {
            Log.e("NotificationHelper", "Failed to post notification", e);
        }
    }

    public static void showBigPicture(Context context, int requestCode,
                                      Bitmap bitmap, String title,
                                      String summary, int iconRes,
                                      Bitmap largeIcon, String tickerText,
                                      PendingIntent pendingIntent,
                                      String channelId,
                                      NotificationChannel notificationChannel) {
        // The title fills both the expanded and the collapsed title, and the summary fills both
        // the expanded summary and the collapsed text. The post auto-cancels, is not ongoing, and
        // has no actions or delete intent.
        postNotification(context, new NotificationCompat.BigPictureStyle(), requestCode, bitmap,
                title, summary, iconRes, largeIcon, tickerText, null,
                title, summary, true, null, pendingIntent, null, false,
                channelId, notificationChannel);
    }

    public static void showBigText(Context context, int requestCode,
                                   String title, String summary,
                                   int iconRes, Bitmap largeIcon,
                                   String tickerText, PendingIntent pendingIntent,
                                   String channelId,
                                   NotificationChannel notificationChannel) {
        // Same argument mapping as showBigPicture but with no bitmap; because the big-text style
        // is always attached, the summary shows as the expanded body.
        postNotification(context, new NotificationCompat.BigTextStyle(), requestCode, null,
                title, summary, iconRes, largeIcon, tickerText, null,
                title, summary, true, null, pendingIntent, null, false,
                channelId, notificationChannel);
    }

    public static boolean areNotificationsEnabled(Context context) {
        // Reflects the app-level notification switch; a single blocked channel is not considered.
        return NotificationManagerCompat.from(context).areNotificationsEnabled();
    }
}
