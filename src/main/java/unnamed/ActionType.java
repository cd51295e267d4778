package unnamed;

/**
 * What a subscription does at its end time.
 */
public enum ActionType {
    AUTO_RENEW
}
