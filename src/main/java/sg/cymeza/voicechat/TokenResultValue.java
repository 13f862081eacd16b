/*
 * Immutable value holding a token with expiration and creation timestamps. The three values are
 * exposed through StatsSnapshot's getLabel, getRxBytes and getTxBytes, and equals and hashCode use
 * all three.
 */
package sg.cymeza.voicechat;

public final class TokenResultValue extends StatsSnapshot {
    public final String token;
    public final long expirationTimestamp;
    public final long creationTimestamp;

    public TokenResultValue(String token, long expirationTimestamp, long creationTimestamp) {
        this.token = token;
        this.expirationTimestamp = expirationTimestamp;
        this.creationTimestamp = creationTimestamp;
    }

    @Override // sg.cymeza.voicechat.StatsSnapshot
    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (obj instanceof StatsSnapshot) {
            StatsSnapshot statsSnapshot = (StatsSnapshot) obj;
            // Equality accepts any StatsSnapshot. It compares the token with getLabel, the
            // expiration with getRxBytes and the creation time with getTxBytes.
            if (this.token.equals(statsSnapshot.getLabel()) && this.expirationTimestamp == statsSnapshot.getRxBytes() && this.creationTimestamp == statsSnapshot.getTxBytes()) {
                return true;
            }
        }
        return false;
    }

    @Override // sg.cymeza.voicechat.StatsSnapshot
    public final int hashCode() {
        int hashCode = this.token.hashCode();
        long j = this.expirationTimestamp;
        long j2 = this.creationTimestamp;
        // Each long is folded to an int by XOR of its high and low 32 bits, then mixed with the
        // multiplier 1000003. Example: j = 0x100000001 folds to 0.
        return ((((hashCode ^ 1000003) * 1000003) ^ ((int) (j ^ (j >>> 32)))) * 1000003) ^ ((int) (j2 ^ (j2 >>> 32)));
    }

    @Override // sg.cymeza.voicechat.StatsSnapshot
    public final long getRxBytes() {
        return this.expirationTimestamp;
    }

    @Override // sg.cymeza.voicechat.StatsSnapshot
    public final long getTxBytes() {
        return this.creationTimestamp;
    }

    @Override
    public final String toString() {
        StringBuilder append = new StringBuilder("InstallationTokenResult{token=").append(this.token).append(", tokenExpirationTimestamp=").append(this.expirationTimestamp).append(", tokenCreationTimestamp=");
        return StringBuilderUtils3.appendAndGet(append, this.creationTimestamp, "}");
    }

    @Override // sg.cymeza.voicechat.StatsSnapshot
    public final String getLabel() {
        return this.token;
    }
}
