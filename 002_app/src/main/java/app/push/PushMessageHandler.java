package app.push;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import app.notification.NotificationHelper;
import app.message.MessageHandler;
import app.message.PushMessageStore;
import app.model.PushMessage;
import app.model.PushMessageInfo;
import app.parser.PushMessageParser;

import com.wasp.sdk.push.PushSdk;

/**
 * Logs receipt of each push, then shows a notification unless shouldSkip returns true.
 */
public class PushMessageHandler extends MessageHandler {

	@Override
	public boolean handleMessage(PushMessage push, Context context) {
		if (push == null || TextUtils.isEmpty(push.content)) return false;

		PushMessageInfo msgInfo = PushMessageParser.parse(push.content);
		Bundle bundle = new Bundle();
		bundle.putString("name_s", "_push");
		bundle.putString("action_s", "push_receive_message");
		bundle.putString("trigger_s", push.trigger);
		bundle.putString("type_s", "" + msgInfo.getType());
		bundle.putString("url_s", msgInfo.getUrl());
		// The receipt stat is sent before shouldSkip runs, so skipped messages are still counted.
		PushSdk.getAlexLogWatcher().onStats(67244405, bundle);

		if (shouldSkip(context, push, msgInfo)) {
			return false;
		}
		NotificationHelper.show(context, msgInfo, push.trigger);
		// A message is marked handled only after its notification is shown. Skipped messages are
		// not marked.
		PushMessageStore.markHandled(context, push);
		return true;
	}

	// Returns true to skip the default notification; this class has no implementation of its own
	public boolean shouldSkip(Context context, PushMessage push, PushMessageInfo msgInfo) {
		throw null;
	}
}
