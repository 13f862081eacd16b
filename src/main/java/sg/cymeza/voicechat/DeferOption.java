/*
 * Immutable value pairing a priority with a defer flag, compared field by field. DEFERRED and
 * NOT_DEFERRED both use priority -1.
 */
package sg.cymeza.voicechat;

public final class DeferOption {
    public static final DeferOption DEFERRED = new DeferOption(-1, true);
    public static final DeferOption NOT_DEFERRED = new DeferOption(-1, false);
    public final boolean defer;
    public final int priority;

    public DeferOption(int priority, boolean defer) {
        this.priority = priority;
        this.defer = defer;
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof DeferOption)) {
            return false;
        }
        DeferOption other = (DeferOption) obj;
        if (this.priority == other.priority && this.defer == other.defer) {
            return true;
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // Equal fields give equal hashes. For example, priority -1 with defer true gives
        // (-1+31)*31 + 1231 = 930 + 1231 = 2161.
        return ((Integer.hashCode(this.priority) + 31) * 31) + Boolean.hashCode(this.defer);
    }

    @Override
    public final String toString() {
        // For example, NOT_DEFERRED prints "-1 defer:false".
        return this.priority + " defer:" + this.defer;
    }
}
