/*
 * Resumes a coroutine waiting for a LiveVideoMsg, first marking any non-null message as history.
 */
package sg.cymeza.voicechat;

import kotlinx.coroutines.CancellableContinuation;

import sg.dalvadex.live.room.controllers.chat.ChatController;

public final class ContinuationResumer2 {
    public final CancellableContinuation<LiveVideoMsg> continuation;

    public ContinuationResumer2(CancellableContinuation<LiveVideoMsg> cancellableContinuation) {
        this.continuation = cancellableContinuation;
    }

    public final void resume(LiveVideoMsg liveVideoMsg) {
        if (liveVideoMsg != null) {
            String tag = ChatController.TAG;
            liveVideoMsg.historyFlag = true;
        }
        CancellableContinuation<LiveVideoMsg> continuation2 = this.continuation;
        // Skips the resume when the continuation is no longer active, so a cancelled or
        // already-resumed wait drops the message instead of being resumed a second time.
        if (ContinuationUtilsKt.isActive(continuation2)) {
            // A successful kotlin.Result is the value itself on the JVM.
            continuation2.resumeWith(liveVideoMsg);
        }
    }
}
