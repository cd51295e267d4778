/*
 * Answers package questions through one shared lookup that turns the package manager's not-found
 * error into null. Each public method then picks its own fallback instead of throwing: -1, 0 or
 * null for a missing package. The permission hash falls back to the hash of an empty list.
 */
package unnamed;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import java.util.Arrays;

/**
 * Facts about installed packages.
 */
public final class PermissionUtils2 {

    /**
     * flags choose which extra parts the package info carries: 0 for the basic fields, or
     * permissions or signatures for the two methods that need them.
     */
    private static PackageInfo info(Context context, String packageName, int flags) {
        try {
            return context.getPackageManager().getPackageInfo(packageName, flags);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    public static boolean isInstalled(Context context, String packageName) {
        return info(context, packageName, 0) != null;
    }

    /**
     * -1 when the package is not installed.
     */
    public static int getInstalledVersion(Context context, String packageName) {
        PackageInfo info = info(context, packageName, 0);
        return info == null ? -1 : info.versionCode;
    }

    public static long getInstallTime(Context context, String packageName) {
        PackageInfo info = info(context, packageName, 0);
        // lastUpdateTime is the last install or update time in milliseconds. 0 stands for not
        // installed.
        return info == null ? 0 : info.lastUpdateTime;
    }

    /**
     * A hash of this app's requested permissions.
     */
    public static String getPermissionHash(Context context) {
        PackageInfo info = info(context, context.getPackageName(), PackageManager.GET_PERMISSIONS);
        // The array is cloned before sorting so the package info's own array keeps its order.
        // Sorting makes the hash independent of the order in which permissions are listed.
        String[] permissions = info == null || info.requestedPermissions == null ? new String[0] : info.requestedPermissions.clone();
        Arrays.sort(permissions);
        // For example, [B, A] and [A, B] both sort to [A, B] and give the same hex string.
        return Integer.toHexString(Arrays.hashCode(permissions));
    }

    /**
     * The package's signing certificates as characters; null when it is not installed.
     */
    public static String getSignature(Context context, String packageName) {
        PackageInfo info = info(context, packageName, PackageManager.GET_SIGNATURES);
        return info == null || info.signatures == null ? null : CrashUtils.getSignatureString(info.signatures);
    }
}
