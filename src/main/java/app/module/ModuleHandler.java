package app.module;

import android.content.Context;

/** A module that the host starts and stops by its id (ModuleBridge: "ms.e0.a"). */
public abstract class ModuleHandler {

    public abstract boolean start(Context context, ModuleParams param);

    public abstract boolean stop(Context context, ModuleParams param);
}
