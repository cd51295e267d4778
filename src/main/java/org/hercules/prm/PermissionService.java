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
            startPendingRequest(time);
        }

        @Override
        public void requestpermission(long time, String[] permissions) {
            startRequest(time, permissions);
        }
    };

    private final Object pendingLock = new Object();
    private Long pendingTime;
    private String[] pendingPermissions;

    @Override
    public IBinder onBind(Intent intent) {
        // The binding request's own time and permissions come in the bind intent;
        // the request starts once its callback is registered.
        synchronized (pendingLock) {
            pendingTime = intent.getLongExtra(ObjectRegistry.apiKey, 0L);
            pendingPermissions = intent.getStringArrayExtra(ObjectRegistry.accountId);
        }
        return binder;
    }

    private void startPendingRequest(long time) {
        String[] permissions;
        synchronized (pendingLock) {
            if (pendingTime == null || pendingTime != time) return;
            permissions = pendingPermissions;
            pendingTime = null;
            pendingPermissions = null;
        }
        startRequest(time, permissions);
    }

    private void startRequest(long time, String[] permissions) {
        Intent intent = new Intent(this, ActivityPool.acquireActivity());
        intent.putExtra(ObjectRegistry.apiKey, time);
        intent.putExtra(ObjectRegistry.accountId, permissions);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }
}
