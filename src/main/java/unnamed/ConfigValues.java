/*
 * Supplies typed config entries for durations, counts and on/off flags. Each entry reads its value
 * from SdkCore's config store when both an instance and a store exist, and otherwise uses its
 * compiled-in default. Long and int entries clamp the result to their inclusive bounds, and flags
 * are read through the int getter. The entries live in static fields that are built when the class
 * loads, with keys produced by StringCodec.decode. Nothing is cached, so every getter call
 * consults the store again and can return a new value.
 */
package unnamed;

import java.util.concurrent.TimeUnit;

/**
 * Typed config entries whose values come from the remote config store and fall back to compiled-in
 * defaults.
 */
public class ConfigValues {


    /**
     * Numeric config in a given TimeUnit, clamped to [min, max]; callers read it converted to
     * seconds or milliseconds.
     */
    public static class LongConfig {
        /**
         * Lookup key in the config store; it can be shared by more than one entry.
         */
        public final String key;
        /**
         * Bounds are inclusive and use the same unit as the default and the stored value.
         */
        public final long min, max, defaultValue;
        /**
         * Conversion with this unit happens only in getSeconds and getMillis, so resolveValue
         * still works in the configured unit.
         */
        public final TimeUnit unit;

        /**
         * Stores the arguments as given; the default passes through the same clamp as a stored
         * value when it is read.
         */
        public LongConfig(String key, long min, long max, long defaultValue, TimeUnit unit) {
            this.key = key;
            this.min = min;
            this.max = max;
            this.defaultValue = defaultValue;
            this.unit = unit;
        }

        // 读取远程配置值，并限制在 [min, max] 范围内
        private long resolveValue() {
            // With no SdkCore instance or no config store, the default is used and is still
            // clamped.
            SdkCore sdkCore = SdkCore.getInstance();
            // Starting from the default covers the cases where SdkCore or its store is absent.
            long val = defaultValue;
            if (sdkCore != null) {
                ConfigProvider3 cl = sdkCore.getConfigStore();
                if (cl != null) {
                    // The default is passed as the fallback argument to the store lookup.
                    val = cl.getLongConfigVal(key, defaultValue);
                }
            }
            // Clamps out-of-range values, the default included. For example, with range 30..1440,
            // 2000 becomes 1440 and 10 becomes 30.
            val = val > max ? max : val < min ? min : val;
            // Still in the entry's own unit and not yet converted.
            return val;
        }

        /**
         * TimeUnit conversion truncates toward zero. For example, 168 HOURS gives 604800 seconds
         * and 60 MINUTES gives 3600.
         */
        public long getSeconds() {
            // For sendIntervalConfig, a stored 10 is clamped to 30 minutes, which gives 1800
            // seconds.
            long val = resolveValue();
            return unit.toSeconds(val);
        }

        /**
         * For example, 5 SECONDS gives 5000 and 1 MINUTES gives 60000.
         */
        public long getMillis() {
            // For probeLimitConfig, the default of 3 minutes gives 180000.
            long val = resolveValue();
            return unit.toMillis(val);
        }

    }

    /**
     * Integer config with no unit, clamped to [min, max] in the same way as LongConfig.
     */
    public static class IntConfig {
        /**
         * Fields play the same roles as in LongConfig, with no unit.
         */
        public final String key;
        public final int min, max, defaultValue;

        public IntConfig(String key, int min, int max, int defaultValue) {
            this.key = key;
            this.min = min;
            this.max = max;
            this.defaultValue = defaultValue;
        }

        /**
         * For maxQueueConfig, a stored 150 returns 100 and a stored -5 returns 0.
         */
        public int getValue() {
            SdkCore sdkCore = SdkCore.getInstance();
            int val = defaultValue;
            if (sdkCore != null) {
                ConfigProvider3 cl = sdkCore.getConfigStore();
                if (cl != null) {
                    val = cl.getIntConfigVal(key, defaultValue);
                }
            }
            // With retryCountConfig's range of 1..10, a stored 0 becomes 1.
            val = val > max ? max : val < min ? min : val;
            return val;
        }
    }

    /**
     * Boolean flag stored remotely as an int. Any nonzero value means enabled, and the default is
     * sent as 1 or 0.
     */
    public static class BoolConfig {
        /**
         * No bounds apply, because a flag is either zero or nonzero.
         */
        public final String key;
        public final boolean defaultValue;

        public BoolConfig(String key, boolean defaultValue) {
            this.key = key;
            this.defaultValue = defaultValue;
        }

