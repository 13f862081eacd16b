/*
 * Kotlin no-argument function that, when invoked, passes the code 13 to its StreamListener if one
 * is set, then returns Unit.
 */
package sg.cymeza.voicechat;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class CallbackInvoker3 implements Function0 {
    public final StreamListener callback;
    public CallbackInvoker3(StreamListener callback) {
        this.callback = callback;
    }
    @Override
    public final Object invoke() {
        if (callback != null) callback.onResult(13);
        return Unit.INSTANCE;

    }
}
