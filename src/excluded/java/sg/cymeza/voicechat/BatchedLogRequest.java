/*
 * Wraps a list of ClientLogRequest items as a ListSource whose equality and hash follow the list's
 * contents.
 */
package sg.cymeza.voicechat;

import java.util.ArrayList;
import java.util.List;

public final class BatchedLogRequest extends ListSource {
    public final List<ClientLogRequest> logRequests;

    public BatchedLogRequest(ArrayList logRequests) {
        // The caller's list is stored as is, so later changes to it also change this object's
        // equality and hash.
        this.logRequests = logRequests;
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        // Equal to any ListSource with equal items, not only to this class.
        if (obj instanceof ListSource) {
            return this.logRequests.equals(((ListSource) obj).getItems());
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // Equal lists give equal hashes, since the same constant is mixed into each.
        return this.logRequests.hashCode() ^ 1000003;
    }

    @Override
    public final String toString() {
        return StringBuilderHelper.appendAndClose(new StringBuilder("BatchedLogRequest{logRequests="), this.logRequests, "}");
    }

    @Override // sg.cymeza.voicechat.ListSource
    public final List<ClientLogRequest> getItems() {
        return this.logRequests;
    }
}
