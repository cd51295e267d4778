/*
 * Builds an auto-cancelling notification with a custom RemoteViews layout. The layout shows the
 * package info's host as title, its thumbnailUrl as content, and an icon taken from the
 * constructor bitmap or else loaded for the installed package. The small icon comes from the
 * update config and falls back to the app's own icon when the config returns 0. On API 26 and
 * later the builder is bound to the same encoded channel id that
 * UpdateNotifications.showNotification creates the channel with.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.app.Notification;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.widget.RemoteViews;

/**
 * A basic notification provider.
 * It uses {@code RemoteViews} to show a notification.
 */
@SuppressLint("LongLogTag")
public class BasicNotification implements NotificationProvider {
    public final Bitmap icon;
    /**
     * The -2 default never survives, because the single constructor always overwrites it.
     */
    public long id = -2L;

    public BasicNotification(long id, Bitmap icon) {
        this.id = id;
        this.icon = icon;
    }

    /**
     * Returns the id given at construction. showNotification passes the config's notification
     * interval here and logs it.
     */
    @Override
    public long getInterval() {
        return id;
    }

    @Override
    public Notification createNotification(Context context, InstalledPackage info) {
        RemoteViews remoteViews = new RemoteViews(context.getPackageName(), ResourceIds.LayoutIds
                .nox_notification);
        remoteViews.setTextViewText(ResourceIds.ViewIds.app_update_notification_title, info.host);
        remoteViews.setTextViewText(ResourceIds.ViewIds.app_update_notification_content,
                info.thumbnailUrl);
        // When no icon can be found, the layout's own image stays in place.
        Bitmap icon = loadIcon(context, info.packageName);
        if (icon != null) {
            remoteViews.setImageViewBitmap(ResourceIds.ViewIds.app_update_notification_icon, icon);
        }

        int smallIconID = UpdateManager.getInstance()
                .getConfig()
                .getNotificationIconRes();
        // 0 is never a valid resource id, so the application's launcher icon is used instead.
        if (smallIconID == 0) {
            smallIconID = context.getApplicationInfo().icon;
        }
        final Notification n;
        // Notification.Builder(Context, String) exists only from API 26, and a notification posted
        // there without a channel is not shown.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            Notification.Builder builder = new Notification.Builder(context,
                    StringDecoder.decode("jWS5XtfogyikifGsv0xHAg"));
            n = builder.setAutoCancel(true)
                    .setContent(remoteViews)
                    .setSmallIcon(smallIconID)
                    .build();
        } else {
            Notification.Builder builder = new Notification.Builder(context);
            n = builder.setAutoCancel(true)
                    .setContent(remoteViews)
                    .setSmallIcon(smallIconID)
                    .build();
        }
        return n;
    }

    /**
     * The constructor bitmap wins when set. Otherwise only a BitmapDrawable can be turned into a
     * Bitmap, so other drawable types such as vector or adaptive icons give null.
     */
    public Bitmap loadIcon(Context context, String packageName) {
        if (icon != null) {
            return icon;
        }
        Drawable drawable = IconLoader.loadDrawable(context, packageName);
        if (drawable != null && (drawable instanceof BitmapDrawable)) {
            return ((BitmapDrawable) drawable).getBitmap();
        }
        return null;
    }
}
