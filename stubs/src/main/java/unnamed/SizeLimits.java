// Stand-in for the analytics-tracking SDK core's size limits (outside code that can't be had):
// RecordHandler reads them through a null Settings reference, so they are static.
package unnamed;

public final class SizeLimits {

    private SizeLimits() {
    }

    public static final class Settings {
        public static Limit primary = new Limit(0);
        public static Limit fallback = new Limit(0);
    }

    public static final class Limit {
        public final int size;

        Limit(int size) {
            this.size = size;
        }
    }
}
