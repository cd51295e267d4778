/*
 * Plain holder of notification channel settings and icon resource ids, with fields only and no
 * behavior.
 */
package unnamed;

import android.app.NotificationChannel;

public class ChannelConfig {
	public int importance;
	public String channelName;
	public NotificationChannel notificationChannel;
	public String channelId;
	public int smallIconResId;
	public int largeIconResId;

	public int lockscreenVisibility;

}
