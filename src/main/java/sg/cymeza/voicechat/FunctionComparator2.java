/*
 * Adapts a Kotlin two-argument function to a raw Comparator, so any function that returns a number
 * can drive a sort.
 */
package sg.cymeza.voicechat;

import java.util.Comparator;

import kotlin.jvm.functions.Function2;

public final class FunctionComparator2 implements Comparator {
    public final Function2 function;

    public FunctionComparator2(Function2 function) {
        this.function = function;
    }

    @Override
    public final int compare(Object obj, Object obj2) {
        // A null or non-Number result fails here, through unboxing or the cast.
        return ((Number) this.function.invoke(obj, obj2)).intValue();
    }
}
