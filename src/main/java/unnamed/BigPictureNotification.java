/*
 * Builds an expandable update notification from one RemoteViews, used as both the collapsed and
 * the expanded view, filled with the host and thumbnailUrl text, the icon from the inherited
 * loadIcon, and an optional large image. The small icon comes from config, falling back to the app
 * icon when config returns 0. The channel and builder path depend on the SDK level: O and above
 * use a channel id, N and above set the custom big view on the builder, and JELLY_BEAN and above
 * also assign bigContentView on the built notification.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.app.Notification;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Build;
import android.widget.RemoteViews;

@SuppressLint("LongLogTag")
public class BigPictureNotification extends BasicNotification {
    public final Bitmap largeImage;

    /**
     * interval goes into BasicNotification's id field through super, so getInterval returns it.
     */
    public BigPictureNotification(long interval, Bitmap icon, Bitmap largeImage) {
        super(interval, icon);
        this.largeImage = largeImage;
    }

    @Override
    public Notification createNotification(Context context, InstalledPackage info) {
        // Same view ids as the base layout, plus a large image slot; this single instance is
        // reused for content and big content.
        RemoteViews remoteViews = new RemoteViews(context.getPackageName(), ResourceIds.LayoutIds
                .nox_notification_big_picture);
        remoteViews.setTextViewText(ResourceIds.ViewIds.app_update_notification_title, info.host);
        remoteViews.setTextViewText(ResourceIds.ViewIds.app_update_notification_content, info.thumbnailUrl);
        // Constructor icon first, else the package's bitmap drawable, else null and the layout
        // default stays.
        Bitmap icon = loadIcon(context, info.packageName);
        if (icon != null) {
            remoteViews.setImageViewBitmap(ResourceIds.ViewIds.app_update_notification_icon, icon);
        }
        // A null largeImage leaves the layout's default image. UpdateNotifications builds this
        // class only when largeImage is non-null.
        if (largeImage != null) {
            remoteViews.setImageViewBitmap(ResourceIds.ViewIds.app_update_notification_large_image, largeImage);
        }
        int iconRes = UpdateManager.getInstance().getConfig().getNotificationIconRes();
        if (iconRes == 0) {
            iconRes = context.getApplicationInfo().icon;
        }
        final Notification n;
        // From Android O a channel id is required. showNotification creates the channel with this
        // same encoded id.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            Notification.Builder builder = new Notification.Builder(context,
                    StringDecoder.decode("jWS5XtfogyikifGsv0xHAg"));
            n = builder.setAutoCancel(true)
                    .setContent(remoteViews)
                    .setSmallIcon(iconRes)
                    .setCustomBigContentView(remoteViews)
                    .build();
        } else {
            Notification.Builder builder = new Notification.Builder(context);
            builder.setAutoCancel(true)
                    .setContent(remoteViews)
                    .setSmallIcon(iconRes);
            // setCustomBigContentView exists only from N; below it the expanded view comes only
            // from the bigContentView assignment after build.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                builder.setCustomBigContentView(remoteViews);
            }
            n = builder.build();
        }

        // bigContentView is also set directly on API 16 and above.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            n.bigContentView = remoteViews;
        }
        return n;
    }
}
