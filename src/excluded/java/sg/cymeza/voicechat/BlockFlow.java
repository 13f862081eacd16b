/*
 * Holds a suspending block that takes an emitter and a completion callback. No logic runs here;
 * the block is only stored.
 */
package sg.cymeza.voicechat;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class BlockFlow<T> extends FlowBase<T> {
    public final Function2<SuspendingEmitter<? super T>, CoroutineCallback<? super Unit>, Object> block;

    @SuppressWarnings("unchecked")
    public BlockFlow(Function2<? super SuspendingEmitter<? super T>, ? super CoroutineCallback<? super Unit>, ? extends Object> block) {
        // The double cast goes through raw Function2 to narrow the wildcard parameter types to the
        // field's exact type. It is unchecked, so a mismatched block fails only when called.
        this.block = (Function2<SuspendingEmitter<? super T>, CoroutineCallback<? super Unit>, Object>) (Function2) block;
    }
}
