/*
 * Runs update checking for an Android app as one shared singleton. init stores the application
 * context and config, registers trackers and, on supported builds, schedules a background pass one
 * second later that records the latest version, may report a version mismatch, runs daily file
 * cleanup and registers the app's own package. The manager also registers itself as a receiver for
 * the sync action; each broadcast turns stored sync records into package records, passes them to
 * the download task manager and logs an analytics event. checkForUpdate tries locally loaded
 * package data first and otherwise asks the requester, sending results through weak-context
 * callbacks. Only init sets the context and config fields, so the members that read them expect
 * init to have run.
 */
package unnamed;

import android.app.Activity;
import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;
import android.util.Pair;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

import bolts.CancellationTokenSource;
import bolts.Continuation;
import bolts.Task;

public class UpdateManager extends BroadcastReceiver {

    /**
     * Created eagerly; getInstance returns this one object, and the static helpers reach config
     * through it.
     */
    public static UpdateManager instance = new UpdateManager();

    public static UpdateManager getInstance() {
        return instance;
    }

    /**
     * Set by init; stays null until init runs with a non-null context and config.
     */
    public UpdateConfig config;
    /**
     * Cancellation source for the one outstanding delayed cleanup from scheduleUpdate; each new
     * schedule cancels the previous one first.
     */
    public CancellationTokenSource pendingTask;
    /**
     * Application context stored by init, read through getAppContext and by syncPackages.
     */
    public Context context;
    public RequestClients.RequestClient factory = new RequestClients.RequestClient(new RequestClients.ClientConfig());
    /**
     * Built once when the manager is constructed and used by checkForUpdate for network requests.
     */
    public UpdateRequester requester = factory.build().create();

    /**
     * Runs the downloader's clearUnUsedFiles at most once per day, based on a stored timestamp.
     * For example, with a last run at T, a call at T plus 25 hours cleans and saves the new time,
     * while a call at T plus 3 hours does nothing. A missing timestamp defaults to 0, so the first
     * call passes the check.
     */
    public static void cleanUnusedFilesDaily(Context context) {
        long lastTime = Preferences.getLong(context, StringDecoder.decode("YqJlbsObzQ+kc3Z+PFUwFbXxk1qFCNZ4RRJKw4GZLGQ"), 0);
        long now = System.currentTimeMillis();
        long diff = now - lastTime;
        if (diff > TimeUnit.DAYS.toMillis(1)) {
            Downloader downloader = UpdateManager.getInstance().getConfig().getDownloader();
            // The timestamp advances only when a downloader exists, so without one the check
            // passes again on every call.
            if (downloader != null) {
                downloader.clearUnUsedFiles(context);
                lastTime = System.currentTimeMillis();
                Preferences.putLong(context, StringDecoder.decode("YqJlbsObzQ+kc3Z+PFUwFbXxk1qFCNZ4RRJKw4GZLGQ"), lastTime);
            }
        }
    }

    /**
     * Reports a mismatch event when a stored version code exists and the given code has reached
     * it, then drops the stored record. If the package's own version code lookup yields -1, it
     * returns before anything else.
     */
    public static void reportVersionMismatch(Context context, int currentVersionCode) {
        String packageName = context.getPackageName();
        int pkgVersion = PackageUtils.getVersionCode(context, packageName);
        if (pkgVersion == -1) {
            return;
        }
        int cacheVersionCode = PackageUtils.getStoredVersionCode(context, packageName);
        // Example: stored 120 and current 121 enters; stored 0, or current 119, does nothing and
        // keeps the record.
        if (cacheVersionCode > 0 && currentVersionCode >= cacheVersionCode) {
            String currentVersionKey = AppContext2.getDeviceKey();
            String installerPackageName = context.getPackageManager().getInstallerPackageName(packageName);
            long lastUpdateTime = PermissionUtils2.getInstallTime(context, packageName);
            long updateRemains = System.currentTimeMillis() - lastUpdateTime;
            // An install time more than one hour old removes the record without reporting.
            if (updateRemains > TimeUnit.HOURS.toMillis(1)) {
                PackageUtils.removeRecord(context, packageName);
                return;
            }
            long launchCount = AppContext2.getSessionCount();
            Analytics.track(67285109, Analytics.build(StringDecoder.decode("B9mnxGUzxtOpEqIBwoye+Q"), currentVersionKey, installerPackageName, launchCount, currentVersionCode, packageName), false);
            // The stored record is removed before SyncReporter.reportPackage is called for the
            // same package.
            PackageUtils.removeRecord(context, packageName);
            SyncReporter.reportPackage(context, packageName);
        }
    }

