/*
 * Function2 that builds a Kotlin Pair from two arguments cast to String; non-String arguments
 * throw.
 */
package sg.cymeza.voicechat;

import kotlin.Pair;
import kotlin.jvm.functions.Function2;

public final class PairCreator implements Function2 {
    @Override
    public final Object invoke(Object p1, Object p2) {
        return new Pair((String) p1, (String) p2);
    }
}
