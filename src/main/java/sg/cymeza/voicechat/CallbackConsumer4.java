/*
 * Adapts a Kotlin Function1 to Callback7 by passing each result to callback unchanged and ignoring
 * its return value.
 */
package sg.cymeza.voicechat;

import kotlin.jvm.functions.Function1;


public final class CallbackConsumer4 implements Callback7 {

    public final Function1 callback;

    public CallbackConsumer4(Function1 callback) {
        this.callback = callback;
    }
    @Override
    public final void onResult(Object p1) {
        callback.invoke(p1);
    }
}
