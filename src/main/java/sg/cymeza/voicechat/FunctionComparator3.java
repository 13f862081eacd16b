/*
 * Adapts a Kotlin Function2 to a Comparator; the function must return a Number, whose intValue
 * becomes the comparison result.
 */
package sg.cymeza.voicechat;

import java.util.Comparator;

import kotlin.jvm.functions.Function2;

public final class FunctionComparator3 implements Comparator {
    public final Function2 function;

    public FunctionComparator3(Function2 function) {
        this.function = function;
    }

    @Override
    public final int compare(Object first, Object second) {
        return ((Number) function.invoke(first, second)).intValue();
    }
}
