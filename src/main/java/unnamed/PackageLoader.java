/*
 * Builds an InstalledPackage for one package name by joining the stored PackageRecord with the
 * device's PackageInfo. It then queues the result with UpdateManager and returns the two objects
 * as a pair.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.util.Pair;

@SuppressLint("LongLogTag")
public class PackageLoader {
    public PackageLoader() {
    }

    public static Pair<InstalledPackage, PackageRecord> loadPackage(Context context, String pkgName) {
        // This call sits outside the try, so an exception from loadRecord reaches the caller
        // instead of turning into null.
        PackageRecord record = PackageUtils.loadRecord(context, pkgName);

        try {
            // getPackageInfo throws when the package is not installed. The catch turns that, or
            // any later failure including one from enqueueUpdate, into a null return.
            PackageInfo info = context.getPackageManager().getPackageInfo(pkgName, 0);
            String key = PackageUtils.buildKey(record);
            InstalledPackage installed = new InstalledPackage(key,
                    pkgName,
                    record.versionCode,
                    record.label,
                    record.flags,
                    record.alias,
                    record.source,
                    record.category,
                    record.versionName,
                    record.description,
                    record.iconUrl,
                    record.thumbnailUrl,
                    record.mimeType,
                    record.group,
                    record.prefixedName,
                    record.owner,
                    record.token,
                    record.host,
                    record.path,
                    record.query,
                    record.updatedTime,
                    info);
            UpdateManager.getInstance().enqueueUpdate(context, installed);
            return new Pair<>(installed, record);

        } catch (Exception exception) {
            return null;
        }
    }
}
