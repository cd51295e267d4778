/*
 * Lists five slot states, INITIAL through HIDDEN, each pairing a lowercase name used in reports
 * with a readable description.
 */
package unnamed;

/**
 * The states an ad slot goes through, as the slot event post reports them.
 */
public final class AdLifecycle {

    /**
     * Private so the holder is never instantiated; only the nested enum is used.
     */
    private AdLifecycle() {}

    public enum AdSlotState {
        INITIAL("initial", "Ad slot created"),
        LOADING("loading", "Ad load requested"),
        READY("ready", "Ad loaded and ready to show"),
        SHOWING("showing", "Ad on screen"),
        HIDDEN("hidden", "Ad closed");

        /**
         * getName returns this lowercase text, while Enum.name() still returns the constant, e.g.
         * ready versus READY.
         */
        private final String name;
        private final String description;

        AdSlotState(String name, String description) {
            this.name = name;
            this.description = description;
        }

        public String getName() {
            return name;
        }

        public String getDescription() {
            return description;
        }
    }
}
