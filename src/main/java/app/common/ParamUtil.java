package app.common;

import app.buffer.BufferBuilder;

public class ParamUtil {

    /** Writes s into builder; null gives 0, no field. */
    public static int encode(BufferBuilder builder, String s) {
        return builder.createString(s);
    }

    public static int createString(BufferBuilder builder, String s) {
        return encode(builder, s);
    }

    /** True once interval ms have passed since the last update (or the clock went back). */
    public static boolean isValid(long interval, long lastUpdate) {
        long elapsed = System.currentTimeMillis() - lastUpdate;
        return elapsed < 0 || elapsed >= interval;
    }
}
