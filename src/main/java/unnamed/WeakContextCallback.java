/*
 * Wraps a result callback so that process runs on the main thread with the context it was created
 * for, but only while that context is alive. The context is held weakly, so the callback does not
 * keep it reachable; accept reads it back and hands it, with the data, to notifyIfAlive, which
 * posts process to the main looper.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.lang.ref.WeakReference;

/**
 * A result handed to process on the main thread, with the context it was made for, while that
 * context is alive.
 */
public abstract class WeakContextCallback<T> {
    public final WeakReference<Context> contextRef;

    public WeakContextCallback(Context context) {
        contextRef = new WeakReference<>(context);
    }

    public abstract void process(Context context, T data);

    public boolean isContextAlive() {
        return isAlive(contextRef.get());
    }

    public boolean accept(T data) {
        return notifyIfAlive(contextRef.get(), data);
    }

    public boolean notifyIfAlive(final Context context, final T data) {
        if (!isAlive(context)) {
            return false;
        }
        // Posting means process runs later, even when called on the main thread; a true return
        // only says the work was queued, and the context is not checked again when it runs.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                process(context, data);
            }
        });
        return true;
    }

    private static boolean isAlive(Context context) {
        // A context that is not an Activity counts as alive whenever the reference is still set;
        // an Activity counts only until it starts finishing.
        return context != null && !(context instanceof Activity && ((Activity) context).isFinishing());
    }
}
