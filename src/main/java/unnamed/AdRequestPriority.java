package unnamed;

/**
 * Queue priorities of the ad SDK's tasks, and the ad formats they are grouped by.
 */
public final class AdRequestPriority {

    private AdRequestPriority() {}

    public enum Level {
        LOW, DEFAULT, REGULAR, INCENTIVIZED
    }

    public enum Type {
        DEFAULT, INTERSTITIAL, REWARDED
    }
}
