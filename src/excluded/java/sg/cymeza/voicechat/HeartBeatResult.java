/*
 * Value object pairing a user agent with a list of used-date strings. Its equality and hash are
 * based on both fields.
 */
package sg.cymeza.voicechat;

import java.util.ArrayList;
import java.util.List;

public final class HeartBeatResult extends HeartBeatResultBase {
    public final String userAgent;
    public final List<String> usedDates;

    /**
     * A null user agent is rejected with a NullPointerException. The list is kept as the given
     * reference.
     */
    public HeartBeatResult(String str, ArrayList arrayList) {
        if (str != null) {
            this.userAgent = str;
            this.usedDates = arrayList;
            return;
        }
        throw new NullPointerException("Null userAgent");
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        // Any HeartBeatResultBase is compared through its getters, so two different
        // implementations holding equal values are equal.
        if (obj instanceof HeartBeatResultBase) {
            HeartBeatResultBase other = (HeartBeatResultBase) obj;
            if (this.userAgent.equals(other.getUserAgent()) && this.usedDates.equals(other.getUsedDates())) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // Uses the usual 1000003 mixing step: the first hash is XORed and multiplied, then the
        // list hash is XORed in, so both fields affect the result.
        return ((this.userAgent.hashCode() ^ 1000003) * 1000003) ^ this.usedDates.hashCode();
    }

    @Override
    public final String toString() {
        // Produces text such as HeartBeatResult{userAgent=ua, usedDates=[a, b]}.
        StringBuilder out = new StringBuilder("HeartBeatResult{userAgent=");
        out.append(this.userAgent);
        out.append(", usedDates=");
        out.append(this.usedDates);
        out.append("}");
        return out.toString();
    }

    @Override // sg.cymeza.voicechat.HeartBeatResultBase
    public final String getUserAgent() {
        return this.userAgent;
    }

    @Override // sg.cymeza.voicechat.HeartBeatResultBase
    public final List<String> getUsedDates() {
        return this.usedDates;
    }
}
