/*
 * Returns the push config's app id as an int; an empty id or one that is not a number gives 0.
 */
package app.push;

import android.text.TextUtils;

import com.wasp.sdk.push.PushSdk;

public class PushAppId {

	public static int getAppIdInt() {
		String appId = PushSdk.getConfig().getAppId();
		if (TextUtils.isEmpty(appId)) {
			appId = "0";
		}
		int out = 0;
		try {
			out = Integer.parseInt(appId);
		} catch (Exception e) {
		}
		return out;
	}
}
