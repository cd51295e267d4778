/*
 * Builds an update notification that shows the title, content, icon and an optional large image.
 * One custom layout serves as both the collapsed and the expanded view. It reuses loadIcon from
 * SimpleNotification, so the constructor icon wins over one looked up by URL. It posts on the
 * "nox" channel that NotificationHelper creates on Android O and later.
 */
package app.notification;

import android.annotation.SuppressLint;
import android.app.Notification;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Build;
import android.widget.RemoteViews;

import androidx.core.app.NotificationCompat;

import app.core.UpdateManager;
import app.model.UpdateInfo;

import com.nox.R;

@SuppressLint("LongLogTag")
public class BigPictureNotification extends SimpleNotification {
    /**
     * May be null; the large image view then keeps what the layout defines.
     */
    public final Bitmap largeImage;

    public BigPictureNotification(long id, Bitmap icon, Bitmap largeImage) {
        super(id, icon);
        this.largeImage = largeImage;
    }

    @Override
    public Notification buildNotification(Context context, UpdateInfo info) {
        final RemoteViews remoteViews = new RemoteViews(context.getPackageName(), R.layout.nox_notification_big_picture);
        remoteViews.setTextViewText(R.id.app_update_notification_title, info.title);
        remoteViews.setTextViewText(R.id.app_update_notification_content, info.content);

        // Null when there is neither a constructor icon nor a cached bitmap; the layout's own icon
        // then stays.
        final Bitmap icon = loadIcon(context, info.iconUrl);
        if (icon != null) {
            remoteViews.setImageViewBitmap(R.id.app_update_notification_icon, icon);
        }
        if (largeImage != null) {
            remoteViews.setImageViewBitmap(R.id.app_update_notification_large_image, largeImage);
        }

        Notification notification;
        // From Android O a channel id is required, so the builder gets "nox". Older versions use
        // the constructor without a channel.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            notification = new NotificationCompat.Builder(context, "nox")
                    .b(true)
                    .a(remoteViews)
                    .a(UpdateManager.getInstance().getConfig().getNotificationIconRes())
                    .b(remoteViews)
                    .c();
        } else {
            notification = new NotificationCompat.Builder(context)
                    .b(true)
                    .a(remoteViews)
                    .a(UpdateManager.getInstance().getConfig().getNotificationIconRes())
                    .b(remoteViews)
                    .c();
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            // Setting the same RemoteViews as bigContentView lets the expanded form show the large
            // image. The field exists only from Jelly Bean on.
            notification.bigContentView = remoteViews;
        }
        return notification;
    }
}
