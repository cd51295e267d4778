/*
 * Immutable name and enabled flag copied from IdentityMonitor's fields when an event is built.
 */
package unnamed;

public final class IdentityState {

    public final String name;
    public final boolean enabled;

    public IdentityState(String name, boolean enabled) {
        this.name = name;
        this.enabled = enabled;
    }

}
