/*
 * Drives the download-and-install flow for packages whose settings are stored in StorageCleaner
 * under a per-package key from PackageUtils.storageKey. Packages are queued in shared pending and
 * install string lists. installPending and tryInstall pass each one through shouldDownload, which
 * checks the record store, installed and cached versions, network, any running download, the file
 * checksum and the failure count before startDownload enqueues the file on the configured
 * Downloader. The download id stored for each package ties together later status queries,
 * cancellation and the failure counter. verifyFile marks a good file as verified and takes its
 * package off the pending list.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.text.TextUtils;
import android.widget.Toast;

import com.sylatec.library.R;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * 下载任务管理器.
 */
@SuppressLint("LongLogTag")
public class DownloadTaskManager {

    public static volatile DownloadTaskManager sInstance;

    public final Context context;

    public DownloadTaskManager(Context context) {
        this.context = context;
    }

    /**
     * Double-checked locking on the volatile field yields one manager, and the context from the
     * first call is kept for all later use.
     */
    public static DownloadTaskManager getInstance(Context context) {
        if (sInstance == null) {
            synchronized (DownloadTaskManager.class) {
                if (sInstance == null) {
                    sInstance = new DownloadTaskManager(context);
                }
            }
        }

        return sInstance;
    }

    /**
     * Returns the expected path of the package file inside the downloader's download directory
     * whether or not the file exists. Returns null when there is no downloader or no file name can
     * be built.
     */
    public File getDownloadFile(String packageName) {
        File result = null;

        Downloader downloader = UpdateManager.getInstance().getConfig().getDownloader();
        if (downloader != null) {
            File dir = new File(downloader.getNeptuneDownloadDir(context));
            if (!TextUtils.isEmpty(buildFileName(packageName))) {
                result = new File(dir, buildFileName(packageName));
            }
        }

        return result;
    }

    /**
     * Returns whether is resume flag.
     * <p>Note : if the flag not found return false.</p>
     */
    public boolean hasResumeFlag(int flag) {
        boolean result = false;

        // This tests bit 0x2: flag 6 gives 6 & 2 = 2, so true; flag 5 gives 0, so false.
        if ((flag & 2) == 2) {
            result = true;
        }

        return result;
    }

    /**
     * Return whether is install flag.
     * <p>Note : if the flag not found return false.</p>
     */
    public boolean hasInstallFlag(int flag) {
        boolean result = false;

        // This tests bit 0x1: flag 0x41 has it, flag 0x40 does not.
        if ((flag & 1) == 1) {
            result = true;
        }

        return result;
    }

    /**
     * Return whether is background flag.
     * <p>Note : if the flag not found return false.</p>
     */
    public boolean hasBackgroundFlag(int flag) {
        boolean result = false;

        // This tests bit 0x40: a flag of 0x43 carries the install, resume and background bits
        // together.
        if ((flag & 0x40) == 0x40) {
            result = true;
        }

        return result;
    }

    /**
     * 开始下载滴安装包.
     */
    public synchronized long startDownload(final String filter, String source) {
        // Returns -1 without enqueueing whenever a precondition fails: no downloader, a denied
        // permission, no stored URL, or no file name that can be built.
        final Downloader downloader = UpdateManager.getInstance().getConfig().getDownloader();
        if (downloader == null) {
            return -1;
        }
        final String key = PackageUtils.storageKey(filter);
        int flag = StorageCleaner.getInt(context, key, StringDecoder.decode("7wZNbdfMkgDMZ3izJDXPBQ"), 0);

        // Bit 0x4 of the stored flags marks an update rather than a first download and chooses
        // which event name is logged.
        final boolean isUpdate = (flag & 4) == 4;
        String url = StorageCleaner.getString(
                context, key, StringDecoder.decode("wNebspjD/5a5JnaCjSOKhg"), null);
        // On Android M and later, a denied runtime permission stops the download: the attempt is
        // logged with result 0 and a toast is posted through Dispatcher.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M
                && context.checkSelfPermission(
                StringDecoder.decode("bIYFdAja1yIfZ5t01Nt09bD2LWU+AfvDIcIQ4gxgHpWm0WLbGGPyMc9WxwTD0u9b"))
                == PackageManager.PERMISSION_DENIED) {
            Analytics.log(67305077, Analytics
                    .build(-1, StringDecoder.decode(isUpdate ? "4If+Z6/gq7XbWNTOSFvqNQ" :
                                    "VQNMrj6A6lw4iP+PONMQPw"),
                            source, url, 0,
                            StringDecoder.decode("EYeL1LwEQmOc2QHWrrU+76bRYtsYY/Ixz1bHBMPS71s")), false);
            Dispatcher.post(new Callable<Object>() {
                @Override
                public Object call() {
                    Toast.makeText(context, R.string.no_write_external_storage_permission,
                            Toast.LENGTH_LONG).show();

                    return null;
                }
            });

            return -1;
        }

