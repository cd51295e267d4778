/*
 * Connects a module to ServiceController. start registers a ModuleCallback built from the
 * "model_name" and optional "call_back" params, then posts ServiceController.start to the main
 * thread, and stop posts ServiceController.stop the same way. ModuleCallback forwards each service
 * callback to the wrapped one and then publishes a module event, while ModuleNameProvider exposes
 * the moduleId constant.
 */
package app.module.bridge;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import app.module.ModuleEvents;
import app.module.ModuleHandler;
import app.module.ModuleIdProvider;
import app.module.ModuleParams;
import app.service.ServiceCallback;
import app.service.ServiceController;

public class ModuleBridge extends ModuleHandler {

    @Override
    public boolean start(final Context context, ModuleParams param) {
        if (param != null) {
            // Throws IllegalArgumentException when "model_name" is missing or empty, before
            // anything is registered or posted.
            ModuleCallback callback = new ModuleCallback(param.getString("model_name"));
            final Object cb = param.getObject("call_back");
            if (cb instanceof ServiceCallback) {
                callback.setCallback((ServiceCallback) cb);
            }
            ServiceController.register(callback);
        }
        // Posted even when param is null, in which case no callback is registered; true is
        // returned before the posted start runs.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                ServiceController.start(context);
            }
        });

        return true;
    }

    @Override
    public boolean stop(final Context context, ModuleParams param) {
        // Returns true at once, while ServiceController.stop runs later on the main thread.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                ServiceController.stop(context);
            }
        });

        return true;
    }

    public static final String moduleId = "ms.e0.a";

    public static class ModuleCallback implements ServiceCallback {
        public String moduleName;
        public ServiceCallback callback;

        public ModuleCallback(String moduleName) {
            if (TextUtils.isEmpty(moduleName)) {
                throw new IllegalArgumentException("moduleName is null/empty");
            }
            this.moduleName = moduleName;
        }

        public void setCallback(ServiceCallback cb) {
            this.callback = cb;
        }

        @Override
        public void onMessage(String s) {
            // When set, the wrapped callback sees the message first; the event is sent either way.
            if (this.callback != null)
                this.callback.onMessage(s);
            ModuleEvents.send(67255413, ModuleEvents.createMessageEvent(moduleName, s));
        }

        @Override
        public void onResult(boolean b, int i) {
            if (this.callback != null)
                this.callback.onResult(b, i);
            // The result event carries only moduleId, not the flag or code passed in.
            ModuleEvents.send(67255413, ModuleEvents.createResultEvent(moduleId));

        }
    }

    public static class ModuleNameProvider extends ModuleIdProvider {
        @Override
        public String getModuleId() {
            return moduleId;
        }
    }
}
