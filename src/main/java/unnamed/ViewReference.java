package unnamed;

import android.view.View;

import java.lang.ref.WeakReference;

/**
 * Weak reference to a session's ad view, so a session does not keep a closed ad's views alive.
 */
public class ViewReference extends WeakReference<View> {

    public ViewReference(View view) {
        super(view);
    }
}
