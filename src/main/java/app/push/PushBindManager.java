/*
 * Binds the push token to the server once per app version and bind interval. register sets the
 * context, listens for screen-on to retry while unbound, and makes a first bind attempt on a
 * background thread. bindIfNeeded checks, in order, the channel id, the bound flag, an app version
 * change, a locally stored bound token and the bind interval, and only then takes the pending
 * token from PushTokenStore. bindToServer records the attempt time; on success it moves the token
 * from pending to _fcm_token with the current version code. The bound flag is written by server
 * callbacks and read by the receiver and background tasks.
 */
package app.push;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;

import app.base.AppContext;
import app.device.AppVersionUtil;
import app.message.PushMessageStore;
import app.token.PushTokenStore;
import app.pushstore.PushPrefs;
import app.core.TaskUtil;

import com.wasp.sdk.push.PushSdk;
import com.wasp.sdk.push.PushSdkProp;

import org.json.JSONObject;

import unnamed.AppMetaDataReader;
import unnamed.LazyHolder;
import unnamed.SimpleResultHandler;

/**
 * 绑定管理
 */
public class PushBindManager {

	public static final LazyHolder<PushBindManager> instance = new LazyHolder<PushBindManager>() {

		@Override
		public PushBindManager create() {
			return new PushBindManager();
		}
	};

	public Bundle bundle;

	/**
	 * Set true only by a successful server bind and reset on any failure; screen-on retries only
	 * while it is false.
	 */
	public boolean bound = false;

	public BroadcastReceiver screenReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			if (intent == null) {
				return;
			}
			String action = intent.getAction();
			if (Intent.ACTION_SCREEN_ON.equals(action)) {
				if (!bound) {
					bindIfNeeded();
				}
			}
		}
	};

	public Context context;

	public PushBindManager() {
	}

	public static PushBindManager getInstance() {
		return instance.get();
	}

	public void register() {
		// The context must be set here before bindIfNeeded runs, since every prefs read and write
		// uses it.
		context = PushSdk.getContext();
		IntentFilter filter = new IntentFilter();
		filter.addAction("com.wasp.push.onreceivemsg");
		filter.addAction(Intent.ACTION_SCREEN_ON);
		try {
			context.registerReceiver(screenReceiver, filter);
		} catch (Exception e) {
		}

		TaskExecutor.getInstance().getExecutor().submit(new Runnable() {

			@Override
			public void run() {
				// TaskUtil.init runs before the first bind attempt in the same task.
				TaskUtil.init();
				bindIfNeeded();
			}
		});
	}

	public Bundle getBundle() {
		return bundle;
	}

	public final void reportBindError() {
		Bundle bd = new Bundle();
		bd.putString("name_s", "_push");
		bd.putString("action_s", "bind");
		bd.putString("result_code_s", "error");
		PushSdk.getAlexLogWatcher().onStats(67244405, bd);
	}

	public final void bindIfNeeded() {
		// Without a channel id no bind is ever attempted.
		if (TextUtils.isEmpty(AppMetaDataReader.getChannelId())) {
			return;
		}
		if (bound) return;
		String fcmToken = PushPrefs.getString(context, "_fcm_token");
		String vc = PushPrefs.getString(context, "_vc");
		boolean needDel = false;
		if (!TextUtils.isEmpty(vc)) {
			int code = AppContext.getVersionCode();
			// An empty _vc, meaning no successful bind yet, never forces a rebind.
			needDel = code != Integer.parseInt(vc);
		}
		// The app version changed since the last bind: rebind the stored token
		if (needDel) {
			// Moves the old token back to pending so getToken below can rebind it; after a failed
			// rebind _fcm_token is already empty and the pending token stays. Clearing _bind_time
			// makes isBindExpired read it as 0.
			if (!TextUtils.isEmpty(fcmToken)) PushTokenStore.saveToken(context, fcmToken);
			PushPrefs.putString(context, "_fcm_token", "");
			PushPrefs.putString(context, "_bind_time", "");
			fcmToken = null;
		}
		// A token already bound on this version reports "local" and stops. The bound flag stays
		// false, so each screen-on repeats this check.
		if (!TextUtils.isEmpty(fcmToken)) {
			Bundle bd = new Bundle();
			bd.putString("name_s", "_push");
			bd.putString("action_s", "bind");
			bd.putString("result_code_s", "local");
			PushSdk.getAlexLogWatcher().onStats(67244405, bd);
			return;
		}
		// The server is tried again only after the bind interval has passed since the last
		// attempt.
		if (!isBindExpired()) {
			return;
		}
		String newToken = PushTokenStore.getToken(context);
		if (!TextUtils.isEmpty(newToken)) {
			bindToServer(newToken);
		}
	}

	public void bindToServer(final String token) {
		if (TextUtils.isEmpty(token)) return;
		TaskExecutor.getInstance().getExecutor().submit(new Runnable() {

			@Override
			public void run() {
				// The time is written before the request, so failed attempts also wait a full
				// interval.
				PushPrefs.putString(context, "_bind_time",
						String.valueOf(System.currentTimeMillis()));
				PushMessageStore.registerToken(context, AppMetaDataReader.getChannelId(), token,
						new SimpleResultHandler(context) {

							@Override
							public void handleSuccess(int resCode, String message, JSONObject result,
									Bundle bundle) {
								// Only result code 0 counts as bound; any other code is treated
								// like a failure.
								if (resCode == 0) {
									// The pending token is cleared and the bound token is stored
									// with the current version, which is what the local and
									// version checks read next time.
									PushTokenStore.saveToken(getContext(), "");
									PushPrefs.putString(getContext(), "_fcm_token",
											token);
									PushPrefs.putString(getContext(), "_vc", ""
											+ AppVersionUtil.getVersionCode(getContext()));
									bound = true;
									Bundle bd = new Bundle();
									bd.putString("name_s", "_push");
									bd.putString("action_s", "bind");
									bd.putString("result_code_s", "server");
									PushSdk.getAlexLogWatcher().onStats(67244405, bd);
								} else {
									bound = false;
									reportBindError();
								}
							}

							@Override
							public void handleFailure(Exception e) {
								bound = false;
								reportBindError();
							}
						});

			}
		});
	}

	public final boolean isBindExpired() {
		long now = System.currentTimeMillis();
		long lastBindTime = 0;
		try {
			// A missing or non-numeric value makes Long.valueOf throw, and the time stays 0, so
			// the bind counts as expired.
			lastBindTime = Long.valueOf(PushPrefs.getString(context, "_bind_time"));
		} catch (NumberFormatException e) {
		}
		int expireHour = PushSdkProp.getInstance().getBindIntervalHours();
		// A bind time in the future also counts as expired. With 24 hours the limit is 86,400,000
		// ms.
		boolean isExpired =
				now < lastBindTime || (now - lastBindTime > expireHour * 60 * 60 * 1000);
		return isExpired;
	}
}
