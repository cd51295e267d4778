package unnamed;

import android.content.Context;

import java.io.File;
import java.util.concurrent.Callable;

import bolts.Task;

/**
 * Takes a found update on: an already downloaded and verified package gets the install toast,
 * otherwise its download starts (with the start-download toast).
 */
public class AbstractDownloadTask {

    public void checkAsync(final InstalledPackage info) {
        final Context context = UpdateManager.getInstance().getContext();
        Task.call(new Callable<Void>() {
            @Override
            public Void call() {
                DownloadTaskManager manager = DownloadTaskManager.getInstance(context);
                File file = manager.getDownloadedFile(info.packageName);
                if (manager.verifyFile(info.packageName, file, true)) {
                    UpdateToasts.showNormalInstallToast(context, info);
                } else if (manager.shouldDownload(info.packageName, info.versionCode, true)
                        && manager.startDownload(info.packageName, info.source) >= 0) {
                    UpdateToasts.showStartDownloadToast(context, info);
                }
                return null;
            }
        }, Task.BACKGROUND_EXECUTOR);
    }
}
