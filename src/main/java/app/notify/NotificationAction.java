/*
 * Holds one notification button: its icon, label and tap intent.
 */
package app.notify;

import android.app.PendingIntent;

public class NotificationAction {
    public int icon;
    public CharSequence title;
    public PendingIntent pendingIntent;
}
