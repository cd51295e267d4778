/*
 * Handles one push message. It parses the content into a notification config and reports a receive
 * event; unless the host's interceptor claims the message, it shows the notification and marks the
 * message handled. It returns false for a null message, empty content or an intercepted message.
 */
package app.push;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import app.message.MessageHandler;
import app.message.PushMessageStore;

import com.wasp.sdk.push.PushSdk;

import unnamed.NotificationConfig;
import unnamed.NotificationHelper3;
import unnamed.PushInterceptor;
import unnamed.PushMessage;
import unnamed.PushMessageParser;

public class PushMessageHandler extends MessageHandler {

	@Override
	public boolean handleMessage(PushMessage push, Context context) {
		if (push == null || TextUtils.isEmpty(push.content)) return false;

		NotificationConfig msgInfo = PushMessageParser.parse(push.content);
		Bundle bundle = new Bundle();
		bundle.putString("name_s", "_push");
		bundle.putString("action_s", "push_receive_message");
		bundle.putString("trigger_s", push.msgId);
		bundle.putString("type_s", "" + msgInfo.getIconResId());
		bundle.putString("url_s", msgInfo.getImageUrl());
		// The receive event is reported before the interception check, so intercepted messages are
		// counted too.
		PushSdk.getAlexLogWatcher().onStats(67244405, bundle);

		if (shouldSkip(context, push, msgInfo)) {
			return false;
		}
		NotificationHelper3.handleMessage(context, msgInfo, push.msgId);
		// The message is marked handled only after the notification is shown; this method leaves
		// intercepted ones unmarked.
		PushMessageStore.markHandled(context, push);
		return true;
	}

	// Returns true to skip the default notification: the host's interceptor decides
	public boolean shouldSkip(Context context, PushMessage push, NotificationConfig msgInfo) {
		PushInterceptor interceptor = PushSdk.getInterceptor();
		return interceptor != null && interceptor.intercept(context, push, msgInfo);
	}
}
