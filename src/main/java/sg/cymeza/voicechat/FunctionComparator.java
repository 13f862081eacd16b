/*
 * Adapts a two-argument Kotlin function to a Comparator, using the function's result as the
 * comparison value.
 */
package sg.cymeza.voicechat;

import java.util.Comparator;

import kotlin.jvm.functions.Function2;

public final class FunctionComparator implements Comparator {

    public final Function2 function;

    public FunctionComparator(Function2 function) {
        this.function = function;
    }

    /**
     * The function must return a Number, or the cast throws ClassCastException; its intValue is
     * the result, and its sign gives the order.
     */
    @Override
    public final int compare(final Object o, final Object b) {
        return ((Number) function.invoke(o, b)).intValue();
    }
}
