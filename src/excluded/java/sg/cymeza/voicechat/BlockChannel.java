/*
 * Holds a coroutine block that takes a FlowCollector and a Continuation, and forwards the context,
 * the int argument and the BufferOverflow policy to ChannelFlow. toString puts the block in front
 * of the parent's text.
 */
package sg.cymeza.voicechat;

import kotlin.coroutines.Continuation;

import kotlin.Unit;
import kotlin.coroutines.CoroutineContext;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.channels.BufferOverflow;

public class BlockChannel<T> extends ChannelFlow<T> {
    public final Function2<FlowCollector<? super T>, Continuation<? super Unit>, Object> block;

    public BlockChannel(Function2<? super FlowCollector<? super T>, ? super Continuation<? super Unit>, ? extends Object> function2, CoroutineContext coroutineContext, int i, BufferOverflow bufferOverflow) {
        super(coroutineContext, i, bufferOverflow);
        // The raw double cast narrows the wildcard-typed argument to the field's exact type; it is
        // unchecked, so the stored object's real signature is not verified at runtime.
        this.block = (Function2<FlowCollector<? super T>, Continuation<? super Unit>, Object>) (Function2) function2;
    }

    @Override // sg.cymeza.voicechat.ChannelFlow
    public final String toString() {
        return "block[" + this.block + "] -> " + super.toString();
    }
}
