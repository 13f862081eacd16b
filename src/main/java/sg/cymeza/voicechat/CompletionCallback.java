/*
 * Action that resumes its suspended coroutine with true when executed, going through
 * resumeResultSafely rather than resuming the continuation directly.
 */
package sg.cymeza.voicechat;

import kotlin.coroutines.Continuation;

import kotlinx.coroutines.CancellableContinuation;

public final class CompletionCallback implements Action3 {
    public final Continuation<Boolean> flag;
    public CompletionCallback(CancellableContinuation cont) {
        this.flag = cont;
    }
    @Override
    public final void execute() {
        CoroutineResumeKt.resumeResultSafely(Boolean.TRUE, flag);
    }
}
