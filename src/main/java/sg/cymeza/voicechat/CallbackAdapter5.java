/*
 * Adapts a Kotlin Function1 to Callback7 by passing each onResult value to it and ignoring what it
 * returns.
 */
package sg.cymeza.voicechat;

import kotlin.jvm.functions.Function1;


public final class CallbackAdapter5 implements Callback7 {

    public final Function1 callback;

    public CallbackAdapter5(Function1 callback) {
        this.callback = callback;
    }

    @Override
    public final void onResult(Object result) {
        callback.invoke(result);
    }
}
