/*
 * Immutable record of three time readings. equals compares them through the TimeSource2 getters,
 * so it can match any TimeSource2 with the same values, and hashCode mixes the same three values.
 */
package sg.cymeza.voicechat;

public final class StartupTime extends TimeSource2 {
    public final long epochMillis;
    public final long elapsedRealtime;
    public final long uptimeMillis;

    public StartupTime(
            long epochMillis,
            long elapsedRealtime,
            long uptimeMillis
    ) {
        this.epochMillis = epochMillis;
        this.elapsedRealtime = elapsedRealtime;
        this.uptimeMillis = uptimeMillis;
    }

    @Override
    public final long getWallMs() {
        return epochMillis;
    }

    @Override
    public final long getUptimeMs() {
        // getUptimeMs returns the elapsedRealtime field, not uptimeMillis.
        return elapsedRealtime;
    }

    @Override
    public final long getMonotonicMs() {
        // getMonotonicMs returns the uptimeMillis field, so callers must follow this
        // getter-to-field mapping.
        return uptimeMillis;
    }

    @Override
    public final boolean equals(Object that) {
        if (that == this) {
            return true;
        }
        if (that instanceof TimeSource2) {
            TimeSource2 other = (TimeSource2) that;
            // Values are read through getters, so another TimeSource2 type with equal readings
            // compares equal.
            return this.epochMillis == other.getWallMs() &&
                    this.elapsedRealtime == other.getUptimeMs() &&
                    this.uptimeMillis == other.getMonotonicMs();
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // Each long is folded by xoring its high and low halves, for example 1L folds to 1.
        // epochMillis and elapsedRealtime are mixed with multiplier 1000003, and uptimeMillis is
        // xored in last.
        return (int) (this.uptimeMillis >>> 32 ^ this.uptimeMillis) ^ (((int) (
                this.epochMillis ^
                        (this.epochMillis >>> 32)) ^ 0xf4243) * 1000003 ^ (int) (
                this.elapsedRealtime ^
                        (this.elapsedRealtime >>> 32))
        ) * 1000003;
    }

    @Override
    public final String toString() {
        // Produces, for example, StartupTime{epochMillis=1, elapsedRealtime=2, uptimeMillis=3}.
        return "StartupTime{epochMillis=" +
                this.epochMillis +
                ", elapsedRealtime=" +
                this.elapsedRealtime +
                ", uptimeMillis=" +
                this.uptimeMillis +
                "}";
    }
}
