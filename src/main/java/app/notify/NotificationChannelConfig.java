/*
 * Groups a request code, channel id, channel and importance together.
 */
package app.notify;

import android.app.NotificationChannel;

public class NotificationChannelConfig {
    public int requestCode;
    public String channelId;
    public NotificationChannel channel;
    public int importance;
}
