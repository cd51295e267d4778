package unnamed;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import org.hera.crash.upload.HeraCrashService;

import app.config.AppInfo;

/**
 * Starts the upload service for the stored reports after a delay. A new request replaces one that
 * is still waiting, so close requests make one upload.
 */
public class UploadScheduler {

    public static final long DEFAULT_DELAY_MS = 5_000;

    private final Context context;
    private final AppInfo config;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable upload = new Runnable() {
        @Override
        public void run() {
            Intent intent = new Intent(context, HeraCrashService.class);
            CrashHandler.putReportExtra(intent, CrashUtils.FileType.DEFAULT, null, config);
            try {
                context.startService(intent);
            } catch (Throwable ignored) {
            }
        }
    };

    public UploadScheduler(Context context, AppInfo config) {
        this.context = context;
        this.config = config;
    }

    public void scheduleUpload() {
        scheduleUpload(DEFAULT_DELAY_MS);
    }

    public void scheduleUpload(long delayMillis) {
        handler.removeCallbacks(upload);
        handler.postDelayed(upload, delayMillis);
    }
}
