/*
 * Holds the settings of a flow's channel: capacity, coroutine context, buffer overflow policy and
 * the flow itself. The constructor takes them as capacity, context, policy, flow.
 */
package sg.cymeza.voicechat;

import kotlin.coroutines.CoroutineContext;

import kotlinx.coroutines.channels.BufferOverflow;

public final class ChannelConfig3<T> {
    public final CollectableFlow<T> channel;
    public final int capacity;
    public final CoroutineContext context;
    public final BufferOverflow onBufferOverflow;

    public ChannelConfig3(int i, CoroutineContext coroutineContext, BufferOverflow bufferOverflow, CollectableFlow collectableFlow) {
        this.channel = collectableFlow;
        this.capacity = i;
        this.onBufferOverflow = bufferOverflow;
        this.context = coroutineContext;
    }
}
