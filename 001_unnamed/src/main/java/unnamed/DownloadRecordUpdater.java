package unnamed;

import android.content.Context;

public class DownloadRecordUpdater {

    public static void updateVersion(Context context, String filters,
                                     int versionCode, boolean create) {
        DownloadRecordStore store = DownloadRecordStore.getInstance(context);
        PackageRecord record = PackageUtils.getPackageRecord(context, filters);
        if (record.versionCode != versionCode) {
            record = new PackageRecord(filters, record.label, versionCode, record.checksum,
                    record.flags, record.fileSize, record.downloadUrl,
                    record.minSdk, record.iconUrl, record.apkPath, record.channel,
                    record.language, record.country, record.priority, record.status,
                    record.rank, record.category, record.description, record.extra, record.ext);
        }
        DownloadRecordStore.RecordKey key =
                DownloadRecordStore.newKey(filters, PackageUtils.storageKey(record), versionCode);
        if (create) {
            store.removeRecord(key);
        } else {
            store.saveRecord(key);
        }
    }

}
