package sg.cymeza.voicechat;

import kotlin.coroutines.Continuation;

/** Resumes a continuation with a value only while it is still active. */
public final class CoroutineResumeKt {
    private CoroutineResumeKt() {
    }

    @SuppressWarnings("unchecked")
    public static <T> void resumeResultSafely(T value, Continuation<? super T> continuation) {
        if (ContinuationUtilsKt.isActive(continuation)) {
            ((Continuation<Object>) continuation).resumeWith(value);
        }
    }
}
