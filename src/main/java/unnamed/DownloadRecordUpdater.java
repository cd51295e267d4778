/*
 * Marks or unmarks one package version in DownloadRecordStore. It loads the package record and,
 * when the given version code differs, rebuilds the record with that code so storageKey is
 * computed for the requested version. It then removes the key when create is true and saves it
 * otherwise.
 */
package unnamed;

import android.content.Context;

public class DownloadRecordUpdater {

    public static void updateVersion(Context context, String filters,
                                     int versionCode, boolean create) {
        DownloadRecordStore store = DownloadRecordStore.getInstance(context);
        PackageRecord record = PackageUtils.getPackageRecord(context, filters);
        if (record.versionCode != versionCode) {
            record = new PackageRecord(filters, record.label, versionCode, record.description,
                    record.flags, record.source, record.versionName, record.alias,
                    record.prefixedName, record.mimeType, record.token, record.owner,
                    record.iconUrl, record.host, record.thumbnailUrl, record.path,
                    record.query, record.group, record.category, record.updatedTime);
        }
        DownloadRecordStore.RecordKey key =
                DownloadRecordStore.newKey(filters, PackageUtils.storageKey(record), versionCode);
        // When create is true the mark is cleared, so isNewRecord returns true for this key again.
        if (create) {
            store.removeRecord(key);
        } else {
            store.saveRecord(key);
        }
    }

}