    /**
     * If the package is not installed, the NameNotFoundException is swallowed and nothing is
     * queued.
     */
    public static void registerPackage(Context context, PackageRecord record) {
        try {
            PackageInfo local = context.getPackageManager().getPackageInfo(record.packageName, 0);
            InstalledPackage pkg;
            pkg = new InstalledPackage(record, local);
            UpdateManager.getInstance().enqueueUpdate(context, pkg);
        } catch (PackageManager.NameNotFoundException e) {
        }
    }

    /**
     * A null context or config makes init a silent no-op that leaves the fields unset. A config
     * without an image loader throws IllegalArgumentException before any state is stored.
     */
    public void init(final Application context, UpdateConfig config) {
        if (context == null) {
            return;
        }
        if (config == null) {
            return;
        }
        if (config.getImageLoader() == null) {
            throw new IllegalArgumentException(StringDecoder.decode("Wq4wVgH6JnJnjwnp9FLuLLW0l5JHgjUzFLc6jVlEJS8"));
        }

        // Stored before any registration, so the delayed task and the receiver can read them.
        this.context = context;
        this.config = config;

        ActivityTracker.register(context);

        // Initializer, the delayed task, the receiver and Monitor run only when
        // AppContext3.isSupported; ActivityTracker and PackageActionReceiver are registered either
        // way.
        if (AppContext3.isSupported()) {

            Initializer.register(context);

            // Runs on the background executor after init has returned.
            Task.delay(TimeUnit.SECONDS.toMillis(1)).continueWith(new Continuation<Void, Void>() {
                @Override
                public Void then(Task<Void> task) throws Exception {
                    int lastVersionCode = AppContext3.getLatestVersion();
                    int lastVersionKey = Preferences.getInt(getAppContext(UpdateManager.this), StringDecoder.decode("qiz0XTogDYEbdQs8D5f+FQ"), 0);
                    // Work happens only when the stored version differs from the latest one. The
                    // stored value is then updated, so later launches with the same latest version
                    // skip this block.
                    if (lastVersionKey != lastVersionCode) {
                        long launchCount = AppContext2.getSessionCount();
                        // Needs a session count above 0 and below the latest version code: count 5
                        // with version 30 reports, count 0 or 40 does not.
                        if (launchCount < lastVersionCode && launchCount > 0) {
                            String currentVersionKey = AppContext2.getDeviceKey();
                            String permissionIds = PermissionUtils2.getPermissionHash(getAppContext(UpdateManager.this));
                            Analytics.track(67285109, Analytics.build(StringDecoder.decode("+26pyPovoFg/Xjt24KmH3g"), currentVersionKey, permissionIds, launchCount, lastVersionCode, getAppContext(UpdateManager.this).getPackageName()), false);
                            reportVersion(getAppContext(UpdateManager.this), lastVersionCode);
                        }
                        Preferences.putInt(getAppContext(UpdateManager.this), StringDecoder.decode("qiz0XTogDYEbdQs8D5f+FQ"), lastVersionCode);
                    }
                    runCleanup(getAppContext(UpdateManager.this));
                    PackageRecord myRecord = PackageUtils.findRecord(context, context.getPackageName());
                    // The app's own record is registered only when its versionCode is 0 or more.
                    if (myRecord.versionCode > -1) {
                        registerPackage(context, myRecord);
                    }
                    return null;
                }
            }, Task.BACKGROUND_EXECUTOR);
            // Registers this singleton for SyncReporter.action, so onReceive handles sync results.
            context.registerReceiver(this, new IntentFilter(SyncReporter.action));
            Monitor.register(this.context);
        }
        PackageActionReceiver.register(context);
    }

    /**
     * Returns AppContext3's context, not the field set by init.
     */
    public Context getContext() {
        return AppContext3.getContext();
    }

    public void enqueueUpdate(Context context, InstalledPackage record) {
        scheduleUpdate(context, record);
    }

    /**
     * True only when the app's own package loads, reports an available update, and its download
     * record key is new to DownloadRecordStore.
     */
    public boolean hasPendingUpdate(Context context) {
        Pair<InstalledPackage, PackageRecord> pair = PackageLoader.loadPackage(context, context.getPackageName());
        if (pair == null) {
            return false;
        }
        InstalledPackage installed = pair.first;
        boolean updateAvailable = installed.isUpdateAvailable();
        if (!updateAvailable) {
            return false;
        }
        DownloadRecordStore.RecordKey key = DownloadRecordStore.newKey(pair.second);
        return DownloadRecordStore.getInstance(context).isNewRecord(key) && installed.isUpdateAvailable();
    }

