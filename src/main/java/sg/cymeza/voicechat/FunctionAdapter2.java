/*
 * Adapts a Kotlin Function1 to ValueMapper so it can be used where a mapper is expected.
 */
package sg.cymeza.voicechat;

import kotlin.jvm.functions.Function1;

public final class FunctionAdapter2 implements ValueMapper
{
    public final Function1 function;
    
    /**
     * The UiCallback argument is stored as a Function1, so it has to implement that interface.
     */
    public FunctionAdapter2(final UiCallback function) {
        this.function = function;
    }
    
    @Override
    public final Object apply(final Object o) {
        return this.function.invoke(o);
    }
}
