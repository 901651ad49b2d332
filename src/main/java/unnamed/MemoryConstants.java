/*
 * Sets a heap budget once at class load: three quarters of the max heap when it exceeds 16 MiB,
 * else half. For example, 256 MiB gives 192 MiB.
 */
package unnamed;

public final class MemoryConstants {
    public static volatile CacheHolder    instance;
    public static          int            cacheSizeKb;
    public static final    int            maxHeapBudget;

    static {
        int maxMemories = (int) Math.min(Runtime.getRuntime()
            .maxMemory(), Integer.MAX_VALUE);
        maxHeapBudget = maxMemories > 0x1000000 ? maxMemories / 4 * 3 : maxMemories / 2;
        cacheSizeKb = 384;
    }
}
