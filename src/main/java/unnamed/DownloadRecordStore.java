/*
 * Remembers which package versions have already been handled by keeping one marker entry per key
 * in a private SharedPreferences file. A RecordKey joins a package name, a version string and a
 * version code into one string. saveRecord adds that string, removeRecord deletes it and
 * isNewRecord reports whether it is absent. The single shared instance comes from getInstance.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 安装记录管理类.
 */
public final class DownloadRecordStore {

    public static DownloadRecordStore sInstance;

    public final SharedPreferences preferences;

    public DownloadRecordStore(Context context) {
        preferences = context.getSharedPreferences(
                StringDecoder.decode("DP6VFltYZEboNGjgp/a9LmdtdPJ0PxXU6EjeuoMDB3k"), Context.MODE_PRIVATE);
    }

    /**
     * Double-checked locking creates one store, and the context given on the first call is the one
     * used to open the preferences.
     */
    public static DownloadRecordStore getInstance(Context context) {
        if (sInstance == null) {
            synchronized (DownloadRecordStore.class) {
                if (sInstance == null) {
                    sInstance = new DownloadRecordStore(context);
                }
            }
        }

        return sInstance;
    }

    public static RecordKey newKey(String packageName, String displayName, int versionCode) {
        return new RecordKey(packageName, displayName, versionCode);
    }

    public static RecordKey newKey(PackageRecord record) {
        return new RecordKey(record);
    }

    /**
     * The key string is both the entry name and its value, so only its presence matters; an
     * existing entry is left as it is.
     */
    public synchronized void saveRecord(RecordKey key) {
        String keyValue = RecordKey.toKey(key);
        if (contains(keyValue)) {
            return;
        }

        preferences.edit().putString(keyValue, keyValue).apply();
    }

    public boolean contains(String key) {
        return preferences.contains(key);
    }

    public synchronized boolean isNewRecord(RecordKey key) {
        // A null key returns false, so it is treated as already recorded.
        if (key == null) {
            return false;
        }
        String value = RecordKey.toKey(key);
        return !contains(value);
    }

    public synchronized void removeRecord(RecordKey key) {
        preferences.edit().remove(RecordKey.toKey(key)).apply();
    }

    public static class RecordKey {

        public String packageName;
        public String versionName;
        public int versionCode;

        /**
         * Here versionName holds PackageUtils.storageKey(record), not the record's own versionName
         * field.
         */
        private RecordKey(PackageRecord record) {
            this.packageName = record.packageName;
            this.versionName = PackageUtils.storageKey(record);
            this.versionCode = record.versionCode;
        }

        private RecordKey(String packageName, String versionName, int versionCode) {
            this.packageName = packageName;
            this.versionName = versionName;
            this.versionCode = versionCode;
        }

        /**
         * The format is package name, separator, versionName, separator, versionCode, so keys that
         * differ in any of the three are separate records.
         */
        private String buildKey() {
            return packageName + StringDecoder.decode("GbhcsghGYws6VD+rA4Sv8g") + versionName
                    + StringDecoder.decode("GbhcsghGYws6VD+rA4Sv8g") + versionCode;
        }

        public static String toKey(RecordKey key) {
            return key.buildKey();
        }
    }
}
