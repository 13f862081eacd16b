/*
 * Adapts a Kotlin Function1 to Callback7: onResult passes the result to the function and discards
 * what it returns.
 */
package sg.cymeza.voicechat;

import kotlin.jvm.functions.Function1;


public final class CallbackAdapter3 implements Callback7 {
    public final Function1 callback;

    public CallbackAdapter3(Function1 callback) {
        this.callback = callback;
    }

    @Override
    public final void onResult(Object result) {

        Function1 callback = this.callback;
        Object invokeResult = callback.invoke(result);

    }
}
