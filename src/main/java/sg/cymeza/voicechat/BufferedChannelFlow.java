package sg.cymeza.voicechat;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.EmptyCoroutineContext;

import kotlinx.coroutines.channels.BufferOverflow;
import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowCollector;
import kotlinx.coroutines.flow.internal.ChannelFlow;

/** A plain flow seen as a channel flow, so it can be buffered or produced into a channel (kotlinx's ChannelFlowOperatorImpl). */
public final class BufferedChannelFlow<T> extends ChannelFlowProducer<T, T> {

    /** Optional channel (capacity -3), no extra context, suspending on overflow. */
    public BufferedChannelFlow(Flow<T> flow) {
        this(-3, EmptyCoroutineContext.INSTANCE, BufferOverflow.SUSPEND, flow);
    }

    public BufferedChannelFlow(int capacity, CoroutineContext context, BufferOverflow bufferOverflow, Flow<T> flow) {
        super(capacity, context, bufferOverflow, flow);
    }

    @Override
    public Object collectUpstream(FlowCollector<? super T> collector, Continuation<? super Unit> continuation) {
        return flow.collect(collector, continuation);
    }

    @Override
    public Flow<T> dropChannelOperators() {
        // Returns the upstream flow, leaving out this buffering.
        return flow;
    }

    @Override
    protected ChannelFlow<T> create(CoroutineContext context, int capacity, BufferOverflow bufferOverflow) {
        return new BufferedChannelFlow<>(capacity, context, bufferOverflow, flow);
    }
}
