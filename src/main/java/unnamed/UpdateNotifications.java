/*
 * Posts update notifications. It first checks that the config allows one for the given scene, then
 * ensures the notification channel exists on API 26 and later. It takes a provider from the config
 * or builds a default one, logs the show, attaches the scene's content and delete intents, and
 * posts under an id taken from a rotating pool.
 */
package unnamed;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Build;

import java.util.LinkedList;

public class UpdateNotifications {
    // Notification ids are handed out in rotation
    public static final int[] notificationIds = {
            1110
    };
    /**
     * Filled once by the static block. nextId re-appends every id it polls, so the pool's size
     * never changes.
     */
    public static final LinkedList<Integer> pendingIds = new LinkedList<>();

    static {
        for (int id : notificationIds) {
            pendingIds.addLast(id);
        }
    }

    public static int nextId() {
        if (pendingIds.isEmpty()) {
            throw new IllegalStateException(StringDecoder.decode("YhZ/gtQhSDR3SoFIetq2XQ"));
        }

        // Moves the head to the tail. For example, ids [a, b, c] are returned as a, b, c, a, b,
        // and so on.
        int id = pendingIds.poll();
        pendingIds.addLast(id);
        return id;
    }

    /**
     * No large image gives a BasicNotification; otherwise a BigPictureNotification. interval is
     * passed through, and getInterval later returns it.
     */
    public static NotificationProvider createNotification(
            Context context, Bitmap icon, Bitmap largeImage, long interval) {
        if (largeImage == null) {
            return new BasicNotification(interval, icon);
        }
        return new BigPictureNotification(interval, icon, largeImage);
    }

    public static void cancelAll(Context context, InstalledPackage info) {
        NotificationManager manager = (NotificationManager) context.getSystemService(
                StringDecoder.decode("cD9av+hS4uBBG8Aa55bEBQ"));

        // Every id this class posts under comes from the pool, so cancelling the whole pool
        // removes all of them.
        for (Integer notificationId : pendingIds) {
            manager.cancel(notificationId);
        }
    }

    /**
     * Returns false without posting anything when the config refuses the scene, and true after
     * posting.
     */
    public static boolean showNotification(Context context, UpdateSettings.NotifyScene notifyScene) {
        if (!UpdateManager
                .getInstance()
                .getConfig()
                .currentCanShowUpdateNotification(context, notifyScene)) {
            return false;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationManager mNotificationManager =
                    (NotificationManager) context.getSystemService(StringDecoder.decode("cD9av+hS4uBBG8Aa55bEBQ"));
            // The channel is created only when missing, so its name and importance are set the
            // first time only.
            if (mNotificationManager != null &&
                    mNotificationManager.getNotificationChannel(StringDecoder.decode("jWS5XtfogyikifGsv0xHAg")) == null) {

                mNotificationManager.createNotificationChannel(new NotificationChannel(
                        StringDecoder.decode("jWS5XtfogyikifGsv0xHAg"),
                        StringDecoder.decode("jWS5XtfogyikifGsv0xHAg"),
                        NotificationManager.IMPORTANCE_HIGH));
            }
        }
        NotificationProvider provider = UpdateManager.getInstance()
                .getConfig()
                .createUpdateNotification(notifyScene);
        // The default provider's interval is the config's minimum popup interval in milliseconds,
        // and that is the value the show event logs.
        if (provider == null) {
            provider = createNotification(
                    context,
                    notifyScene.icon,
                    notifyScene.largeImage,
                    UpdateManager.getInstance().getConfig().getNotificationPopupMinIntervalInMs()
            );
        }

        Analytics.logEvent(67305333, Analytics.build(
                provider.getInterval(),
                notifyScene.source,
                StringDecoder.decode("zTUbG8r9t6TZNxO8uN2AKw")
        ), true);
        Notification notification = provider.createNotification(context, notifyScene.info);

        // These overwrite any intents the provider set on the notification.
        notification.contentIntent = notifyScene.contentIntent;
        notification.deleteIntent = notifyScene.deleteIntent;

        NotificationManager manager = (NotificationManager) context.getSystemService(
                StringDecoder.decode("cD9av+hS4uBBG8Aa55bEBQ"));
        int notificationId = nextId();
        // Cancelling the id first makes the notification post fresh instead of updating an
        // existing one in place.
        manager.cancel(notificationId);
        manager.notify(notificationId, notification);
        // Reporting is optional and runs only after the notification has been posted.
        UpdateReporter reporter = UpdateManager.getInstance().getConfig().getNoxReporter();
        if (reporter != null) {
            reporter.report();
        }


        return true;

    }
}
