/*
 * Holds a fixed retry count; the no-argument constructor uses 3.
 */
package sg.cymeza.voicechat;

public final class RetryConfig implements RetryPolicy {
    public final int retryCount;

    public RetryConfig() {
        this(3);
    }

    public RetryConfig(int count) {
        this.retryCount = count;
    }
}
