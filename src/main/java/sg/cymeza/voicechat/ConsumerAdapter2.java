/*
 * Adapts a Kotlin Function1 to OnSuccessListener, passing each success result to the function and
 * discarding what it returns.
 */
package sg.cymeza.voicechat;

import kotlin.jvm.functions.Function1;

public final class ConsumerAdapter2 implements OnSuccessListener {
    public final Function1 function;

    public ConsumerAdapter2(Function1 action) {
        this.function = action;
    }

    @Override
    public final void onSuccess(Object result) {
        this.function.invoke(result);
    }
}