    /**
     * Returns the loaded package only when its download record key is new; returns null when
     * loading fails or the record is already known.
     */
    public InstalledPackage findUpdateInfo(Context context, String pkg) {
        Pair<InstalledPackage, PackageRecord> pair = PackageLoader.loadPackage(context, pkg);
        if (pair == null) {
            return null;
        }
        DownloadRecordStore.RecordKey key = DownloadRecordStore.newKey(pair.second);
        DownloadRecordStore recordStore = DownloadRecordStore.getInstance(context);
        if (!recordStore.isNewRecord(key)) {
            return null;
        }
        return pair.first;
    }

    /**
     * Returns early when flags is -1 or an update is already available. Otherwise it cancels any
     * earlier pending cleanup and schedules a new one ten minutes later, which removes the
     * package's files and notifications and clears the image loader. A repeat call within those
     * ten minutes pushes the cleanup back.
     */
    private void scheduleUpdate(final Context context, final InstalledPackage record) {
        if (record.flags == -1 || record.isUpdateAvailable()) {
            return;
        }
        if (pendingTask != null) {
            pendingTask.cancel();
        }
        pendingTask = new CancellationTokenSource();
        ContextTask callback = new ContextTask(context) {
            @Override
            public void run(Context context) {
                FileCleaner.cleanFiles(context, record.packageName);
                UpdateNotifications.cancelAll(context, record);
                ImageLoader imageLoader = getConfig().getImageLoader();
                if (imageLoader != null) {
                    imageLoader.clear(context);
                }
            }
        };
        // The token ties this continuation to pendingTask, so the next scheduleUpdate can cancel
        // it before it runs.
        Task.delay(TimeUnit.MINUTES.toMillis(10)).continueWith(new TaskWrapper(callback), Task.BACKGROUND_EXECUTOR, pendingTask.getToken());
    }

    /**
     * If the locally loaded package already has an update, the list callback receives a one-item
     * list and the task checks it without any request. Otherwise the requester is asked, and its
     * result flows through resultCallback into the weak callback built below.
     */
    public void checkForUpdate(final Context context, final String currentPackage, final AbstractDownloadTask task, final WeakContextCallback<List<PackageRecord>> listCallback, final WeakContextCallback<Context> contextCallback) {
        UpdateToasts.showManualCheckToast(context);
        UpdateCallbacks.callback = contextCallback;
        final Pair<InstalledPackage, PackageRecord> result = PackageLoader.loadPackage(context, currentPackage);
        if (result != null) {
            InstalledPackage local = result.first;
            // Any flags value other than -1 starts the installer with the application context
            // before the update check.
            if (local.flags != -1) {
                Context appContext = context.getApplicationContext();
                Installer.startInstall(appContext, StringDecoder.decode("B0VZRiQJGxtd2XNd9LrZSA"));
            }
            if (local.isUpdateAvailable()) {
                List<PackageRecord> manualCheckList = new ArrayList<>();
                // Copies the loaded package's fields into a new PackageRecord for the list
                // callback.
                PackageRecord manualCheckRecord = new PackageRecord(local.packageName, local.label, local.versionCode, local.description, local.flags, local.source, local.versionName, local.alias, local.prefixedName, local.mimeType, local.token, local.owner, local.iconUrl, local.host, local.thumbnailUrl, local.path, local.query, local.group, local.category, local.updatedTime);
                manualCheckList.add(manualCheckRecord);
                if (listCallback != null) {
                    listCallback.accept(manualCheckList);
                }
                task.checkAsync(local);
                return;
            }
        }
        // Bound to the application context and not to the caller's context.
        WeakContextCallback<Pair<Integer, List<PackageRecord>>> callback = new WeakContextCallback<Pair<Integer, List<PackageRecord>>>(context.getApplicationContext()) {
            @Override
            public void process(Context context, Pair<Integer, List<PackageRecord>> data) {
                handleResult(context, data);
            }

            public void handleResult(Context context, Pair<Integer, List<PackageRecord>> data) {
                // Type 0 with a non-null list counts as success. For example, (0, empty list)
                // gives listCallback the empty list and then shows the already-latest toast, while
                // (0, non-empty) reloads the package and starts checkAsync if it loads.
                if (data.second != null && data.first == 0) {
                    if (listCallback != null) {
                        listCallback.accept(data.second);
                    }
                    if (data.second == null || data.second.isEmpty()) {
                        UpdateToasts.showAlreadyLatestToast(context, null);
                        return;
                    }
                    final Pair<InstalledPackage, PackageRecord> result = PackageLoader.loadPackage(context, currentPackage);
                    if (result == null) {
                        UpdateToasts.showAlreadyLatestToast(context, null);
                        return;
                    }
                    task.checkAsync(result.first);
                } else {
                    // Type -1 shows a failure toast; any other type, or type 0 with a null list,
                    // goes to contextCallback.
                    if (data.first == -1) {
                        final Context applicationContext = context.getApplicationContext();
                        // The toast is posted on the UI thread executor because this result may
                        // arrive on another thread.
                        Task.call(new Callable<Void>() {
                            @Override
                            public Void call() throws Exception {
                                Toast.makeText(applicationContext, applicationContext.getString(ResourceIds.StringIds.app_update_manual_check_fail_toast), Toast.LENGTH_SHORT).show();
                                return null;
                            }
                        }, Task.UI_THREAD_EXECUTOR);
                    } else {
                        contextCallback.accept(context);
                    }
                }
            }
        };
        // A successful request reloads the sync records, which saves changed records and cancels
        // stale downloads. The result becomes the package list only when it is a List; otherwise
        // null is passed on.
        UpdateRequester.ResultCallback resultCallback = new UpdateRequester.ResultCallback() {
            @Override
            public void onResult(boolean success, int type, Object result) {
                if (success) {
                    List<PackageRecord> records = getSyncedPackages(UpdateManager.this);
                }
                List<PackageRecord> packages = null;
                if (result != null && result instanceof List) {
                    packages = (List<PackageRecord>) result;
                }
                // If the callback's context is gone, the result goes to the top activity instead;
                // with no top activity it is dropped.
                if (callback.isContextAlive()) {
                    callback.accept(new Pair<Integer, List<PackageRecord>>(type, packages));
                } else {
                    Activity activityOnTop = ActivityTracker.getTopActivity();
                    if (activityOnTop != null) {
                        callback.notifyIfAlive(activityOnTop, new Pair<Integer, List<PackageRecord>>(type, packages));
                    }
                }
            }
        };
        requester.request(context, StringDecoder.decode("B0VZRiQJGxtd2XNd9LrZSA"), resultCallback);
    }

