/*
 * Chooses the popup that offers an update and wraps the caller's accept and decline actions in
 * checks that log analytics events. createDialog picks a SimpleDialog when hasFlag512 is true.
 * Otherwise it uses the config's custom dialog for the manual or automatic case, with an
 * ImageDialog as fallback. bindCallbacks then registers show, dismiss, click and cancel checks
 * that log each outcome with a key and target chosen from the package info. showUpdateDialog does
 * both as a manual update and returns the Dialog the provider builds.
 */
package unnamed;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;

import java.io.File;

public class UpdateFlow {

    public static Dialog showUpdateDialog(
            Activity activity,
            InstalledPackage info,
            String source,
            Acceptor<Context> onPositiveClick,
            Acceptor<Context> onNegativeClick
    ) {
        // isManual is true here, so the config's createManualUpdateDialog is asked and the
        // built-in dialogs receive false as their first argument.
        PopupProvider popup = createDialog(activity, info, true);
        bindCallbacks(popup, activity, source, onPositiveClick, onNegativeClick, info);

        return popup.createDialog(activity, info);
    }

    public static PopupProvider createDialog(Activity activity, InstalledPackage info, boolean isManual) {
        final PopupProvider popup;
        // Packages with this flag never get a config-supplied dialog.
        if (info.hasFlag512()) {
            popup = new SimpleDialog(!isManual, true);
        } else {
            PopupProvider customPopup;
            if (isManual) {
                customPopup = UpdateManager.getInstance().getConfig().createManualUpdateDialog(
                        activity,
                        info
                );
            } else {
                customPopup = UpdateManager.getInstance().getConfig().createUpdateDialog(
                        activity,
                        info
                );
            }
            // A null from the config falls back to the built-in image dialog.
            popup = customPopup == null ? new ImageDialog(!isManual, true) : customPopup;
        }
        return popup;
    }

    /**
     * onPositiveClick and onNegativeClick must be non-null; the checks call them without a null
     * test. interval, key and target are computed once here and captured by every check.
     */
    public static void bindCallbacks(
            PopupProvider popup,
            final Context context,
            final String source,
            final Acceptor<Context> onPositiveClick,
            final Acceptor<Context> onNegativeClick,
            final InstalledPackage info
    ) {
        final long interval = popup.getInterval();

        // May be null; the last two branches then fall back to prefixedName as target.
        File des = DownloadTaskManager.getInstance(context).getDownloadFile(
                info.packageName
        );
        final String key;
        final String target;

        // The first matching test wins, so a package that passes several tests is classified by
        // the earliest one. Only the last two branches prefer the download file's path as target.
        if (info.isPrimaryPrefix()) {
            key = StringDecoder.decode("wu7V1Oc91Ge23WnvXeBWug");
            target = info.prefixedName;
        } else if (info.isSecondaryPrefix()) {
            key = StringDecoder.decode("WiAg0D+bI+w/Mj59p54E4w");
            target = info.prefixedName;
        } else if (info.isUserInstallable()) {
            key = StringDecoder.decode("7G9WFf/tw4J1W8tCr+Hfaw");
            target = info.prefixedName;
        } else if (info.hasFlag1() || info.hasFlag64()) {
            // The ADB state is read once, when the callbacks are bound, not when the user clicks.
            key = StringDecoder.decode(DeviceSettings.isAdbEnabled(context) ? "2X7q8302ymoPBRWqPhh91w" : "CBTxPpiSWvAlkNjAg58K5w");
            target = des != null ? des.getAbsolutePath() : info.prefixedName;
        } else {
            key = StringDecoder.decode("T4vzqIH1IpFj3hbTlKzrAA");
            target = des != null ? des.getAbsolutePath() : info.prefixedName;
        }

        Acceptor<Context> showCheck = new Acceptor<Context>() {
            @Override
            public boolean accept(Context context) {
                // Recorded before the caller's action runs, so the record exists even if
                // onPositiveClick returns false or throws.
                InstallRecords.record(context, info.packageName);

                // The caller's result is logged as 1 or 0 and returned unchanged to the popup.
                boolean shouldContinue = onPositiveClick.accept(context);
                Analytics.logEvent(67305333, Analytics.build(
                        interval,
                        source,
                        key,
                        StringDecoder.decode("jOhFPS99PZkxzb1UVfgHUw"),
                        StringDecoder.decode("2X7q8302ymoPBRWqPhh91w"),
                        shouldContinue ? 1 : 0,
                        target,
                        info.versionCode,
                        info.packageName,
                        info.resolveStatus(context)
                ), true);

                return shouldContinue;
            }
        };

        Acceptor<Context> dismissCheck = new Acceptor<Context>() {
            @Override
            public boolean accept(Context context) {
                boolean shouldContinue = onNegativeClick.accept(context);
                Analytics.logEvent(67305333, Analytics.build(
                        interval,
                        source,
                        key,
                        StringDecoder.decode("jOhFPS99PZkxzb1UVfgHUw"),
                        StringDecoder.decode("+zt3mljugMWcpnsW6C3RPw"),
                        shouldContinue ? 1 : 0,
                        target,
                        info.versionCode,
                        info.packageName,
                        info.resolveStatus(context)
                ), true);

                return shouldContinue;
            }
        };

        // Calls onNegativeClick with the same arguments and log values as dismissCheck, so a click
        // and a dismiss are logged identically.
        Acceptor<Context> clickCheck = new Acceptor<Context>() {
            @Override
            public boolean accept(Context context) {
                boolean shouldContinue = onNegativeClick.accept(context);
                Analytics.logEvent(67305333, Analytics.build(
                        interval,
                        source,
                        key,
                        StringDecoder.decode("jOhFPS99PZkxzb1UVfgHUw"),
                        StringDecoder.decode("+zt3mljugMWcpnsW6C3RPw"),
                        shouldContinue ? 1 : 0,
                        target,
                        info.versionCode,
                        info.packageName,
                        info.resolveStatus(context)
                ), true);

                return shouldContinue;
            }
        };

        popup.addShowCheck(showCheck);
        popup.addDismissCheck(dismissCheck);
        popup.addClickCheck(clickCheck);
        // Cancel calls neither caller action, logs only interval, source and one fixed string, and
        // always returns true.
        popup.addCancelCheck(new Acceptor<Context>() {
            @Override
            public boolean accept(Context context) {
                Analytics.logEvent(67305333, Analytics.build(
                        interval,
                        source,
                        StringDecoder.decode("jOhFPS99PZkxzb1UVfgHUw")
                ), true);

                return true;
            }
        });
    }
}
