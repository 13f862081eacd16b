package sg.cymeza.voicechat;

import kotlin.Result;

import sg.dalvadex.live.room.controllers.chat.ChatController;

public final class ContinuationResumer2 {
    public final ResultContinuation<LiveVideoMsg> continuation;

    public ContinuationResumer2(CancellableResultContinuation cancellableContinuation) {
        this.continuation = cancellableContinuation;
    }

    public final void resume(LiveVideoMsg liveVideoMsg) {
        // A null message is not flagged but still resumes the continuation.
        if (liveVideoMsg != null) {
            String tag = ChatController.TAG;
            liveVideoMsg.historyFlag = true;
        }
        ResultContinuation<LiveVideoMsg> continuation2 = this.continuation;
        // Completes only while active, so a cancelled or finished continuation is left untouched.
        if (ContinuationUtilsKt.isActive(continuation2)) {
            continuation2.complete(Result.constructor_impl(liveVideoMsg));
        }
    }
}
