package unnamed;

/** The activation and user-tag servers that Activator reports to. */
public interface ActivationConfig {
    String getActivateServerHost();

    String getActivateServerPath();

    String getUserTagServerHost();

    String getUserTagServerPath();

    String getAppId();
}
