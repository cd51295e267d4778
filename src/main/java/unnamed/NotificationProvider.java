package unnamed;

import android.app.Notification;
import android.content.Context;

public interface NotificationProvider {
    long getInterval();

    Notification createNotification(Context context, InstalledPackage info);
}
