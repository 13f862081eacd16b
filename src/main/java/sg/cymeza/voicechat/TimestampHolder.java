package sg.cymeza.voicechat;

/**
 * Immutable wrapper for a single long fixed at construction.
 */
public final class TimestampHolder {
    public final long value;

    public TimestampHolder(long value) {
        this.value = value;
    }
}
