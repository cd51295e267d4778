package org.hera.crash.upload;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.util.Log;

import unnamed.CrashUploader;
import unnamed.ReportConfig;
import unnamed.StringDecoder;

/**
 * Uploads, off the main thread, the report that CrashHandler or UploadScheduler hands it (the
 * ReportConfig extra) together with the stored reports, then stops. A failure ends the upload, not the
 * process.
 */
public class HeraCrashService extends Service {

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, final int startId) {
        final ReportConfig config = intent == null ? null
                : (ReportConfig) intent.getSerializableExtra(StringDecoder.decode("RFozYxQXQ8fLw9neejtu7w"));
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    new CrashUploader(HeraCrashService.this, config).uploadPending();
                } catch (Throwable e) {
                    // A failed upload ends here; the reports it did not send stay for the next one.
                    Log.w("HeraCrashService", "upload failed", e);
                } finally {
                    stopSelf(startId);
                }
            }
        }).start();
        return START_NOT_STICKY;
    }
}
