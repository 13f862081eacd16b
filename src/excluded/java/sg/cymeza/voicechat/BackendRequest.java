/*
 * Immutable pair of an event sequence and a byte payload, with value equality against any
 * BackendRequestBase.
 */
package sg.cymeza.voicechat;

import java.util.Arrays;

public final class BackendRequest extends BackendRequestBase {
    public final Iterable<BackendEvent> events;
    public final byte[] extras;

    public BackendRequest() {
        throw null;
    }

    public BackendRequest(Iterable<BackendEvent> events, byte[] extras) {
        this.events = events;
        this.extras = extras;
    }

    @Override
    public final boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        if (o instanceof BackendRequestBase) {
            BackendRequestBase backendRequestBase = (BackendRequestBase) o;
            // Other implementations are compared through their accessors; a BackendRequest has its
            // field read directly. Arrays.equals compares bytes by content and treats two null
            // arrays as equal.
            return this.events.equals(backendRequestBase.events()) && Arrays.equals(this.extras, backendRequestBase instanceof BackendRequest ? ((BackendRequest) backendRequestBase).extras : backendRequestBase.extras());
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // Mixes the two hashes with the 1000003 multiplier so that equal events and equal byte
        // contents give equal hashes, matching equals.
        return ((this.events.hashCode() ^ 1000003) * 1000003) ^ Arrays.hashCode(this.extras);
    }

    @Override
    public final String toString() {
        return "BackendRequest{events=" + this.events + ", extras=" + Arrays.toString(this.extras) + "}";
    }

    @Override
    public final byte[] extras() {
        return this.extras;
    }

    @Override
    public final Iterable<BackendEvent> events() {
        return this.events;
    }
}
