/*
 * Immutable pair of a status success flag and the provider state current when it was built.
 */
package unnamed;

public final class CombinedState {

    public final boolean success;
    public final ProviderState state;

    public CombinedState(boolean success, ProviderState state) {
        this.success = success;
        this.state   = state;
    }

}
