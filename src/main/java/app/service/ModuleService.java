package app.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/** The service that ModuleBridge runs: it reports each start and its end to ServiceController. */
public class ModuleService extends Service {

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        ServiceController.onResult(true, startId);
        return START_NOT_STICKY;
    }

    @Override
    public void onDestroy() {
        ServiceController.onMessage("stopped");
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
