package app.module;

/** Names the module that a ModuleHandler runs. */
public abstract class ModuleIdProvider {

    public abstract String getModuleId();
}
