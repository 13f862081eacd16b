/*
 * Adapts a Kotlin Function1 to Action1, calling it with each value and discarding its result.
 */
package sg.cymeza.voicechat;

import kotlin.jvm.functions.Function1;

public final class FunctionActionAdapter implements Action1 {
    public final Function1 function;

    public FunctionActionAdapter(Function1 function) {
        this.function = function;
    }

    @Override
    public final void call(Object obj) {
        function.invoke(obj);
    }
}
