/*
 * Chooses, on a bolts background thread, between installing and downloading a package. It asks
 * DownloadTaskManager for the package's downloaded file and, when that file verifies, opens it as
 * an APK. Otherwise it starts a download when the manager says one is due, showing a toast for
 * either outcome. The force flag and source are passed through to the manager unchanged.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import java.io.File;
import java.util.concurrent.Callable;

import bolts.Task;

/**
 * Installs the package's verified download, else starts its download (forced or not).
 */
public class InstallTask implements Acceptor<Context> {
    public final InstalledPackage info;
    public final boolean force;
    public final String source;

    public InstallTask(InstalledPackage info, boolean force, String source) {
        this.info = info;
        this.force = force;
        this.source = source;
    }

    public void start(final Context context) {
        // The application context is used because the work runs later on another thread and starts
        // an activity outside any activity.
        final Context appContext = context.getApplicationContext();
        Task.call(new Callable<Void>() {
            @Override
            public Void call() {
                DownloadTaskManager manager = DownloadTaskManager.getInstance(appContext);
                File file = manager.getDownloadedFile(info.packageName);
                if (manager.verifyFile(info.packageName, file, true)) {
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
                    // NEW_TASK is needed to start an activity from a non-activity context, and the
                    // read grant lets the receiving app open the file.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    appContext.startActivity(intent);
                    UpdateToasts.showNormalInstallToast(appContext, info);
                } else if (manager.shouldDownload(info.packageName, info.versionCode, force)
                        && manager.startDownload(info.packageName, source) >= 0) {
                    // Reached only when shouldDownload agrees and startDownload returns zero or
                    // more; a negative result shows no toast.
                    UpdateToasts.showStartDownloadToast(appContext, info);
                }
                return null;
            }
        }, Task.BACKGROUND_EXECUTOR);
    }

    @Override
    public boolean accept(Context context) {
        start(context);
        // Always returns true, because the outcome is decided later on the background thread.
        return true;
    }
}
