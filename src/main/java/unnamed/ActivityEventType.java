/*
 * ActivityEvent kinds: seven activity steps, then app-wide changes.
 */
package unnamed;

/**
 * The steps ActivityLifecycleMonitor publishes.
 */
public enum ActivityEventType {
    CREATED, STARTED, RESUMED, PAUSED, STOPPED, SAVE_INSTANCE_STATE, DESTROYED, BACKGROUND,
    CONFIGURATION_CHANGED, MEMORY
}
