package app.cacheconfig;

/** A loader's configuration: an interval (Entry) and a pre-check result (Data). */
public class CacheInfo {

    public static class Entry {
        public final long time;

        public Entry(long time) {
            this.time = time;
        }

        public long getTime() {
            return time;
        }
    }

    public static class Data {
        public final boolean passed;

        public Data(boolean passed) {
            this.passed = passed;
        }

        public boolean isPassed() {
            return passed;
        }
    }
}
