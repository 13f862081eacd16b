package sg.cymeza.voicechat;

import kotlin.Result;
import kotlin.ResultKt;

public final class ResultUnwrapper2 {
    public static final Object toResult(Object obj) {
        return Result.constructor_impl(obj instanceof CompletedExceptionally ? ResultKt.createFailure(((CompletedExceptionally) obj).cause) : obj);
    }
}
