/*
 * Pairs a timeout amount with its TimeUnit in final fields, so 5 with SECONDS means five seconds.
 */
package sg.cymeza.voicechat;

import java.util.concurrent.TimeUnit;

/**
 * Timeout configuration.
 */
public final class TimeoutConfig4 implements ReactiveStream.ItemTimeoutSelector<Object> {
    public final long timeout;
    public final TimeUnit unit;

    public TimeoutConfig4(long timeout, TimeUnit unit) {
        this.timeout = timeout;
        this.unit = unit;
    }
}
