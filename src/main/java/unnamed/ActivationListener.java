package unnamed;

/** Told when the activation server has accepted this install. */
public interface ActivationListener {
    void onActivateSuccess(boolean firstActivation);
}
