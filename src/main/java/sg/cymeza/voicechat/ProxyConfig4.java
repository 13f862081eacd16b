/*
 * Holds a retry count, a timeout and an enabled flag copied once from a builder, so later changes
 * to the builder do not reach it.
 */
package sg.cymeza.voicechat;

public final class ProxyConfig4 {
    public final boolean enabled;
    public final int retryCount;
    public final int timeoutMs;

    public ProxyConfig4(ConfigBuilder configBuilder) {
        this.retryCount = configBuilder.retryCount;
        this.timeoutMs = configBuilder.timeoutMs;
        // enabled takes the builder's debugMode value.
        this.enabled = configBuilder.debugMode;
    }

    public static final class ConfigBuilder {
        public boolean cacheEnabled;
        public boolean debugMode;
        public int retryCount;
        public int timeoutMs;
    }
}
