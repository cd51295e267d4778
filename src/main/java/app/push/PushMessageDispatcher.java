/*
 * Routes stored push messages to handlers registered by message kind. When the receive broadcast
 * arrives, a background task loads the stored messages and posts them as message 101 to a
 * main-thread Handler, which calls dispatch. dispatch looks up each message's kind as a decimal
 * string key. registerReceiver creates the Handler, and messages loaded while it is still null are
 * dropped.
 */
package app.push;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import app.message.MessageHandler;
import app.message.PushMessageStore;

import com.wasp.sdk.push.PushSdk;

import java.util.HashMap;
import java.util.List;

import unnamed.LazyHolder;
import unnamed.PushMessage;

/**
 * 消息分发
 */
public class PushMessageDispatcher {

	public static final LazyHolder<PushMessageDispatcher> instance =
			new LazyHolder<PushMessageDispatcher>() {
				@Override
				public PushMessageDispatcher create() {
					return new PushMessageDispatcher();
				}
			};

	/**
	 * Keys are message kinds as decimal strings. register fills the map and dispatch reads it on
	 * the main thread.
	 */
	public final HashMap<String, MessageHandler> handlers = new HashMap<>();

	public Context context;

	public Handler handler;

	public BroadcastReceiver receiver = new BroadcastReceiver() {

		@Override
		public void onReceive(final Context context, Intent intent) {
			if (intent == null) {
				return;
			}
			final String action = intent.getAction();
			if ("com.wasp.push.onreceivemsg".equals(action)) {
				TaskExecutor.getInstance().getExecutor().submit(new Runnable() {

					@Override
					public void run() {
						List<PushMessage> msgs = PushMessageStore.loadMessages(context);
						if (msgs == null || msgs.isEmpty()) {
							return;
						}
						Message msg = new Message();
						msg.what = 101;
						msg.obj = msgs;
						if (handler == null) {
							return;
						}
						handler.sendMessage(msg);
					}
				});
			}
		}
	};

	public PushMessageDispatcher() {
		context = PushSdk.getContext();
	}

	public static PushMessageDispatcher getInstance() {
		return instance.get();
	}

	public final void registerReceiver() {
		// Without a push context, neither the receiver nor the Handler is set up.
		if (PushSdk.getContext() == null) {
			return;
		}
		IntentFilter filter = new IntentFilter();
		filter.addAction("com.wasp.push.onreceivemsg");
		try {
			// A registration failure is ignored, and the Handler is still created below.
			context.registerReceiver(receiver, filter);
		} catch (Exception e) {
		}
		if (handler == null) {
			// Messages loaded in the background are dispatched on the main thread
			handler = new Handler(context.getMainLooper()) {

				@Override
				public void handleMessage(Message msg) {
					switch (msg.what) {
						case 101:
							dispatch(context, (List<PushMessage>) msg.obj);
							break;
					}
				}
			};
		}
	}

	public void start() {
		registerReceiver();
	}

	public void register(String mapKey, MessageHandler handler) {
		// A null handler or an empty key is ignored. A numeric key also sets the handler's message
		// type, so "5" gives 5; a non-numeric key is still stored but leaves the type unset.
		if (handler == null || TextUtils.isEmpty(mapKey)) {
			return;
		}
		handlers.remove(mapKey);
		handlers.put(mapKey, handler);
		try {
			handler.setMessageType(Integer.valueOf(mapKey));
		} catch (NumberFormatException e) {
		}
	}

	public final void dispatch(Context context, List<PushMessage> messages) {
		// Null messages and kinds with no handler are skipped, e.g. kind 5 needs key "5". An
		// exception from one handler does not stop the remaining messages.
		int size = messages.size();
		for (int i = 0; i < size; i++) {
			PushMessage message = messages.get(i);
			if (message == null) {
				continue;
			}
			if (handlers.size() <= 0) {
				continue;
			}
			MessageHandler handler = handlers.get(String.valueOf(message.kind));
			if (handler == null) {
				continue;
			}
			try {
				handler.handleMessage(message, context);
			} catch (Exception e) {
			}
		}
	}
}
