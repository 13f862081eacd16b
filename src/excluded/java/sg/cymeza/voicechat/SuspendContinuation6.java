/*
 * Continuation state for the suspending ensureInitialized call on MicInviteRepository; it stores
 * the value it is resumed with and re-enters that call with itself.
 */
package sg.cymeza.voicechat;

import kotlin.coroutines.Continuation;

public final class SuspendContinuation6 extends ContinuationImpl {
    public final MicInviteRepository source;
    /**
     * Holds the value or failure delivered on the latest resume.
     */
    public Object result;
    /**
     * Resume point counter; its sign bit is set on each resume.
     */
    public int label;

    public SuspendContinuation6(MicInviteRepository source, Continuation<? super SuspendContinuation6> completion) {
        super((Continuation) completion);
        this.source = source;
    }

    public final Object invokeSuspend(Object result) {
        this.result = result;
        // mark the call as resumed before re-entering the suspending function
        this.label |= Integer.MIN_VALUE;
        return this.source.ensureInitialized(this, null);
    }
}
