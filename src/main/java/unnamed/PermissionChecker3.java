/*
 * Wraps PackageManager.checkPermission so that any Throwable, including one from a null manager,
 * gives the same result as a denied permission.
 */
package unnamed;

import android.content.pm.PackageManager;

public class PermissionChecker3 {
    // Returns -1 if the package manager throws
    public static int checkPermission(String permission, String packageName, PackageManager packageManager) {
        // -1 is the value of PackageManager.PERMISSION_DENIED.
        int result = -1;

        try {
            result = packageManager.checkPermission(permission, packageName);
        } catch (Throwable e) {
        }

        return result;
    }
}
