package unnamed;

/**
 * Memory this process can still take.
 */
public final class MemoryStats {
    private MemoryStats() {
    }

    public static long getAvailableBytes() {
        Runtime runtime = Runtime.getRuntime();
        return runtime.maxMemory() - (runtime.totalMemory() - runtime.freeMemory());
    }
}
