/*
 * Adapts a Kotlin Function1 to Callback7 by invoking the function with each result passed to
 * onResult.
 */
package sg.cymeza.voicechat;

import kotlin.jvm.functions.Function1;


public final class ConsumerAdapter5 implements Callback7 {

    public final Function1 function;

    public ConsumerAdapter5(Function1 function) {
        this.function = function;
    }

    @Override
    public final void onResult(Object result) {
        this.function.invoke(result);
    }
}
