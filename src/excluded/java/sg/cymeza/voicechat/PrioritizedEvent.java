/*
 * Immutable transport event holding a payload and a required priority, with code always null.
 * equals accepts any TransportEvent whose code, payload and priority match, so it can equal other
 * TransportEvent types holding the same values.
 */
package sg.cymeza.voicechat;

import com.google.android.datatransport.Priority;

public final class PrioritizedEvent<T> extends TransportEvent<T> {
    public final Integer code = null;
    public final T payload;
    public final Priority priority;

    public PrioritizedEvent(Object payload, Priority priority) {
        this.payload = (T) payload;
        // A null priority fails at construction. The payload is stored without a check.
        if (priority == null) {
            throw new NullPointerException("Null priority");
        }
        this.priority = priority;
    }

    @Override
    public final Integer getCode() {
        return this.code;
    }

    @Override
    public final T getPayload() {
        return this.payload;
    }

    @Override
    public final Priority getPriority() {
        return this.priority;
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (obj instanceof TransportEvent) {
            TransportEvent other = (TransportEvent) obj;
            Integer num = this.code;
            // Code is compared null-safely. Here it is always null, so only events whose code is
            // also null can match.
            if (num == null ? other.getCode() == null : num.equals(other.getCode())) {
                if (this.payload.equals(other.getPayload()) && this.priority.equals(other.getPriority())) {
                    return true;
                }
            }
            return false;
        }
        return false;
    }

    @Override
    public final int hashCode() {
        Integer num = this.code;
        // The code hash (0 for null) is XORed with 1000003, then each step multiplies by 1000003
        // and XORs in the next field's hash, with int overflow wrapping. For a null code the first
        // term is 0 ^ 1000003 = 1000003.
        return (((((num == null ? 0 : num.hashCode()) ^ 1000003) * 1000003) ^ this.payload.hashCode()) * 1000003) ^ this.priority.hashCode();
    }

    @Override
    public final String toString() {
        return "Event{code=" + this.code + ", payload=" + this.payload + ", priority=" + this.priority + "}";
    }
}