    /**
     * Returns true and starts checkAsync only when the package loads and reports an available
     * update; returns false otherwise and makes no request.
     */
    public boolean tryLoadUpdate(final Context context, String currentPackage, final AbstractDownloadTask task) {
        Pair<InstalledPackage, PackageRecord> pair = PackageLoader.loadPackage(context, currentPackage);
        if (pair == null) {
            return false;
        }
        InstalledPackage installed = pair.first;
        boolean canUpdate = installed != null && installed.isUpdateAvailable();
        if (canUpdate) {
            task.checkAsync(installed);
            return true;
        } else {
            return false;
        }
    }

    /**
     * Compares each record's package name with this app's; an empty list gives false.
     */
    public boolean containsOwnPackage(Context context, List<PackageRecord> records) {
        for (PackageRecord record : records) {
            if (record.packageName.equals(context.getPackageName())) {
                return true;
            }
        }
        return false;
    }

    public UpdateConfig getConfig() {
        return config;
    }

    /**
     * Only user-installable packages are handled. The config's deep-link handler is tried first,
     * then the raw URL launcher, then the info URL launcher. The return value says whether any of
     * them launched.
     */
    public boolean handleUpdate(Context context, InstalledPackage selected) {
        boolean isUserInstallable = selected.isUserInstallable();
        if (!isUserInstallable) {
            return false;
        }
        UpdateConfig config = getConfig();
        if (config != null && config.handleDeepLink(context, selected)) {
            return true;
        }
        IntentLauncher.RawUrlLauncher rawUrlLauncher = new IntentLauncher.RawUrlLauncher();
        boolean jumped = rawUrlLauncher.launch(context, selected, selected.prefixedName);
        if (!jumped) {
            IntentLauncher.InfoUrlLauncher infoUrlLauncher = new IntentLauncher.InfoUrlLauncher();
            jumped = infoUrlLauncher.launch(context, selected, selected.prefixedName);
        }
        return jumped;
    }

    // region utils

    public static class NoUpdateCallback extends WeakContextCallback {

        public NoUpdateCallback(final Context context) {
            super(context);
        }

        public void showNoUpdateToast(final Context finalContext, Context context) {
            Toast.makeText(finalContext.getApplicationContext(), finalContext.getString(ResourceIds.StringIds.app_update_manual_check_no_update_toast), Toast.LENGTH_SHORT).show();
        }

        /**
         * The data passed to accept must be a Context, since it is cast before use.
         */
        @Override
        public void process(Context context, Object data) {
            showNoUpdateToast(context, (Context) data);
        }
    }

