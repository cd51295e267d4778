package unnamed;

import android.content.Context;

import java.lang.ref.WeakReference;

/**
 * Work that needs a context, holding it weakly until it runs.
 */
public abstract class ContextTask {
    public final WeakReference<Context> contextRef;

    public ContextTask(Context context) {
        contextRef = new WeakReference<>(context);
    }

    public abstract void run(Context context);
}
