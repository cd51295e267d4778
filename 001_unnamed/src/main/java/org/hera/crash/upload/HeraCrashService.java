package org.hera.crash.upload;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import unnamed.CrashUploader;
import unnamed.ReportConfig;
import unnamed.StringDecoder;

/**
 * Uploads, off the main thread, the report that CrashHandler or UploadScheduler hands it (the
 * ReportConfig extra) together with the stored reports, then stops.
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
                } finally {
                    stopSelf(startId);
                }
            }
        }).start();
        return START_NOT_STICKY;
    }
}
