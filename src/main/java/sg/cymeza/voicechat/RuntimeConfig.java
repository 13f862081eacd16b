package sg.cymeza.voicechat;

/**
 * Cache size limits derived from the runtime's maximum heap size.
 */
public final class RuntimeConfig {
    public static final int maxMemory = (int) Runtime.getRuntime().maxMemory();
    /**
     * For example, a 268435456-byte heap gives 33554432 here and 16777216 for the small cache.
     */
    public static final int cacheSize = maxMemory / 8;
    public static final int smallCacheSize = maxMemory / 16;
}
