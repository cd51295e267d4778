package org.hercules.prm;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.RemoteException;
import android.util.Log;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import app.annotations.Order;
import app.annotations.Weight;
import unnamed.MiscUtil;
import unnamed.ObjectRegistry;
import unnamed.PermissionCallback;

/**
 * Asks the system for one request's permissions, then answers whoever ObjectRegistry holds under
 * the request's time: the service's callback (the denied ones, else all as granted), or the
 * requesting target itself (the denied ones first, then the granted ones).
 */
public class PermissionActivity extends Activity {
    private long requestTime;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestTime = getIntent().getLongExtra(ObjectRegistry.apiKey, 0L);
        String[] permissions = getIntent().getStringArrayExtra(ObjectRegistry.accountId);
        if (permissions == null || permissions.length == 0) {
            finish();
            return;
        }
        requestPermissions(permissions, 1);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        List<String> granted = new ArrayList<>();
        List<String> denied = new ArrayList<>();
        for (int i = 0; i < permissions.length; i++) {
            (grantResults[i] == PackageManager.PERMISSION_GRANTED ? granted : denied).add(permissions[i]);
        }
        if (permissions.length == 0) {
            Collections.addAll(denied, getIntent().getStringArrayExtra(ObjectRegistry.accountId));
        }
        answer(ObjectRegistry.getInstance().takeObject(requestTime),
                granted.toArray(new String[0]), denied.toArray(new String[0]));
        finish();
    }

    private static void answer(Object receiver, String[] granted, String[] denied) {
        if (receiver instanceof IResultCallback) {
            IResultCallback callback = (IResultCallback) receiver;
            // The requester counts one answer per registered callback (PermissionRequest.bindCount).
            try {
                if (denied.length > 0) {
                    callback.deny(denied);
                } else {
                    callback.accept(granted);
                }
            } catch (RemoteException e) {
                Log.w("PermissionActivity", "requester is gone", e);
            }
        } else if (receiver instanceof PermissionCallback) {
            PermissionCallback callback = (PermissionCallback) receiver;
            if (denied.length > 0) {
                callback.onDenied(denied);
            }
            if (granted.length > 0 && callback.getResult() == PermissionCallback.RESULT_DID_NOTHING) {
                callback.onGranted(granted);
            }
        } else {
            // This path carries no request code, so the target's methods for code 0 answer.
            if (denied.length > 0) {
                MiscUtil.invokeAnnotatedMethods(receiver, 0, Weight.class, denied);
            }
            if (granted.length > 0) {
                MiscUtil.invokeAnnotatedMethods(receiver, 0, Order.class, granted);
            }
        }
    }
}
