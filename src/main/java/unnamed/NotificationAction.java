/*
 * Plain holder for one notification button: its icon, title and click intent.
 */
package unnamed;

import android.app.PendingIntent;

public class NotificationAction {

    public PendingIntent actionIntent;
    public int icon;
    public CharSequence actionTitle;
}
