/*
 * Kotlin factory that returns a new empty SparseArray on each invoke.
 */
package sg.cymeza.voicechat;

import android.util.SparseArray;

import kotlin.jvm.functions.Function0;

public final class SparseArrayFactory implements Function0 {
    @Override
    public final Object invoke() {
        return new SparseArray();
    }
}
