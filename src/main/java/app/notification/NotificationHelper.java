/*
 * Shows update notifications. A config check first decides whether to show one, and on Android O
 * and later a channel is created if needed. A notification object is then taken from the config or
 * built here, logged to StatsLogger, turned into a Notification with the request's intents, and
 * posted. Posting ids rotate through idQueue, which holds the values of baseIds.
 */
package app.notification;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Build;

import app.api.UpdateNotification;
import app.api.UpdateReporter;
import app.core.UpdateManager;
import app.core.UpdateModels;
import app.model.UpdateInfo;
import app.stats.StatsEvents;
import app.stats.StatsLogger;

import java.util.LinkedList;

/**
 * 用来展示推送
 */
public class NotificationHelper {
    public static final int[] baseIds = new int[]{1110};
    /**
     * Filled once from baseIds in the static block and rotated by nextId.
     */
    public static final LinkedList<Integer> idQueue;

    static {
        idQueue = new LinkedList<Integer>();
        for (int id : baseIds) {
            idQueue.addLast(id);
        }
    }


    /**
     * Takes the head and puts it back at the tail, so ids cycle in order. With baseIds {1110}
     * every call returns 1110, so each new notification replaces the last one. Throws only if the
     * queue is empty.
     */
    public static int nextId() {
        if (idQueue.isEmpty()) {
            throw new IllegalStateException("impossible");
        }
        int id = idQueue.poll();
        idQueue.addLast(id);
        return id;
    }

    public static boolean showUpdateNotification(Context context, UpdateModels.NotificationRequest data) {
        // A false from the config ends the method before any channel, stats or posting work.
        if (!UpdateManager.getInstance().getConfig().currentCanShowUpdateNotification(context, data)) {
            return false;
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            if (nm != null) {
                NotificationChannel channel = nm.getNotificationChannel("nox");
                // The channel is created only when it does not exist yet, so repeated calls reuse
                // it.
                if (channel == null) {
                    channel = new NotificationChannel("nox",
                            "nox",
                            NotificationManager.IMPORTANCE_HIGH);
                    nm.createNotificationChannel(channel);
                }
            }
        }
        // build notification object
        UpdateNotification notification = UpdateManager.getInstance().getConfig().createUpdateNotification(data);
        // The config may supply its own notification. If it gives null, a simple or big-picture
        // one is built, depending on whether a large image exists.
        if (notification == null) {
            notification = createNotification(context, data.icon, data.largeImage, data.id);
        }

        StatsLogger.log(67305333,
                StatsEvents.create(notification.getId(), data.from, "notify"), true);

        Notification n = notification.buildNotification(context, data.info);
        n.contentIntent = data.contentIntent;
        n.deleteIntent = data.deleteIntent;
        NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        int nid = nextId();
        // Cancelling the id first removes any notification already shown under it before the new
        // one is posted.
        nm.cancel(nid);
        nm.notify(nid, n);

        // The reporter is optional, and "shown" is reported only after posting.
        UpdateReporter noxReporter = UpdateManager.getInstance().getConfig().getNoxReporter();
        if (noxReporter != null) {
            noxReporter.reportNotificationShown();
        }
        return true;
    }

    public static void cancelAllNotifications(Context context, UpdateInfo data) {
        NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // Cancels every id that nextId can hand out.
        for (int id : idQueue) {
            nm.cancel(id);
        }
    }

    public static UpdateNotification createNotification(Context context,
                                                        Bitmap icon, Bitmap largeImage, long id) {
        // The choice depends only on largeImage: null gives the compact layout, and any bitmap
        // gives the big-picture one.
        if (largeImage == null) {
            return new SimpleNotification(id, icon);
        } else {
            return new BigPictureNotification(id, icon, largeImage);
        }
    }
}
