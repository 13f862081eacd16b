/*
 * A per-collector slot of a shared flow. z claims a free slot by recording the flow's current
 * index; y frees it, clears the pending continuation and returns what the flow's releaseIndex
 * gives for the old index.
 */
package sg.cymeza.voicechat;

import kotlinx.coroutines.CancellableContinuation;

public final class TimestampFilter extends SharedFlowSlot<EventChannel<?>> {
    public CancellableContinuation pendingRequest;
    public long lastSeq = -1L;

    @Override
    public final CoroutineCallback[] y(kotlinx.coroutines.flow.MutableSharedFlow<?> eVar) {
        long j = this.lastSeq;
        this.lastSeq = -1L;
        this.pendingRequest = null;
        return eVar.releaseIndex(j);
    }

    @Override
    public final boolean z(kotlinx.coroutines.flow.MutableSharedFlow<?> eVar) {
        // A non-negative lastSeq means the slot is taken, so claiming it again fails.
        if (this.lastSeq >= 0L) {
            return false;
        }
        long index = eVar.currentIndex;
        // minCollectorIndex only moves down here, to the new collector's start index.
        if (index < eVar.minCollectorIndex) {
            eVar.minCollectorIndex = index;
        }
        this.lastSeq = index;
        return true;
    }
}
