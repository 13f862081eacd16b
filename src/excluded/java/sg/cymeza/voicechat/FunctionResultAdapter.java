/*
 * Adapts a Kotlin one-argument function to ResultCallback, handing each result to that function.
 */
package sg.cymeza.voicechat;

import kotlin.jvm.functions.Function1;

public final class FunctionResultAdapter implements ResultCallback {
    public final int kind;
    public final Function1 callback;

    public FunctionResultAdapter(int i, Function1 callback) {
        this.kind = i;
        this.callback = callback;
    }

    @Override
    public final void onResult(Object obj) {
        Function1 function1;
        int i = this.kind;
        function1 = this.callback;
        // Every kind value, including values other than 0 and 1, ends in the same call: the result
        // object goes to callback unchanged, and the function's return value is dropped.
        switch (i) {
            case 0:
                function1.invoke(obj);
                return;
            case 1:
                function1.invoke(obj);
                return;
            default:
                boolean flag = AppFlags.enabled;
                function1.invoke(obj);
                return;
        }
    }
}
