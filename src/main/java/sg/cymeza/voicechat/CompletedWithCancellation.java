package sg.cymeza.voicechat;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * A resume value stored together with the handler to call if the continuation is cancelled before
 * the value is delivered.
 */
public final class CompletedWithCancellation {
    public final Object result;
    public final Function1<Throwable, Unit> onCancellation;

    public CompletedWithCancellation(Object result, Function1<Throwable, Unit> onCancellation) {
        this.result = result;
        this.onCancellation = onCancellation;
    }

    @Override
    public String toString() {
        return "CompletedWithCancellation(result=" + result + ", onCancellation=" + onCancellation + ')';
    }
}
