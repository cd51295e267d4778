/*
 * Starts and stops ModuleService through a Context. Each report from the service, or a start that
 * fails, is passed to every registered ServiceCallback in the order they registered.
 */
package app.service;

import android.content.Context;
import android.content.Intent;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** Starts and stops ModuleService and passes what it reports to the registered callbacks. */
public class ServiceController {

    /**
     * A copy-on-write list lets a callback register while a report is being delivered, without a
     * ConcurrentModificationException.
     */
    public static final List<ServiceCallback> callbacks = new CopyOnWriteArrayList<>();

    public static void register(ServiceCallback callback) {
        callbacks.add(callback);
    }

    public static void start(Context context) {
        boolean started = context.startService(new Intent(context, ModuleService.class)) != null;
        // startService returns null when no service could be found to start. In that case the
        // callbacks hear a failure with code 0 at once, whereas a running service reports its own
        // startId.
        if (!started) {
            onResult(false, 0);
        }
    }

    public static void stop(Context context) {
        context.stopService(new Intent(context, ModuleService.class));
    }

    static void onMessage(String message) {
        for (ServiceCallback callback : callbacks) {
            callback.onMessage(message);
        }
    }

    static void onResult(boolean success, int code) {
        for (ServiceCallback callback : callbacks) {
            callback.onResult(success, code);
        }
    }
}
