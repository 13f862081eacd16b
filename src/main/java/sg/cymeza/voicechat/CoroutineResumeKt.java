package sg.cymeza.voicechat;

import kotlin.coroutines.Continuation;

/** Resumes a continuation with a value only while it is still active. */
public final class CoroutineResumeKt {
    private CoroutineResumeKt() {
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    public static void resumeResultSafely(Object value, Continuation continuation) {
        if (ContinuationUtilsKt.isActive(continuation)) {
            continuation.resumeWith(value);
        }
    }
}
