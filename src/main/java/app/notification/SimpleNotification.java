/*
 * Builds the basic update notification: a compact custom layout filled with the update's title,
 * content and icon, posted on the "nox" channel where Android requires one. Its id comes from the
 * constructor and is what NotificationHelper logs. The icon comes from the constructor or from
 * DrawableCache by URL. BigPictureNotification extends this class and reuses loadIcon.
 */
package app.notification;

import android.annotation.SuppressLint;
import android.app.Notification;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.widget.RemoteViews;

import androidx.core.app.NotificationCompat;

import app.api.UpdateNotification;
import app.core.UpdateManager;
import app.drawable.DrawableCache;
import app.model.UpdateInfo;

import com.nox.R;

/**
 * 基础推送实现类
 */
@SuppressLint("LongLogTag")
public class SimpleNotification implements UpdateNotification {
    public final Bitmap icon;
    /**
     * The constructor always replaces the -2 default.
     */
    public long notificationId = -2L;

    public SimpleNotification(long notificationId, Bitmap icon) {
        this.notificationId = notificationId;
        this.icon = icon;
    }

    @Override
    public Notification buildNotification(Context context, UpdateInfo info) {
        // Only the collapsed view is set here; no expanded view is assigned.
        final RemoteViews remoteViews = new RemoteViews(context.getPackageName(), R.layout.nox_notification);
        remoteViews.setTextViewText(R.id.app_update_notification_title, info.title);
        remoteViews.setTextViewText(R.id.app_update_notification_content, info.content);

        final Bitmap icon = loadIcon(context, info.iconUrl);
        if (icon != null) {
            remoteViews.setImageViewBitmap(R.id.app_update_notification_icon, icon);
        }

        // Android O and later need a channel id, so "nox" is passed; it must match the channel
        // that NotificationHelper creates.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            return new NotificationCompat.Builder(context, "nox")
                    .b(true)
                    .a(remoteViews)
                    .a(UpdateManager.getInstance().getConfig().getNotificationIconRes())
                    .c();
        } else {
            return new NotificationCompat.Builder(context)
                    .b(true)
                    .a(remoteViews)
                    .a(UpdateManager.getInstance().getConfig().getNotificationIconRes())
                    .c();
        }
    }

    @Override
    public long getId() {
        return notificationId;
    }

    /**
     * Tries the constructor icon first, then a BitmapDrawable from DrawableCache for iconUrl.
     * Anything else, including other Drawable types, gives null.
     */
    public Bitmap loadIcon(Context context, String iconUrl) {
        if (icon != null) {
            return icon;
        }
        Drawable drawable = DrawableCache.get(context, iconUrl);
        if (drawable != null && drawable instanceof BitmapDrawable) {
            return ((BitmapDrawable) drawable).getBitmap();
        }
        return null;
    }
}
