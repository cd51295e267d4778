/*
 * Checks a permission for a pid and uid in two stages: the platform permission check, then the app
 * op mapped to that permission, noted on behalf of a package. Returns PERMISSION_GRANTED,
 * PERMISSION_DENIED, or -2 when the permission is held but the app op is not allowed; the two
 * helpers supply the current process or the binder caller.
 */
package unnamed;

import android.app.AppOpsManager;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Binder;
import android.os.Process;

import androidx.core.app.AppOpsManagerCompat;

public final class PermissionChecker2 {

    public static int checkPermission(Context context, String permission,
            int pid, int uid, String packageName) {
        if (context.checkPermission(permission, pid, uid) == PackageManager.PERMISSION_DENIED) {
            return PackageManager.PERMISSION_DENIED;
        }

        // A permission with no app op is granted once the platform check passes.
        String op = AppOpsManagerCompat.permissionToOp(permission);
        if (op == null) {
            return PackageManager.PERMISSION_GRANTED;
        } else {
            if (packageName == null) {
                // Without a package name, the first package sharing the uid is used; a uid with no
                // packages is denied.
                String[] packageNames = context.getPackageManager()
                        .getPackagesForUid(uid);
                if (packageNames == null || packageNames.length <= 0) {
                    return PackageManager.PERMISSION_DENIED;
                }
                packageName = packageNames[0];
            }

            // Any mode other than MODE_ALLOWED, such as ignored or errored, yields -2.
            if (AppOpsManagerCompat.noteProxyOpNoThrow(context, op, packageName)
                    != AppOpsManager.MODE_ALLOWED) {
                // denied by app op
                return -2;
            }
        }

        return PackageManager.PERMISSION_GRANTED;
    }


    public static int checkOwnPermission(Context context, String permission) {
        return checkPermission(context, permission, Process.myPid(), Process.myUid(),
                context.getPackageName());
    }


    public static int checkCallingPermission(Context context, String permission) {
        final String packageName;
        // The package name is known only when the caller is this process; for other callers
        // checkPermission looks it up from the uid.
        if (Binder.getCallingPid() == Process.myPid()) {
            packageName = context.getPackageName();
        } else {
            packageName = null;
        }
        return checkPermission(context, permission,
                Binder.getCallingPid(), Binder.getCallingUid(), packageName);
    }
}
