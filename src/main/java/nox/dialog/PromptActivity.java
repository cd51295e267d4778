/*
 * Shows the in-app update dialog for a package and wires up what happens when it closes. The
 * static start methods rate-limit launches and carry the package info and a source string in the
 * intent. They park optional close and finish callbacks in static fields for the next showDialog
 * to use. showDialog picks a default close action from the install state when none was given, then
 * shows the dialog through UpdateFlow. Dismissing the dialog finishes the activity 300 ms later
 * through FinishHandler, and onDestroy clears the static callbacks.
 */
package nox.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.vector.UpdatePromptActivity;

import java.lang.ref.WeakReference;

import unnamed.Acceptor;
import unnamed.UpdateManager;
import unnamed.InstalledPackage;
import unnamed.InstallTask;
import unnamed.InstallerUtils;
import unnamed.MarketLauncher;
import unnamed.DialogRateLimiter;
import unnamed.UpdateFlow;
import unnamed.OfficialUrlAction;
import unnamed.StringDecoder;

/**
 * 内部更新弹窗base activity
 */

public class PromptActivity extends Activity {
    /**
     * Zero at first, so the first rate-limited launch always passes. It is updated only by sources
     * that are not exempt.
     */
    public static long lastLaunchTime; // 升级弹窗显示的最后时间

    /**
     * Static so the start methods can pass callbacks to the activity instance. They are shared by
     * every dialog until onDestroy resets them.
     */
    public static Acceptor<Context> closeCallback;
    public static Acceptor<Context> finishCallback;

    public InstalledPackage launchInfo;
    public Dialog dialog; // 自身弹窗
    public FinishHandler finishHandler;

    public static void start(Context context, InstalledPackage info, String dialogShowSource) {
        startWithCallbacks(context, info, dialogShowSource, null, null);
    }

    // 启动 apk 升级弹窗, 非指定来源时 60 秒内只启动一次
    public static synchronized void startWithCallbacks(Context context, InstalledPackage info, String dialogShowSource, Acceptor<Context> closeAction, Acceptor<Context> finishAction) {
        // One source value skips the limit and does not touch lastLaunchTime. For other sources, a
        // call at t+30000 after a launch at t is dropped, and one at t+61000 goes ahead.
        if (!StringDecoder.decode("B0VZRiQJGxtd2XNd9LrZSA").equals(dialogShowSource)) {
            long currentTime = System.currentTimeMillis();
            if (currentTime - lastLaunchTime <= 60000) {
                return;
            }
            lastLaunchTime = currentTime;
        }
        Intent intent = new Intent();
        intent.setClass(context, UpdatePromptActivity.class);
        info.writeToIntent(intent);
        intent.putExtra(StringDecoder.decode("+G7qqzRYvVZzh3ZQhnhioQ"), dialogShowSource);
        // CLEAR_TOP lets a running prompt be reused instead of stacked. A non-Activity context
        // also needs NEW_TASK.
        int i = (context instanceof Activity) ? Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NO_ANIMATION : Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NO_ANIMATION;
        intent.setFlags(i);
        closeCallback = closeAction;
        finishCallback = finishAction;
        context.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        launchInfo = InstalledPackage.fromIntent(getIntent());
        finishHandler = new FinishHandler(this);
        showDialog();
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // An intent with no package info is ignored and the current dialog stays up. Otherwise
        // setIntent makes showDialog read the new source extra.
        if (intent != null) {
            InstalledPackage canUpdate = InstalledPackage.fromIntent(intent);
            if (canUpdate == null) {
                return;
            }

            setIntent(intent);
            launchInfo = canUpdate;
            showDialog();
        }
    }

    private void showDialog() {
        final InstalledPackage info = launchInfo;
        // A close callback set earlier is reused, including one chosen for a previous intent,
        // until onDestroy clears it. Otherwise the action is picked as follows. A package that is
        // ready to install goes to the official URL when one is configured and this app was
        // installed by a store, and to the market otherwise. A user-installable package lets
        // UpdateManager handle it, or starts a non-forced InstallTask if UpdateManager returns
        // false. Any other package gets an InstallTask built with true.
        if (closeCallback==null){
            final String dialogShowSource = getIntent().getStringExtra(StringDecoder.decode("+G7qqzRYvVZzh3ZQhnhioQ"));
            if (InstallerUtils.isReadyToInstall(this, info)){
                String officialUrl = UpdateManager.getInstance().getConfig().getOfficialUrl();
                if (!TextUtils.isEmpty(officialUrl) && InstallerUtils.isInstalledByStore(this)) {
                    closeCallback = new OfficialUrlAction(officialUrl, info, dialogShowSource);
                } else {
                    closeCallback = new MarketLauncher(info, dialogShowSource);
                }
            }else if (info.isUserInstallable()){ //判断app是否可以由用户安装
                closeCallback = new Acceptor<Context>() {
                    @Override
                    public boolean accept(Context context) {
                        if (!UpdateManager.getInstance().handleUpdate(context, info)) {
                            new InstallTask(info, false, dialogShowSource).start(context);
                        }
                        return true;
                    }
                };
            }else {
                closeCallback = new InstallTask(info, true, dialogShowSource);
            }
        }
        if (dialog!=null&&dialog.isShowing()){
            // The listener is removed first so that dismissing the old dialog does not schedule a
            // finish of the activity that is about to show the new one.
            dialog.setOnDismissListener(null);
            dialog.dismiss();
        }
        if (finishCallback==null){
            // The default finish action only records that the dialog was shown for this package.
            finishCallback= new Acceptor<Context>() {
                @Override
                public boolean accept(Context para) {
                    DialogRateLimiter.recordDialogShown(para, launchInfo);
                    return true;
                }
            };
        }
        final String dialogShowSource = getIntent().getStringExtra(StringDecoder.decode("+G7qqzRYvVZzh3ZQhnhioQ"));
        dialog = UpdateFlow.showUpdateDialog(this, launchInfo, dialogShowSource, closeCallback, finishCallback);
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener(){
            @Override
            public void onDismiss(DialogInterface dialog) {
                if (finishHandler != null) {
                    // Finishes the activity 300 ms after the dialog closes; onDestroy drops the
                    // message if the activity goes first.
                    finishHandler.sendEmptyMessageDelayed(0, 300);
                }
            }
        });
        DialogRateLimiter.recordDialogTime(this, info);
    }

    @Override
    public void onDestroy() {
        // Resetting the statics lets the next launch choose its own actions and stops the
        // callbacks from outliving this screen.
        closeCallback = null;
        finishCallback = null;
        super.onDestroy();
        if (finishHandler != null) {
            finishHandler.removeMessages(0);
            finishHandler = null;
        }
    }

    /**
     * Holds the activity weakly, so a pending delayed message does not keep it alive.
     */
    public static class FinishHandler extends Handler {
        public WeakReference<Activity> activityRef;
        public FinishHandler(Activity activity) {
            activityRef =new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            Activity activity =activityRef.get();
            if (activity != null) {
                // isDestroyed exists only from API 17. Older versions fall back to isFinishing to
                // avoid a second finish.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                    if (activity.isDestroyed()) {
                        return;
                    }
                } else {
                    if (activity.isFinishing()) {
                        return;
                    }
                }
                activity.finish();
            }
        }
    }
}