        /**
         * Stored values such as 2 or -1 both count as enabled.
         */
        public boolean isEnabled() {
            SdkCore sdkCore = SdkCore.getInstance();
            boolean val = defaultValue;
            if (sdkCore != null) {
                ConfigProvider3 cl = sdkCore.getConfigStore();
                if (cl != null) {
                    // The flag is read through the int getter, so the store holds no separate
                    // boolean type.
                    val = cl.getIntConfigVal(key, defaultValue ? 1 : 0) != 0;
                }
            }
            // Returns the default when no instance or store exists.
            return val;
        }
    }

    /**
     * A minimum of 0 lets this interval resolve to zero.
     */
    public static LongConfig uploadIntervalConfig = new LongConfig(StringCodec.decode("cgHqoZdp15pYtVDzQKBrPA"),
            0, 30, 1, TimeUnit.MINUTES);
    /**
     * Default of 2 tries; at least 1 and at most 10.
     */
    public static IntConfig retryCountConfig = new IntConfig(StringCodec.decode("x86yfieJfNNGdluyQOiWHA"),
            1, 10, 2);
    /**
     * The maximum of 336 hours gives 1209600 seconds.
     */
    public static LongConfig reportWindowConfig = new LongConfig(StringCodec.decode("wkZXBLy5v0+pckcPeot1nA"),
            1, 336, 168, TimeUnit.HOURS);
    /**
     * The default of 24 hours gives 86400000 from getMillis.
     */
    public static LongConfig batchWindowConfig = new LongConfig(StringCodec.decode("pq9nsHMx012TEwN6CuUgig"),
            1, 48, 24, TimeUnit.HOURS);
    /**
     * Shares its range and default with flushIntervalConfig but reads a different key.
     */
    public static LongConfig sendIntervalConfig = new LongConfig(StringCodec.decode("QAew/8eVq9n1jITLSyw2FA"),
            30, 1440, 60, TimeUnit.MINUTES);
    public static LongConfig flushIntervalConfig = new LongConfig(StringCodec.decode("zKqwyAXBDfcmBnGX/Wxf+w"),
            30, 1440, 60, TimeUnit.MINUTES);
    /**
     * The minimum of 0 lets getMillis return 0.
     */
    public static LongConfig retryDelayConfig = new LongConfig(StringCodec.decode("lDqwKVf5/nTnLQefaCb2Xw"),
            0, 20, 5, TimeUnit.MINUTES);
    /**
     * The default of 8 hours gives 28800 seconds.
     */
    public static LongConfig heartbeatConfig = new LongConfig(StringCodec.decode("iGRTxgZkrhzGaJO77pBbSA"),
            1, 24, 8, TimeUnit.HOURS);

    /**
     * The default of 480 minutes is 8 hours, and the bounds span 1 to 24 hours.
     */
    public static LongConfig idleTimeoutConfig = new LongConfig(StringCodec.decode("HHkb6MDhuw88cIL+pWP2QA"),
            60, 1440, 480, TimeUnit.MINUTES);
    public static LongConfig backgroundTimeoutConfig = new LongConfig(StringCodec.decode("Gup+gT1YB5vsJtrruagwYg"),
            60, 1440, 480, TimeUnit.MINUTES);
    /**
     * Counted in seconds, with a maximum of 60, which is one minute.
     */
    public static LongConfig eventBatchConfig = new LongConfig(StringCodec.decode("RdBn2z1T7qfO5447+8FPTw"),
            1, 60, 5, TimeUnit.SECONDS);
    /**
     * Uses the same key as sessionLimitConfig, so a single stored value feeds both entries with
     * different bounds: a stored 2000 reads as 1440 here and as 2000 there.
     */
    public static LongConfig sessionIntervalConfig = new LongConfig(StringCodec.decode("HhAOxQbmfJynGGM7y2ZtVg"),
            30, 1440, 120, TimeUnit.MINUTES);
    /**
     * Clamping allows values up to 2880 minutes, which is 48 hours, and the default sits at that
     * maximum.
     */
    public static LongConfig sessionLimitConfig = new LongConfig(StringCodec.decode("HhAOxQbmfJynGGM7y2ZtVg"),
            30, 2880, 2880, TimeUnit.MINUTES);

