/*
 * Bridges an OnSuccessListener to a Kotlin Function1 by passing each success value straight to the
 * function; the function's return value is dropped.
 */
package sg.cymeza.voicechat;

import kotlin.jvm.functions.Function1;

public final class FunctionCallbackAdapter3 implements OnSuccessListener {
    public final Function1 function;

    public FunctionCallbackAdapter3(Function1 function) {
        this.function = function;
    }

    @Override
    public final void onSuccess(Object value) {
        this.function.invoke(value);
    }
}
