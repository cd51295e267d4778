/*
 * Shows update-related toasts from an async task, each guarded by a config hook. Every show method
 * takes the application context, hands a Callable to AsyncRunner, and inside it first asks config
 * whether to intercept; a true answer ends the task with no toast. Three of them show a plain long
 * toast through showToast with a fixed string resource, while the normal-install case uses the
 * custom NormalInstallToast layout.
 */
package unnamed;

import android.content.Context;
import android.widget.Toast;

import java.util.concurrent.Callable;

/**
 * Every method switches to the application context before going async, so the task holds no
 * Activity.
 */
public class UpdateToasts {
    public static void showManualCheckToast(Context context) {
        final Context appContext = context.getApplicationContext();
        AsyncRunner.execute(new Callable<Object>() {
            @Override
            public Object call() throws Exception {
                // Config can suppress the toast by returning true. The check runs inside the async
                // task.
                if (UpdateManager.getInstance().getConfig()
                        .onInterceptManualCheckUpdateToast(appContext)) {
                    return null;
                }
                // The message is read from resources inside the task, with the application
                // context.
                showToast(
                        appContext,
                        appContext.getString(ResourceIds.StringIds.nox_manual_check_sj_toast)
                );
                return null;
            }
        });
    }

    /**
     * info reaches both the intercept hook and the toast, which uses its packageName to load the
     * app label.
     */
    public static void showNormalInstallToast(Context context, final InstalledPackage info) {
        final Context appContext = context.getApplicationContext();
        AsyncRunner.execute(new Callable<Object>() {
            @Override
            public Object call() throws Exception {
                if (UpdateManager.getInstance().getConfig().onInterceptNormalInstallToast(appContext, info)) {
                    return null;
                }
                // Goes through BaseToast.handle, so an earlier toast from that path is cancelled
                // first.
                NormalInstallToast t = new NormalInstallToast();
                t.handle(appContext, info);
                return null;
            }
        });
    }

    /**
     * Shows without cancelling earlier toasts and is not tracked by BaseToast.
     */
    public static void showToast(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_LONG).show();
    }

    /**
     * info is used only by the intercept hook; the message itself is a fixed string resource.
     */
    public static void showStartDownloadToast(Context context, final InstalledPackage info) {
        final Context appContext = context.getApplicationContext();
        AsyncRunner.execute(new Callable<Object>() {
            @Override
            public Object call() throws Exception {
                if (UpdateManager.getInstance().getConfig()
                        .onInterceptStartDownloadToast(appContext, info)) {
                    return null;
                }
                showToast(
                        appContext,
                        appContext.getString(ResourceIds.StringIds.nox_start_download_toast)
                );
                return null;
            }
        });
    }

    /**
     * As with the start-download toast, info only feeds the intercept hook and the text does not
     * depend on it.
     */
    public static void showAlreadyLatestToast(Context context, final InstalledPackage info) {
        final Context appContext = context.getApplicationContext();
        AsyncRunner.execute(new Callable<Object>() {
            @Override
            public Object call() throws Exception {
                if (UpdateManager.getInstance().getConfig()
                        .onInterceptAlreadyLatestVersionToast(appContext, info)) {
                    return null;
                }
                showToast(
                        appContext,
                        appContext.getString(
                                ResourceIds.StringIds.app_update_manual_check_no_update_toast
                        )
                );
                return null;
            }
        });
    }
}