    /**
     * This entry and the three below share the range 30..1440 minutes and a default of 60, and
     * each reads its own key.
     */
    public static LongConfig cacheIntervalConfig = new LongConfig(StringCodec.decode("eL2Ky4yudc6L0bQxHp6/cQ"),
            30, 1440, 60, TimeUnit.MINUTES);
    public static LongConfig cacheWindowConfig = new LongConfig(StringCodec.decode("gF+pYsNijHmKJHKkxsezLA"),
            30, 1440, 60, TimeUnit.MINUTES);
    public static LongConfig cacheFlushConfig = new LongConfig(StringCodec.decode("LeoBVBq8pJcxLzmOa19fxA"),
            30, 1440, 60, TimeUnit.MINUTES);
    /**
     * Zero is allowed here, so this can resolve to 0.
     */
    public static IntConfig maxQueueConfig = new IntConfig(StringCodec.decode("fa7bl7DUKyoXHdTRHAGSrA"),
            0, 100, 20);
    public static LongConfig offlineWindowConfig = new LongConfig(StringCodec.decode("OBTSdpCYfm5GM7T7UtJpcQ"),
            60, 1440, 480, TimeUnit.MINUTES);
    public static LongConfig offlineIntervalConfig = new LongConfig(StringCodec.decode("tMN60el+zf0nEJDdekPdDg"),
            30, 1440, 120, TimeUnit.MINUTES);
    public static LongConfig networkIntervalConfig = new LongConfig(StringCodec.decode("+69FuM+w3vfUgjGL6ePGdw"),
            30, 1440, 60, TimeUnit.MINUTES);
    public static LongConfig networkWindowConfig = new LongConfig(StringCodec.decode("mOGAEo+snu6c6S/vUUTcYQ"),
            30, 1440, 60, TimeUnit.MINUTES);

    /**
     * At most 168 hours, one week, with a default of one day.
     */
    public static LongConfig weeklyWindowConfig = new LongConfig(StringCodec.decode("v/RD0yB/wVPaP0msnnrn7A"),
            1, 168, 24, TimeUnit.HOURS);
    /**
     * At most 720 hours, which is 30 days.
     */
    public static LongConfig monthlyWindowConfig = new LongConfig(StringCodec.decode("ynyv2MXXoqit/p3xa0u5lw"),
            1, 720, 168, TimeUnit.HOURS);

    /**
     * Seconds-based, so getMillis returns 10000 for the default.
     */
    public static LongConfig probeIntervalConfig = new LongConfig(StringCodec.decode("C6VwqseO5FDBRdu7OjQOJQ"),
            5, 3600, 10, TimeUnit.SECONDS);
    /**
     * The default gives 180 seconds.
     */
    public static LongConfig probeLimitConfig = new LongConfig(StringCodec.decode("ehl83WY0ijEu0CBs+T9XJg"),
            1, 60, 3, TimeUnit.MINUTES);
    public static IntConfig pendingLimitConfig = new IntConfig(StringCodec.decode("RurOfhsY8oZQOefZl3BfPw"),
            1, 100, 3);
    /**
     * The default of 30 minutes gives 1800 seconds.
     */
    public static LongConfig pendingIntervalConfig = new LongConfig(StringCodec.decode("pID2xlUvkCkbIuB9rBuOig"),
            10, 60, 30, TimeUnit.MINUTES);

    /**
     * From 1 to 24 hours, with a default of 2.
     */
    public static LongConfig dailyWindowConfig = new LongConfig(StringCodec.decode("OYKP0rIFNMQz+Fcj5yvw1w"),
            1, 24, 2, TimeUnit.HOURS);
    /**
     * The default of 1 sits at the minimum.
     */
    public static LongConfig dailyLimitConfig = new LongConfig(StringCodec.decode("QyV9O8TL7SGcIRsFHJk4xw"),
            1, 168, 1, TimeUnit.HOURS);
    /**
     * Same bounds and default as weeklyWindowConfig, under its own key.
     */
    public static LongConfig weeklyLimitConfig = new LongConfig(StringCodec.decode("aBUZZyG/RLyHynkH2Qt+/A"),
            1, 168, 24, TimeUnit.HOURS);

