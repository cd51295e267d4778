/*
 * Acts on one installed package's info within a context.
 */
package unnamed;

import android.content.Context;

public interface ActionHandler {
    void handle(Context context, InstalledPackage info);
}
