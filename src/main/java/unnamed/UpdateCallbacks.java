/*
 * Shared static slot holding the context callback from the latest manual update check.
 */
package unnamed;

import android.content.Context;

public class UpdateCallbacks {

    public static WeakContextCallback<Context> callback;
}