    /**
     * The range runs from 100 to 1000000, and values outside it are pulled to the nearest bound.
     */
    public static IntConfig payloadLimitConfig = new IntConfig(StringCodec.decode("TTJ8ER5kOcTO5WTgp+gzCg"),
            100, 1000000, 10000);
    /**
     * Both limit entries default to 100 and both count entries default to 10; all four accept
     * 0..1000.
     */
    public static IntConfig fileLimitConfig = new IntConfig(StringCodec.decode("ezq5rDR+xNsFScmkNf8WFQ"),
            0, 1000, 100);
    public static IntConfig fileCountConfig = new IntConfig(StringCodec.decode("C+HMgmyNwvefhSzD9IdvfQ"),
            0, 1000, 10);
    public static IntConfig recordLimitConfig = new IntConfig(StringCodec.decode("CFhrYLxESjrRJl9KmChKaA"),
            0, 1000, 100);
    public static IntConfig recordCountConfig = new IntConfig(StringCodec.decode("ITYCpBvUwsyWxTQVlpePyw"),
            0, 1000, 10);

    /**
     * Default of 480 minutes within 30..1440.
     */
    public static LongConfig trimWindowConfig = new LongConfig(StringCodec.decode("cvWEEbQjUhrNvTjDDXd2cA"),
            30, 1440, 480, TimeUnit.MINUTES);

    /**
     * 1024*100 is 102400, the upper bound. The default is 1.
     */
    public static IntConfig logSizeConfig = new IntConfig(StringCodec.decode("YMdINZkDIStyfDQilOYidw"),
            0, 1024*100, 1);
    /**
     * Same bounds and default as logSizeConfig, under its own key.
     */
    public static IntConfig logBufferConfig = new IntConfig(StringCodec.decode("wj0izS9zma3DQZ40DKDARA"),
            0, 1024*100, 1);

    /**
     * Every ad flag defaults to enabled, so each one stays true until the remote store returns 0.
     */
    public static BoolConfig adEnabledFlag = new BoolConfig(StringCodec.decode("MxgSuH7KN4FqfnTCTLu2iA"),
            true);

    /**
     * Like the other flags, this is true unless the store holds 0 for its key.
     */
    public static BoolConfig adLoadFlag = new BoolConfig(StringCodec.decode("C9xuzP1owusGLsGnwg67OA"),
            true);

    public static BoolConfig adShowFlag = new BoolConfig(StringCodec.decode("yVi2HypySlP4jcGI38qojg"),
            true);

    public static BoolConfig adClickFlag = new BoolConfig(StringCodec.decode("UD2SCMfnioqE/Wy+GZjXhA"),
            true);

    public static BoolConfig adRewardFlag = new BoolConfig(StringCodec.decode("7YOCRit4LsePFSCkNewbDQ"),
            true);

    public static BoolConfig adRefreshFlag = new BoolConfig(StringCodec.decode("37sZ/oPvQycOljJ6klFo3A"),
            true);

    public static BoolConfig adBannerFlag = new BoolConfig(StringCodec.decode("9PxdVVBQGd6Xfu6CCWPnAw"),
            true);

    public static BoolConfig adInterstitialFlag = new BoolConfig(StringCodec.decode("owzj5jwhXqx5rTH4PSM/2g"),
            true);

    public static BoolConfig adNativeFlag = new BoolConfig(StringCodec.decode("QONeIonSisYH/ejWkKrMKw"),
            true);

    public static BoolConfig adVideoFlag = new BoolConfig(StringCodec.decode("jkTewW6wOX9c07QY9JXr1w"),
            true);

    public static BoolConfig adPreloadFlag = new BoolConfig(StringCodec.decode("MW+ACQAx3IiAktklATwVQg"),
            true);

    public static BoolConfig adCacheFlag = new BoolConfig(StringCodec.decode("53eVL5+FUJ1cnfPlTxkaYQ"),
            true);

    public static BoolConfig adRetryFlag = new BoolConfig(StringCodec.decode("DAZymOhUcBK6YK1DgkTdYA"),
            true);

    public static BoolConfig adTrackFlag = new BoolConfig(StringCodec.decode("dyEimi1sH8IJ4mSo6UOEGQ"),
            true);

    public static BoolConfig adReportFlag = new BoolConfig(StringCodec.decode("kHmOs6xov60M6ztYJN2V4Q"),
            true);

    /**
     * Also defaults to enabled, so it reports true when no store is available.
     */
    public static BoolConfig adDebugFlag = new BoolConfig(StringCodec.decode("2jo0Y3zw4wjeENztAPUiOg"),
            true);

    public static BoolConfig adTestFlag = new BoolConfig(StringCodec.decode("XR3TS2szwthBjzYv/e631g"),
            true);

    /**
     * Last flag, read the same way as the others through the int getter.
     */
    public static BoolConfig adLogFlag = new BoolConfig(StringCodec.decode("IRwQqkUQjUEZ5H71hNWWig"),
            true);



}
