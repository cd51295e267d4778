package unnamed;

import android.content.Context;

/**
 * When the user last chose to update a package, and how often.
 */
public final class InstallRecords {

    public static void record(Context context, String packageName) {
        StorageCleaner.putLong(context, PackageUtils.storageKey(packageName), "installClickTime", System.currentTimeMillis());
        StorageCleaner.putInt(context, PackageUtils.storageKey(packageName), "installClicks",
                StorageCleaner.getInt(context, PackageUtils.storageKey(packageName), "installClicks", 0) + 1);
    }
}
