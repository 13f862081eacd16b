/*
 * Turns transfer callbacks into the resumption of a suspended coroutine: a progress update resumes
 * it with a ChunkInfo, a final result with null, each skipped when ContinuationUtilsKt.isActive
 * reports false.
 */
package sg.cymeza.voicechat;

import kotlin.coroutines.Continuation;

import kotlinx.coroutines.CancellableContinuation;
import kotlin.Result;

public final class ResultCallback16 implements TransferListener {
    public final Continuation<ChunkInfo> continuation;

    public ResultCallback16(CancellableContinuation cancellableContinuation) {
        this.continuation = cancellableContinuation;
    }

    @Override
    public final void onResult(int i) {
        // The result code i is not passed on.
        Continuation<ChunkInfo> continuation = this.continuation;
        if (ContinuationUtilsKt.isActive(continuation)) {
            // A successful kotlin.Result is the bare value on the JVM.
            continuation.resumeWith(null);
        }
    }

    @Override
    public final void onTransferUpdate(byte b7, int i, int i4) {
        // ChunkInfo takes the arguments in reverse order: i4, i, then the byte.
        ChunkInfo chunkInfo = new ChunkInfo(i4, i, b7);
        Continuation<ChunkInfo> continuation = this.continuation;
        if (ContinuationUtilsKt.isActive(continuation)) {
            continuation.resumeWith(chunkInfo);
        }
    }
}
