/*
 * Immutable pair of a value and a millisecond timestamp, with value-based equality and hashing.
 */
package sg.cymeza.voicechat;

public final class Timestamped<T> {
    public final long timestampMillis;
    public final T value;

    public Timestamped(T value, long timestampMillis) {
        this.value = value;
        this.timestampMillis = timestampMillis;
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null) {
            return false;
        }
        if (!(obj instanceof Timestamped)) {
            return false;
        }
        Timestamped timestamped = (Timestamped) obj;
        // Timestamps are compared first. Values are then compared with equals, and two null values
        // count as equal.
        if (this.timestampMillis != timestamped.timestampMillis) {
            return false;
        }
        T t = this.value;
        Object otherValue = timestamped.value;
        if (t != otherValue && (t == null || !t.equals(otherValue))) {
            return false;
        }
        return true;
    }

    public final int hashCode() {
        long j = this.timestampMillis;
        // Hashes the timestamp the way Long.hashCode does, then applies (h + 31) * 31. For
        // example, timestamp 1 gives (1 + 31) * 31 = 992.
        int i = ((((int) (j ^ (j >>> 32))) + 31) * 31) + 0;
        T t = this.value;
        // A null value adds nothing, so objects that are equal always hash alike.
        if (t == null) {
            return i;
        }
        return i + t.hashCode();
    }

    public final String toString() {
        return String.format("Timestamped(timestampMillis = %d, value = %s)", Long.valueOf(this.timestampMillis), String.valueOf(this.value));
    }
}
