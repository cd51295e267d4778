/*
 * Builds and posts notifications through the NotificationSupport builder. showStyledNotification
 * is the single path: it fills the chosen style, copies non-empty text, icons and intents onto the
 * builder, and builds. It then adjusts flags and priority, registers the channel on API 26 and
 * later, and calls notify. The two showNotification overloads fix most arguments and pick a
 * big-text or big-picture style. The apply flag, set while filling a picture style, is read again
 * after build to raise priority.
 */
package unnamed;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import java.util.ArrayList;
import java.util.Iterator;

public class NotificationHelper2 {
    public static final String logTag = StringDecoder.decode("eNpb28JywXyUBPdJ8DRG7g");
    public NotificationHelper2() {
    }

    /**
     * Builds and posts one notification. Empty strings and null objects are skipped, not set. Any
     * exception while posting is caught and logged, so a failure shows nothing.
     */
    public static void showStyledNotification(Context context, NotificationSupport.Style style, final int notifyId, Bitmap bitmap, String bigTitle, String bigText, int resId, Bitmap largeIcon, String ticker, String subText, String contentInfo, String contentText, boolean autoCancel, ArrayList<NotificationAction> actions, PendingIntent contentIntent, PendingIntent deleteIntent, boolean keepAlive, String channelId, NotificationChannel mChannel) {
        // Looks up the system notification service by its decoded name; the cast assumes that
        // service type.
        NotificationManager manager = (NotificationManager)context.getSystemService(StringDecoder.decode("cD9av+hS4uBBG8Aa55bEBQ"));
        NotificationSupport.Builder builder = new NotificationSupport.Builder(context, channelId);
        boolean apply = false;
        // Only these two style classes are filled; any other style, or null, leaves the builder
        // without a style.
        if (style instanceof NotificationSupport.BigPictureStyle) {
            NotificationSupport.BigPictureStyle pictureStyle = (NotificationSupport.BigPictureStyle)style;
            if (bitmap != null) {
                apply = true;
                pictureStyle.bigPicture(bitmap);
            }

            if (!TextUtils.isEmpty(bigTitle)) {
                pictureStyle.setBigContentTitle(bigTitle);
            }

            if (!TextUtils.isEmpty(bigText)) {
                pictureStyle.setSummaryText(bigText);
            }

            // A picture style without a bitmap is never set, so the plain layout is used even if a
            // title or summary was given.
            if (apply) {
                builder.setStyle(style);
            }
        } else if (style instanceof NotificationSupport.BigTextStyle) {
            NotificationSupport.BigTextStyle bigTextStyle = (NotificationSupport.BigTextStyle)style;
            if (!TextUtils.isEmpty(bigTitle)) {
                bigTextStyle.setBigContentTitle(bigTitle);
            }

            if (!TextUtils.isEmpty(bigText)) {
                bigTextStyle.bigText(bigText);
            }

            // Big text style is set even when both texts are empty.
            builder.setStyle(style);
        }

        NotificationSupport.Builder notificationBuilder = builder.setSmallIcon(resId);
        if (largeIcon != null) {
            notificationBuilder.setLargeIcon(largeIcon);
        }

        if (!TextUtils.isEmpty(ticker)) {
            notificationBuilder.setTicker(ticker);
        }

        if (!TextUtils.isEmpty(subText)) {
            notificationBuilder.setSubText(subText);
        }

        if (!TextUtils.isEmpty(contentInfo)) {
            // The string named contentInfo becomes the content title; both showNotification
            // overloads pass the title here.
            notificationBuilder.setContentTitle((CharSequence)contentInfo);
        }

        if (!TextUtils.isEmpty(contentText)) {
            notificationBuilder.setContentText(contentText);
        }

        notificationBuilder.setAutoCancel(autoCancel);
        // Null entries are skipped, and each other action adds a button in list order.
        if (actions != null) {
            Iterator iterator = actions.iterator();

            while(iterator.hasNext()) {
                NotificationAction notificationAction = (NotificationAction)iterator.next();
                if (notificationAction != null) {
                    notificationBuilder.addAction(notificationAction.icon, notificationAction.actionTitle, notificationAction.actionIntent);
                }
            }
        }

        if (contentIntent != null) {
            notificationBuilder.setContentIntent(contentIntent);
        }

        if (deleteIntent != null) {
            notificationBuilder.setDeleteIntent(deleteIntent);
        }

        // -1 is Notification.DEFAULT_ALL, the value with every default bit set.
        notificationBuilder.setDefaults(-1);
        Notification notification = notificationBuilder.build();
        try {
            if (keepAlive) {
                // FLAG_NO_CLEAR keeps clear-all from removing the notification; it is set on the
                // built object, after build.
                notification.flags |= Notification.FLAG_NO_CLEAR;
            }

            // Only a notification that shows a picture gets the top priority
            if (apply && Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                notification.priority = Notification.PRIORITY_MAX;
            }

            // From API 26 posting needs a channel. mChannel must be non-null here, or the
            // caught exception means nothing is posted.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {

                mChannel.setShowBadge(true);
                manager.createNotificationChannel(mChannel);
            }

            // Posting with an id already in use replaces that notification instead of adding
            // another.
            manager.notify(notifyId, notification);
        } catch (Exception e) {
            Log.e(logTag, "Failed to post notification", e);
        }

    }

    /**
     * Returns what NotificationManagerSupport reports for this context.
     */
    public static boolean isNotificationEnabled(Context context) {
        NotificationManagerSupport manager = NotificationManagerSupport.from(context);
        return manager.areNotificationsEnabled();
    }

    public static void showNotification(Context context, final int notifyId, String title, String text, int iconResourceId, Bitmap largeIcon, String ticker, PendingIntent contentIntent, String channelId, NotificationChannel mChannel) {
        // Text variant: title feeds both the big title and the content title, and text feeds both
        // the big text and the content text. Auto cancel is on, and there are no actions, no
        // delete intent and no keep-alive flag.
        showStyledNotification(context, new NotificationSupport.BigTextStyle(), notifyId, (Bitmap)null, title, text, iconResourceId, largeIcon, ticker, (String)null, title, text, true, (ArrayList)null, contentIntent, (PendingIntent)null, false, channelId, mChannel);
    }

    public static void showNotification(Context context, final int notifyId, Bitmap bitmap, String title, String text, int iconResourceId, Bitmap largeIcon, String ticker, PendingIntent contentIntent, String channelId, NotificationChannel mChannel) {
        // Picture variant with the same fixed arguments; a null bitmap means no style is set and
        // the priority is not raised.
        showStyledNotification(context, new NotificationSupport.BigPictureStyle(), notifyId, bitmap, title, text, iconResourceId, largeIcon, ticker, (String)null, title, text, true, (ArrayList)null, contentIntent, (PendingIntent)null, false, channelId, mChannel);
    }
}
