/*
 * Reads this app's own package record to get the first install time and the leading bytes of its
 * first signature.
 */
package app.analytics;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.util.Log;

/**
 * 包信息
 */
public class PackageUtils {
	/**
	 * Returns null when the lookup throws, so callers must check for null.
	 */
	public static PackageInfo getPackageInfo2(Context context) {
		PackageInfo pinfo = null;
		try {
			pinfo = context.getPackageManager().getPackageInfo(
					context.getPackageName(), 16384);
		} catch (Exception ex) {
			Log.e("alex.utils.package","",ex);
		}
		return pinfo;
	}

	public static long getFirstInstallTime(Context context) {
		PackageInfo pinfo = getPackageInfo2(context);
		// 0 means the package info could not be read.
		return pinfo != null ?  pinfo.firstInstallTime : 0;
	}
	/**
	 * Copies the first 16 bytes of the first signature's encoded form. Returns null when the
	 * signatures array is null or the package is not found.
	 */
	public static byte[] getSignatureHash(Context context) {
		final int HASH_BYTES = 16;
		try {
			byte[] result = new byte[HASH_BYTES];
			PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES);
			Signature[] signatures = info.signatures;
			if (signatures != null) {
				System.arraycopy(signatures[0].toByteArray(), 0 , result, 0, HASH_BYTES);
				return result;
			}
		} catch (PackageManager.NameNotFoundException e) {
			Log.e("alex.utils.package", "getSignHash: ", e);
		}
		return null;
	}
}
