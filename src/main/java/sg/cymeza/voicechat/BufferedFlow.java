/*
 * A flow that can be rebuffered with a new context, capacity and overflow policy.
 */
package sg.cymeza.voicechat;

import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.EmptyCoroutineContext;

import kotlinx.coroutines.channels.BufferOverflow;

public interface BufferedFlow<T> extends CollectableFlow<T> {
    CollectableFlow<T> buffer(CoroutineContext coroutineContext, int i, BufferOverflow bufferOverflow);

    final class DefaultImpls {
        /**
         * Mask bit 1 substitutes EmptyCoroutineContext, bit 2 capacity -3 and bit 4 SUSPEND. For
         * example, mask 6 keeps only the given context.
         */
        public static CollectableFlow buffer$default(BufferedFlow bufferedFlow, CoroutineContext coroutineContext, int i, BufferOverflow bufferOverflow, int i2) {
            return bufferedFlow.buffer((i2 & 1) != 0 ? EmptyCoroutineContext.INSTANCE : coroutineContext, (i2 & 2) != 0 ? -3 : i,
                    (i2 & 4) != 0 ? BufferOverflow.SUSPEND : bufferOverflow);
        }
    }
}
