/*
 * Immutable record of a flag with a timestamp and a duration, both in milliseconds.
 */
package sg.cymeza.voicechat;

public final class TimestampedFlag {
    public final long timestampMillis;
    public final long durationMillis;
    public final boolean enabled;

    /**
     * The argument order (timestamp, flag, duration) differs from the field order.
     */
    public TimestampedFlag(long timestampMillis, boolean enabled, long durationMillis) {
        this.timestampMillis = timestampMillis;
        this.durationMillis = durationMillis;
        this.enabled = enabled;
    }
}
