/*
 * Hosts a countdown dialog and, once it is dismissed, keeps checking whether a stored package may
 * be launched. onCreate reads the package from the launch intent and shows a full-width
 * CountdownDialog. Dismissing the dialog finishes the activity and posts the first message to
 * countdownHandler. The handler launches the package as soon as LaunchChecker allows it, or
 * otherwise re-checks once a second until the count runs out.
 */
package nox.dialog;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Display;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.vector.CountdownPromptActivity;

import unnamed.InstalledPackage;
import unnamed.PackageLauncher;
import unnamed.Analytics;
import unnamed.LaunchChecker;
import unnamed.CountdownDialog;
import unnamed.StringDecoder;

/**
 * 倒数弹窗的中间载体
 */

public class CountdownActivity extends Activity {

    public InstalledPackage launchInfo;

    /**
     * Created without a Looper, so it is bound to the thread that constructs the activity.
     * Messages with what 1 carry the remaining number of checks in arg1.
     */
    public Handler countdownHandler=new Handler(){
        @Override
        public void handleMessage(android.os.Message msg) {
            if (msg.what == 1){
                if (LaunchChecker.canLaunch(CountdownActivity.this)){
                    if (launchInfo != null) {
                        PackageLauncher.launch(CountdownActivity.this, launchInfo, false);
                        Analytics.report(67305333, Analytics.build(StringDecoder.decode("qPQl62VA0wnyuKftnjspMA"), launchInfo.packageName), true);
                    }
                }else {
                    // Each failed check uses one unit of the count. Starting from 30, arg1 steps
                    // down 30, 29, …, 1, which gives 30 checks in total: one at once and 29 at
                    // one-second gaps. No further retry is posted once the count reaches 0.
                    int count = msg.arg1 - 1;
                    if (count > 0) {
                        countdownHandler.sendMessageDelayed(countdownHandler.obtainMessage(1, count, 0), 1000);
                    }
                }
            }

        }
    };

    public static void start(Context context, InstalledPackage info) {
        Intent intent = new Intent();
        // Both branches target CountdownPromptActivity. A non-Activity context has no task to
        // join, so it needs FLAG_ACTIVITY_NEW_TASK.
        if (context instanceof Activity) {
            intent.setClass(context, CountdownPromptActivity.class);
        } else {
            intent.setClass(context, CountdownPromptActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        info.writeToIntent(intent);
        context.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Intent intent = getIntent();
        if (intent != null) {
            // If there is no intent, launchInfo stays null and the handler skips the launch.
            launchInfo = InstalledPackage.fromIntent(intent);
        }

        CountdownDialog p = new CountdownDialog(this);
        p.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                // 重新计时
                CountdownActivity.this.finish();
                // Begins the countdown with 30 checks; see handleMessage.
                Message msg = countdownHandler.obtainMessage(1, 30, 0);
                countdownHandler.sendMessage(msg);
            }
        });
        p.show();
        // Attributes are changed after show(), so the dialog's window exists and the full-width,
        // content-height size takes effect.
        WindowManager.LayoutParams lp = null;
        Window window = p.getWindow();
        if (window != null) {
            lp = window.getAttributes();
            Display display = getWindowManager().getDefaultDisplay();
            lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            lp.width = display.getWidth(); // 宽度铺满屏幕
            window.setAttributes(lp);
        }

    }

}