        if (TextUtils.isEmpty(url)) {
            return -1;
        }

        final String fileName = buildFileName(filter);
        if (TextUtils.isEmpty(fileName)) {
            return -1;
        }

        // An empty download directory falls back to a fixed default path.
        String savePath = downloader.getNeptuneDownloadDir(context);
        if (TextUtils.isEmpty(savePath)) {
            savePath = StringDecoder.decode("L3iMQNX78ttyZcVmlT/l+Q");
        }

        final String url2 = url;
        final String filePath = new File(savePath, fileName).getAbsolutePath();
        long lastDownloadId = StorageCleaner.getLong(context, key,
                StringDecoder.decode("d3Iz1HoF0F1T7cWuVzRIww"), -1);
        // If the previous download for this package failed, its failure counter goes up by one
        // before the new attempt; shouldDownload stops non-forced retries once the counter reaches
        // 3.
        if (lastDownloadId >= 0 && downloader.queryDownloadStatus(context, lastDownloadId)
                == downloader.statusFailed()) {
            int failedTimes = StorageCleaner.getInt(
                    context, key, StringDecoder.decode("M0RFEyGVhEzpLzdVefQdyg"), 0);
            StorageCleaner.putInt(context, key, StringDecoder.decode("M0RFEyGVhEzpLzdVefQdyg"), ++failedTimes);
        }

        // The same 0x2 bit that hasResumeFlag tests is passed to enqueue as stopOnNetwork.
        boolean stopOnNetwork = (flag & 2) == 2;
        final String title = StorageCleaner.getString(
                context, key, StringDecoder.decode("TMQc0S2idthaycYwQ8PFUg"), null);
        final long downloadId = downloader.enqueue(
                context, url, fileName, title, isUpdate, stopOnNetwork);
        // Storing the new id replaces the old one, so later status checks, cancellation and the
        // failure counter all refer to this attempt.
        StorageCleaner.putLong(context, key, StringDecoder.decode("d3Iz1HoF0F1T7cWuVzRIww"), downloadId);

        downloader.notifyStartDownloadPrepared(downloadId, url);
        final boolean isUpdate2 = isUpdate;
        // One-shot reporter: it copies the task id, URL and update state into fields and ignores
        // callbacks for other tasks. On the first failure or update for its own task, it
        // unregisters itself and logs the result as 0 or 1.
        downloader.addReporter(new TrackingListener.NoOpTrackingListener() {

            public long taskId = downloadId;
            public String url = url2;
            public boolean isUpdate = isUpdate2;

            private void reportResult(long taskId, boolean success) {
                Analytics.log(67305077,
                        Analytics.build(taskId, StringDecoder.decode(isUpdate ?
                                        "4If+Z6/gq7XbWNTOSFvqNQ" :
                                        "VQNMrj6A6lw4iP+PONMQPw"),
                                source, url, (success ? 1 : 0),
                                StringDecoder.decode("8kq/ezc8DQaVKaG8Pp4cCg")), false);
            }

            @Override
            public synchronized void onItemFailed(long taskId, String reason) {
                super.onItemFailed(taskId, reason);

                if (this.taskId == taskId) {
                    downloader.removeReporter(this);
                    reportResult(taskId, false);
                }
            }

            @Override
            public synchronized void onItemUpdated(long taskId, String filePath) {
                super.onItemUpdated(taskId, filePath);

                if (this.taskId == taskId) {
                    downloader.removeReporter(this);
                    reportResult(taskId, true);
                }
            }
        });

