package org.hercules.prm;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import unnamed.ActivityPool;
import unnamed.ObjectRegistry;

/**
 * Asks for permissions on behalf of another process: each request is shown by the permission
 * activity, which answers the callback registered under the request's time.
 */
public class PermissionService extends Service {

    private final IServerBinder.Stub binder = new IServerBinder.Stub() {
        @Override
        public void registerCallback(long time, IResultCallback callback) {
            ObjectRegistry.getInstance().putObject(time, callback);
        }

        @Override
        public void requestpermission(long time, String[] permissions) {
            startRequest(time, permissions);
        }
    };

    @Override
    public IBinder onBind(Intent intent) {
        // The binding request's own time and permissions come in the bind intent.
        startRequest(intent.getLongExtra(ObjectRegistry.apiKey, 0L),
                intent.getStringArrayExtra(ObjectRegistry.accountId));
        return binder;
    }

    private void startRequest(long time, String[] permissions) {
        Intent intent = new Intent(this, ActivityPool.acquireActivity());
        intent.putExtra(ObjectRegistry.apiKey, time);
        intent.putExtra(ObjectRegistry.accountId, permissions);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }
}
