/*
 * Lets a Kotlin one-argument function act as a Callback7 by calling it with each result; whatever
 * the function returns is thrown away.
 */
package sg.cymeza.voicechat;

import kotlin.jvm.functions.Function1;

public final class FunctionCallbackAdapter4 implements Callback7 {
    public final Function1 action;
    
    public FunctionCallbackAdapter4(Function1 action) {
        this.action = action;
    }
    
    @Override
    public final void onResult(Object p0) {
        action.invoke(p0);
    }
}
