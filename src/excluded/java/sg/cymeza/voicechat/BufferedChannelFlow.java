package sg.cymeza.voicechat;

import kotlin.coroutines.Continuation;

import kotlin.Unit;
import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.coroutines.intrinsics.CoroutineSingletons;

import kotlinx.coroutines.channels.BufferOverflow;

public final class BufferedChannelFlow<T> extends ChannelFlowProducer<T, T> {
    // Set bits in the last argument select the default value of the matching parameter
    public BufferedChannelFlow(kotlinx.coroutines.flow.Flow element, FlowContext context, int capacity, BufferOverflow bufferOverflow, int additionalCapacity) {
        // Example: mask 6 uses capacity -3 and an empty context but keeps the given
        // bufferOverflow.
        super(
                (additionalCapacity & 4) != 0 ? -3 : capacity,
                (additionalCapacity & 2) != 0 ? EmptyCoroutineContext.INSTANCE : context,
                (additionalCapacity & 8) != 0 ? BufferOverflow.SUSPEND : bufferOverflow,
                element
        );
    }

    @Override
    public final Object collectUpstream(FlowCollectorValue<? super T> actionProducer, Continuation<? super Unit> continuation) {
        // A suspended collect is passed up unchanged; any other completion returns Unit.
        Object collectResult = flow.collect(actionProducer, continuation);
        if (collectResult == CoroutineSingletons.COROUTINE_SUSPENDED) {
            return collectResult;
        }
        return Unit.INSTANCE;
    }


    @Override
    public final kotlinx.coroutines.flow.Flow<T> dropChannelOperators() {
        // Returns the upstream flow, leaving out this buffering.
        return flow;
    }

    @Override
    public final ChannelFlow<T> create(CoroutineContext context, int capacity, BufferOverflow bufferOverflow) {
        // Argument order differs from the masked constructor: capacity first, flow last.
        return new BufferedChannelFlow<>(capacity, context, bufferOverflow, flow);
    }

    public BufferedChannelFlow(int capacity, CoroutineContext context, BufferOverflow bufferOverflow, kotlinx.coroutines.flow.Flow element) {
        super(capacity, context, bufferOverflow, element);
    }
}
