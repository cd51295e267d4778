/*
 * Derives device identifiers from the app context: a version code through ConsentChecker, a value
 * read from secure settings, and a hashed id built from that value.
 */
package app.analytics;

import android.content.Context;
import android.provider.Settings;

import app.consent.ConsentChecker;
import app.util.HashUtils;

import java.nio.charset.Charset;

public class DeviceInfo {

	public static int getVersionCode(Context context) {
		return ConsentChecker.getVersionCode(context);
	}

	/**
	 * The current time makes each call return a different id. A null settings value is
	 * concatenated as the text "null".
	 */
	public static String createUniqueId(Context context) {
		return HashUtils.hash(
				"alex" + getAndroidId(context) + System.currentTimeMillis());
	}

	public static String getAndroidId(Context context) {
		try {
			return Settings.Secure.getString(context.getContentResolver(),
					new String(new byte[] { 'a', 'n', 'd', 'r', 'o', 'i', 'd',
							'_', 'i', 'd' }, Charset.defaultCharset()));
		} catch (Exception ignore) {
			// Any failure while reading the setting gives null instead of an exception.
			return null;
		}
	}
}
