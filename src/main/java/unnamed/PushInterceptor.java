package unnamed;

import android.content.Context;

/**
 * The host's say over a push message before its notification is posted: true keeps the default
 * notification from showing.
 */
public interface PushInterceptor {
    boolean intercept(Context context, PushMessage message, NotificationConfig notification);
}
