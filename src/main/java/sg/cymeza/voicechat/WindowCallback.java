/*
 * IndexListener that resumes a suspended Integer continuation.
 */
package sg.cymeza.voicechat;

import kotlin.coroutines.Continuation;
import kotlinx.coroutines.CancellableContinuation;

public final class WindowCallback implements IndexListener {
    public final Continuation<Integer> sink;

    public WindowCallback(CancellableContinuation<Integer> sink) {
        this.sink = sink;
    }

    @Override
    public final void onIndexChanged(int i) {
        // A change without a selection resumes with null.
        CoroutineResumeKt.resumeResultSafely((Integer) null, sink);
    }

    @Override
    public final void onIndexSelected(int i) {
        // A selection resumes with the chosen index.
        CoroutineResumeKt.resumeResultSafely(i, sink);
    }
}
