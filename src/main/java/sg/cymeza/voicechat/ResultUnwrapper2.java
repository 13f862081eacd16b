package sg.cymeza.voicechat;

import kotlin.Result;
import kotlin.ResultKt;

public final class ResultUnwrapper2 {
    public static final Object toResult(Object obj) {
        // A Result is passed to resumeWith in its unboxed form: the value itself, or the failure box.
        return obj instanceof CompletedExceptionally ? ResultKt.createFailure(((CompletedExceptionally) obj).cause) : obj;
    }
}