        int versionCode = PackageUtils.getVersionCode(context, filter);
        // Logs the start of the download with the saved file path and the package's version code.
        Analytics.log(67305077,
                Analytics.build(downloadId, StringDecoder.decode(isUpdate ?
                                "4If+Z6/gq7XbWNTOSFvqNQ" :
                                "VQNMrj6A6lw4iP+PONMQPw"),
                        source, filePath, versionCode, filter, url), true);

        return downloadId;
    }

    /**
     * 取消下载.
     */
    public void cancelDownload(Context context, String filter) {
        // Does nothing when there is no config, no downloader or no stored download id, or when
        // the last download already failed; otherwise it cancels the stored id. It uses the
        // context argument, not the field.
        if (UpdateManager.getInstance().getConfig() == null) {
            return;
        }
        final Downloader downloader = UpdateManager.getInstance().getConfig().getDownloader();
        if (downloader == null) {
            return;
        }

        final String key = PackageUtils.storageKey(filter);
        long downloadId = StorageCleaner.getLong(context, key,
                StringDecoder.decode("d3Iz1HoF0F1T7cWuVzRIww"), -1);

        if (downloadId < 0) {
            return;
        }

        int status = downloader.queryDownloadStatus(context, downloadId);
        if (status == downloader.statusFailed()) {
            return;
        }

        downloader.cancel(context, downloadId);
    }

    /**
     * 将包名保存到本地等待列表.
     */
    public synchronized void addPending(String filter) {
        if (TextUtils.isEmpty(filter)) {
            return;
        }

        // The package is added once to the pending list and once to the install list, both kept in
        // the same StorageCleaner group; a missing list starts empty.
        List<String> pending = StorageCleaner.getStringList(
                context, StringDecoder.decode("Y467JKw1iIvjh3URbdzHOA"),
                StringDecoder.decode("sXyzsdyP8Z3nGgHglwu10A"));
        if (pending == null) {
            pending = new ArrayList<String>();
        }
        if (!pending.contains(filter)) {
            pending.add(filter);
        }
        StorageCleaner.putStringList(
                context, StringDecoder.decode("Y467JKw1iIvjh3URbdzHOA"),
                StringDecoder.decode("sXyzsdyP8Z3nGgHglwu10A"), pending);

        List<String> installsList = StorageCleaner.getStringList(
                context, StringDecoder.decode("Y467JKw1iIvjh3URbdzHOA"),
                StringDecoder.decode("odzYtLqu2GoJFB7cFj9eHw"));
        if (installsList == null) {
            installsList = new ArrayList<String>();
        } else {
            // The install list is copied before it is changed, and the copy is what gets written
            // back.
            installsList = new ArrayList<String>(installsList);
        }

        if (!installsList.contains(filter)) {
            installsList.add(filter);
        }
        StorageCleaner.putStringList(
                context, StringDecoder.decode("Y467JKw1iIvjh3URbdzHOA"),
                StringDecoder.decode("odzYtLqu2GoJFB7cFj9eHw"), installsList);
    }

    public synchronized void addPendingList(List<PackageRecord> records) {
        if (records == null || records.isEmpty()) {
            return;
        }

        List<String> pending = StorageCleaner.getStringList(
                context, StringDecoder.decode("Y467JKw1iIvjh3URbdzHOA"),
                StringDecoder.decode("sXyzsdyP8Z3nGgHglwu10A"));
        if (pending == null) {
            pending = new ArrayList<String>();
        }

        for (PackageRecord record : records) {
            if (!pending.contains(record.packageName)) {
                pending.add(record.packageName);
            }
        }
        StorageCleaner.putStringList(
                context, StringDecoder.decode("Y467JKw1iIvjh3URbdzHOA"),
                StringDecoder.decode("sXyzsdyP8Z3nGgHglwu10A"), pending);

        List<String> installs = StorageCleaner.getStringList(
                context, StringDecoder.decode("Y467JKw1iIvjh3URbdzHOA"),
                StringDecoder.decode("odzYtLqu2GoJFB7cFj9eHw"));
        if (installs == null) {
            installs = new ArrayList<String>();
        } else {
            installs = new ArrayList<String>(installs);
        }

        // Every pending entry is merged into the install list, including entries from earlier
        // calls, not only the names from records.
        for (String filter : pending) {
            if (!installs.contains(filter)) {
                installs.add(filter);
            }
        }

        StorageCleaner.putStringList(
                context, StringDecoder.decode("Y467JKw1iIvjh3URbdzHOA"),
                StringDecoder.decode("odzYtLqu2GoJFB7cFj9eHw"), installs);
    }

    public synchronized void tryInstall(String filter,
                                        int versionCode, int flag, String reason) {
        // Packages with the background flag are not started here. The install flag is required,
        // and shouldDownload is called with calledInActive false, so the Wi-Fi rule for the resume
        // flag does not apply.
        if (hasBackgroundFlag(flag)) {
            return;
        }

        if (hasInstallFlag(flag) && shouldDownload(filter, versionCode, false, false)) {
            // A SecurityException from startDownload is dropped, so one package failing this way
            // does not stop installAll from trying the rest.
            try {
                startDownload(filter, reason);
            } catch (SecurityException exc) {
                /*
                 * Ignores.
                 */
            }
        }
    }

    public synchronized void installAll(List<PackageRecord> packages, String reason) {
        for (PackageRecord record : packages) {
            tryInstall(record.packageName, record.versionCode,
                    record.flags, reason);
        }
    }

    /**
     * 检测是否应该进行下载.
     */
    public boolean shouldDownload(
            String filter, int versionCode, boolean forceDownload) {
        // Treats the call as active, so the resume flag limits downloads to Wi-Fi.
        return shouldDownload(filter, versionCode, forceDownload, true);
    }

    public boolean shouldDownload(
            String filter, int versionCode,
            boolean forceDownload, boolean calledInActive) {
        PackageRecord record = PackageUtils.getPackageRecord(context, filter);

        // The record key comes from the stored package record, so a version already saved in
        // DownloadRecordStore returns false here.
        DownloadRecordStore.RecordKey key = DownloadRecordStore.newKey(record);
        /*
         * if already recorded.
         */
        if (!DownloadRecordStore.getInstance(context).isNewRecord(key)) {
            return false;
        }

        // For this app's own package, the requested version must be newer than both the installed
        // version and any downloaded archive. Example: requested 12, installed 11, cached archive
        // 12 gives 12 <= 12, so false.
        if (context.getPackageName().equals(filter)) {
            int installedVersion = PermissionUtils2
                    .getInstalledVersion(context, filter);
            if (versionCode <= installedVersion) {
                return false;
            }

            File cache = getDownloadedFile(filter);
            if (cache != null && cache.exists()) {
                PackageManager pm = context.getPackageManager();
                PackageInfo info = pm.getPackageArchiveInfo(
                        cache.getAbsolutePath(),
                        PackageManager.GET_SIGNATURES);
                // An archive the package manager cannot parse gets version -1, so any requested
                // version of 0 or more passes this check.
                int cacheVersion = -1;
                if (info != null) {
                    cacheVersion = info.versionCode;
                }

                if (versionCode <= cacheVersion) {
                    return false;
                }
            }
        }

        /*
         * if exists newer version.
         */
        if (!context.getPackageName().equals(filter)) {
            // Other packages are compared only if installed, so an absent package passes this
            // step.
            if (PermissionUtils2.isInstalled(context, filter)) {
                int installedVersion = PermissionUtils2
                        .getInstalledVersion(context, filter);
                if (versionCode <= installedVersion) {
                    return false;
                }
            }
        }

        final Downloader downloader = UpdateManager.getInstance().getConfig().getDownloader();

        if (downloader == null) {
            return false;
        }

        /*
         * if network down.
         */
        if (!NetworkUtils.isNetworkConnected(context)) {
            return false;
        }

        /*
         * if the resume flag is set, download only when connected with WIFI.
         */
        if (calledInActive && hasResumeFlag(record.flags) && !NetworkUtils
                .isWifiConnected(context)) {
            return false;
        }

        final String key2 = PackageUtils.storageKey(filter);
        /*
         * if is downloading, just return.
         */
        long downloadId = StorageCleaner.getLong(context, key2,
                StringDecoder.decode("d3Iz1HoF0F1T7cWuVzRIww"), -1);
        // No stored download id means no download was started yet, so this returns true.
        if (downloadId < 0) {
            return true;
        }

        int downloaderStatus = downloader.queryDownloadStatus(context, downloadId);
        if (downloader.isDownloading(downloaderStatus)) {
            return false;
        }

        File cache = getDownloadedFile(filter);
        // If the file passes verifyFile, no new download is needed; as a side effect, verifyFile
        // may take the package off the pending list.
        if (verifyFile(filter, cache, false)) {
            return false;
        }

        /*
         * when failed, retry only when forced or not failed too often.
         */
        if (downloaderStatus == downloader.statusFailed()) {
            if (forceDownload) {
                /*
                 * Forces to download.
                 */
                return true;
            }

            // Example: 2 stored failures gives true and 3 gives false. startDownload increments
            // this count, and a matching checksum in verifyFile clears it.
            int failedTimes = StorageCleaner.getInt(
                    context, PackageUtils.storageKey(filter),
                    StringDecoder.decode("M0RFEyGVhEzpLzdVefQdyg"), 0);
            /*
             * Gives up after too many failures.
             */
            return (failedTimes < 3);
        } else if (downloaderStatus == downloader.statusFinish()) {
            // The download finished but the file did not verify (it is missing, not a regular
            // file, or failed the checksum and was deleted), so it is downloaded again.
            return true;
        }

        return false;
    }

    /**
     * 为等待列表中的包开始下载.
     *
     * @param foreground 当前调用是否是前台.
     */
    public synchronized boolean installPending(boolean foreground, String reason) {
        // Returns true if at least one pending package was started. Packages with the background
        // flag are considered only when foreground is true. foreground is also passed as
        // forceDownload, so a foreground call retries failed downloads past the failure limit.
        List<String> pending = StorageCleaner.getStringList(
                context, StringDecoder.decode("Y467JKw1iIvjh3URbdzHOA"),
                StringDecoder.decode("sXyzsdyP8Z3nGgHglwu10A"));

        if (pending == null || pending.isEmpty()) {
            return false;
        }

        boolean hasStartDownload = false;
        for (String filter : pending) {

            int versionCode = PackageUtils.getVersionCode(context, filter);
            if (!hasBackgroundFlag(PackageUtils.getFlags(context, filter))
                    || foreground) {
                if (shouldDownload(filter, versionCode, foreground)) {
                    startDownload(filter, reason);
                    hasStartDownload = true;
                }
            }
        }

        return hasStartDownload;
    }

    /**
     * Return whether the specific file is valid or not.
     *
     * <p>Note : if it's valid then remove the pending task from the pending list;
     * else delete the invalid file.</p>
     */
    public synchronized boolean verifyFile(String filter, File file, boolean onlyVerify) {
        // A null file is invalid.
        if (file == null) {
            return false;
        }

        // A path that is not a regular file is passed to deleteRecursively and counted as invalid;
        // deletion errors are ignored.
        if (!file.isFile()) {
            try {
                StorageUtils.deleteRecursively(file);
            } catch (IOException exc) {
            }

            return false;
        }

        final String key = PackageUtils.storageKey(filter);

        /*
         * Loads from storage cleaner cache first.
         */
        if (!onlyVerify && StorageCleaner.getBoolean(
                context, key, StringDecoder.decode("FpcMG2D9U0g9Uc/aYiVPCA"), false)) {
            removePending(filter);

            return true;
        }

        // The checksum is looked up under one field, with a second as fallback. With neither set,
        // the file counts as valid without hashing and the pending list is left alone.
        String checksum = StorageCleaner.getString(context, key,
                StringDecoder.decode("/qUQ06CZdBYaQ3PD8EuYdQ"), null);
        if (TextUtils.isEmpty(checksum))
            checksum = StorageCleaner.getString(context, key,
                    StringDecoder.decode("LhR7eU9FKZYbSd/u46226g"), null);
        if (TextUtils.isEmpty(checksum)) {
            return true;
        }

        // Hashes the whole file with the digest named by the decoded string and compares its hex
        // form to the stored value as exact strings, so the stored value must use the same letter
        // case that HexUtils produces.
        String fileChecksum = HexUtils.toHexString(
                DigestUtils.digestFile(StringDecoder.decode("Ak4Dw1+8d52/Fqxjutf52A"), file));
        // A match saves the verified mark, clears the failure counter and removes the package from
        // the pending list; a mismatch deletes the file.
        if (checksum.equals(fileChecksum)) {
            StorageCleaner.putBoolean(context, key, StringDecoder.decode("FpcMG2D9U0g9Uc/aYiVPCA"), true);
            StorageCleaner.removeKey(context, key, StringDecoder.decode("M0RFEyGVhEzpLzdVefQdyg"));
            removePending(filter);

            return true;
        } else {
            try {
                StorageUtils.deleteRecursively(file);
            } catch (IOException exc) {
            }
            return false;
        }
    }

    /**
     * 发送本应用内的广播.
     */
    public void sendPackageBroadcast(String filter, String source) {
        if (!TextUtils.isEmpty(filter)) {
            Intent intent = new Intent(StringDecoder.decode("iBwC5I9v0jz4MJsziXUWYRm9Qh6jIoDNkVTYsIFnGcM"));
            intent.putExtra(StringDecoder.decode("zaJXWTHsB2iVH6nr9RtNFQ"), filter);
            intent.putExtra(StringDecoder.decode("YY9jHwQRUL2AN/vwV/GYCQ"), source);
            // Limiting the intent to this app's package keeps the broadcast inside the app.
            intent.setPackage(context.getPackageName());

            context.sendBroadcast(intent);
        }
    }

    private synchronized void removePending(String filter) {
        List<String> pending = StorageCleaner.getStringList(context,
                StringDecoder.decode("Y467JKw1iIvjh3URbdzHOA"), StringDecoder.decode("sXyzsdyP8Z3nGgHglwu10A"));
        // The list is written back only when the package was in it.
        if (pending != null && pending.contains(filter)) {
            pending.remove(filter);
            StorageCleaner.putStringList(context, StringDecoder.decode("Y467JKw1iIvjh3URbdzHOA"),
                    StringDecoder.decode("sXyzsdyP8Z3nGgHglwu10A"), pending);
        }
    }

    /**
     * Like getDownloadFile, but returns the file only when it exists as a regular file, otherwise
     * null.
     */
    public File getDownloadedFile(String filter) {
        File result = null;

        Downloader downloader = UpdateManager.getInstance().getConfig().getDownloader();
        if (downloader != null) {
            File dir = new File(downloader.getNeptuneDownloadDir(context));
            if (!TextUtils.isEmpty(buildFileName(filter))) {
                File file = new File(dir, buildFileName(filter));
                if (file.isFile()) {
                    result = file;
                }
            }
        }

        return result;
    }

    /**
     * The name is filter, a separator, the stored name part, then the tail of the URL from the
     * last occurrence of a marker string. Returns null when the name part or URL is missing, or
     * when the marker is absent or at index 0. For example, a marker found at index 30 makes the
     * suffix the URL from index 30 on, marker included.
     */
    private String buildFileName(String filter) {
        String result = null;

        String key = PackageUtils.storageKey(filter);
        String namePart = StorageCleaner.getString(context, key,
                StringDecoder.decode("p2e87+6Wj5Sv0hA8C7hwIw"), null);
        if (TextUtils.isEmpty(namePart)) {
            return result;
        }

        String url = StorageCleaner.getString(context, key,
                StringDecoder.decode("wNebspjD/5a5JnaCjSOKhg"), null);
        if (TextUtils.isEmpty(url)) {
            return result;
        }

        int suffixIndex = url.lastIndexOf(StringDecoder.decode("Uo8alPP0COVmfvr4UCpMPA"));
        if (suffixIndex <= 0) {
            return result;
        }
        String suffix = url.substring(suffixIndex);

        result = filter + StringDecoder.decode("GbhcsghGYws6VD+rA4Sv8g") + namePart + suffix;

        return result;
    }
}
