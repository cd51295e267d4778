package unnamed;

import android.content.Context;

/**
 * Stored package records: one StorageCleaner store per package. The download fields are written
 * under the names DownloadTaskManager reads (flags, title, file name part, url, checksum).
 */
public final class PackageUtils {
    private static final String KEY = "key";

    public static String storageKey(String packageName) {
        return packageName;
    }

    public static String storageKey(PackageRecord record) {
        return buildKey(record);
    }

    public static String getKeyForPackage(String packageName) {
        return storageKey(packageName);
    }

    /**
     * Identifies one published version of a package: a changed key means a new record.
     */
    public static String buildKey(PackageRecord record) {
        return record.packageName + "_" + record.versionCode + "_" + record.updatedTime;
    }

    public static String loadKeyForPackage(Context context, String packageName) {
        return StorageCleaner.getString(context, storageKey(packageName), KEY, null);
    }

    public static void saveRecord(Context context, PackageRecord r) {
        String s = storageKey(r.packageName);
        StorageCleaner.clear(context, s);
        StorageCleaner.putString(context, s, KEY, buildKey(r));
        StorageCleaner.putInt(context, s, "versionCode", r.versionCode);
        StorageCleaner.putString(context, s, "description", r.description);
        StorageCleaner.putString(context, s, "source", r.source);
        StorageCleaner.putString(context, s, "alias", r.alias);
        StorageCleaner.putString(context, s, "prefixedName", r.prefixedName);
        StorageCleaner.putString(context, s, "mimeType", r.mimeType);
        StorageCleaner.putString(context, s, "owner", r.owner);
        StorageCleaner.putString(context, s, "iconUrl", r.iconUrl);
        StorageCleaner.putString(context, s, "host", r.host);
        StorageCleaner.putString(context, s, "thumbnailUrl", r.thumbnailUrl);
        StorageCleaner.putString(context, s, "query", r.query);
        StorageCleaner.putString(context, s, "group", r.group);
        StorageCleaner.putInt(context, s, "category", r.category);
        StorageCleaner.putLong(context, s, "updatedTime", r.updatedTime);
        StorageCleaner.putInt(context, s, StringDecoder.decode("7wZNbdfMkgDMZ3izJDXPBQ"), r.flags);
        StorageCleaner.putString(context, s, StringDecoder.decode("TMQc0S2idthaycYwQ8PFUg"), r.label);
        StorageCleaner.putString(context, s, StringDecoder.decode("p2e87+6Wj5Sv0hA8C7hwIw"), r.versionName);
        StorageCleaner.putString(context, s, StringDecoder.decode("wNebspjD/5a5JnaCjSOKhg"), r.path);
        StorageCleaner.putString(context, s, StringDecoder.decode("/qUQ06CZdBYaQ3PD8EuYdQ"), r.token);
    }

    /**
     * Never null: a package without a stored record gets one with version code -1.
     */
    public static PackageRecord loadRecord(Context context, String packageName) {
        String s = storageKey(packageName);
        return new PackageRecord(packageName,
                StorageCleaner.getString(context, s, StringDecoder.decode("TMQc0S2idthaycYwQ8PFUg"), null),
                StorageCleaner.getInt(context, s, "versionCode", -1),
                StorageCleaner.getString(context, s, "description", null),
                StorageCleaner.getInt(context, s, StringDecoder.decode("7wZNbdfMkgDMZ3izJDXPBQ"), 0),
                StorageCleaner.getString(context, s, "source", null),
                StorageCleaner.getString(context, s, StringDecoder.decode("p2e87+6Wj5Sv0hA8C7hwIw"), null),
                StorageCleaner.getString(context, s, "alias", null),
                StorageCleaner.getString(context, s, "prefixedName", null),
                StorageCleaner.getString(context, s, "mimeType", null),
                StorageCleaner.getString(context, s, StringDecoder.decode("/qUQ06CZdBYaQ3PD8EuYdQ"), null),
                StorageCleaner.getString(context, s, "owner", null),
                StorageCleaner.getString(context, s, "iconUrl", null),
                StorageCleaner.getString(context, s, "host", null),
                StorageCleaner.getString(context, s, "thumbnailUrl", null),
                StorageCleaner.getString(context, s, StringDecoder.decode("wNebspjD/5a5JnaCjSOKhg"), null),
                StorageCleaner.getString(context, s, "query", null),
                StorageCleaner.getString(context, s, "group", null),
                StorageCleaner.getInt(context, s, "category", 0),
                StorageCleaner.getLong(context, s, "updatedTime", 0));
    }

    public static PackageRecord getPackageRecord(Context context, String packageName) {
        return loadRecord(context, packageName);
    }

    public static PackageRecord findRecord(Context context, String packageName) {
        return loadRecord(context, packageName);
    }

    public static int getVersionCode(Context context, String packageName) {
        return StorageCleaner.getInt(context, storageKey(packageName), "versionCode", -1);
    }

    public static int getStoredVersionCode(Context context, String packageName) {
        return getVersionCode(context, packageName);
    }

    public static int getFlags(Context context, String packageName) {
        return StorageCleaner.getInt(context, storageKey(packageName), StringDecoder.decode("7wZNbdfMkgDMZ3izJDXPBQ"), 0);
    }

    public static void removeRecord(Context context, String packageName) {
        StorageCleaner.clear(context, storageKey(packageName));
    }
}