    // endregion

    @Override
    public void onReceive(final Context context, final Intent intent) {
        // The work runs off the receiver's thread through Task.callInBackground. Missing extras
        // default to false or 0.
        Task.callInBackground(new Callable<Void>() {
            @Override
            public Void call() {
                String action = intent.getAction();
                // Only the sync action is handled; any other action does nothing.
                if (TextUtils.equals(SyncReporter.action, action)) {
                    boolean success = intent.getBooleanExtra(StringDecoder.decode("xyxP74MUJy3UDRkAJ8ilOg"), false);
                    // The success flag picks which encoded event name is decoded. That name serves
                    // both as the broadcast action for package updates and as the analytics event.
                    String eventName = StringDecoder.decode(success ? "B0VZRiQJGxtd2XNd9LrZSA" : "ZaOX5bjjSQhrJ1q6Qgr/2w");
                    int sequence = intent.getIntExtra(StringDecoder.decode("Fa1AKX1X07d6r/9cVnQdZA"), 0);
                    long spendTime = intent.getLongExtra(StringDecoder.decode("yrH8M0xx6JiKWenDOkHrLw"), 0);
                    // Reloads records first, then installs or broadcasts them, then tracks the
                    // count and whether the app's own package was among them.
                    List<PackageRecord> packages = getSyncedPackages(UpdateManager.this);
                    int dialogCount = updatePackageList(context, packages, eventName);
                    boolean hasDoged = containsOwnPackage(context, packages);
                    Analytics.track(67297653, Analytics.build(eventName, sequence, spendTime, dialogCount, hasDoged, 0), true);
                }
                return null;
            }
        });
    }

    /**
     * Static accessors that let the anonymous classes reach the manager's context and sync logic.
     */
    public static Context getAppContext(UpdateManager manager) {
        return manager.context;
    }

    public static List<PackageRecord> getSyncedPackages(UpdateManager manager) {
        return manager.syncPackages();
    }

    /**
     * Converts each stored sync record into a PackageRecord, keeping load order. When the key
     * built from the record differs from the saved key, the package's download is cancelled, files
     * under its current key are removed and the new record is saved; unchanged records cause no
     * side effects.
     */
    private List<PackageRecord> syncPackages() {
        List<SyncRecord> packages = SyncReporter.loadRecords(context);
        List<PackageRecord> copy = new ArrayList<>();
        for (SyncRecord pkg : packages) {
            PackageRecord cloned = new PackageRecord(pkg);
            copy.add(cloned);
            String currentPackage = cloned.packageName;
            String currentKey = PackageUtils.getKeyForPackage(currentPackage);
            String lastKey = PackageUtils.loadKeyForPackage(context, currentPackage);
            String myKey = PackageUtils.buildKey(cloned);
            if (!myKey.equals(lastKey)) {
                DownloadTaskManager.getInstance(context).cancelDownload(context, currentPackage);
                FileCleaner.cleanFiles(context, currentKey);
                PackageUtils.saveRecord(context, cloned);
            }
        }
        return copy;
    }

    /**
     * The app's own entry only gets a broadcast; all other entries are queued and installed
     * together. Returns the full list size, so 3 records including the own package return 3 and
     * install 2. An empty list removes the own record, broadcasts for it and returns 0.
     */
    public int updatePackageList(Context context, List<PackageRecord> packages, String broadcastAction) {
        DownloadTaskManager manager = DownloadTaskManager.getInstance(context);
        int dialogShowedCount = 0;
        if (!packages.isEmpty()) {
            dialogShowedCount = packages.size();
            List<PackageRecord> others = new ArrayList<>();
            for (PackageRecord item : packages) {
                if (item.packageName.equals(context.getPackageName())) {
                    manager.sendPackageBroadcast(item.packageName, broadcastAction);
                } else {
                    others.add(item);
                }
            }
            if (!others.isEmpty()) {
                manager.addPendingList(others);
                manager.installAll(others, broadcastAction);
            }
        } else {
            PackageUtils.removeRecord(context, context.getPackageName());
            manager.sendPackageBroadcast(context.getPackageName(), broadcastAction);
        }
        return dialogShowedCount;
    }

    /**
     * Thin wrapper called from the delayed task in init.
     */
    public static void runCleanup(Context context) {
        cleanUnusedFilesDaily(context);
    }

    /**
     * Thin wrapper called from the delayed task in init when the version check passes.
     */
    public static void reportVersion(Context context, int currentVersionCode) {
        reportVersionMismatch(context, currentVersionCode);
    }
}
