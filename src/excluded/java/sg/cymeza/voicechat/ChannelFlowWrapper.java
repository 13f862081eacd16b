/*
 * Wraps a shared flow source so it can be collected, buffered and asked for its replay cache.
 * collect and getReplayCache forward straight to the wrapped source, while buffer hands this
 * wrapper to SharedFlowFactory.fuse with the requested context, capacity and overflow policy.
 */
package sg.cymeza.voicechat;

import java.util.List;

import kotlin.coroutines.CoroutineContext;

import kotlinx.coroutines.channels.BufferOverflow;

public final class ChannelFlowWrapper<T> implements SharedFlowSource<T>, CollectableFlow, BufferedFlow<T> {
    public Job collector;
    /**
     * The wrapped source that serves every collect call and every replay-cache read.
     */
    public final SharedFlowSource<T> channel;

    public ChannelFlowWrapper(MutableSharedFlowSource source, kotlinx.coroutines.Job exceptionHandledJob) {
        this.channel = source;
    }

    @Override
    public final Object collect(SuspendingEmitter flowCollector, CoroutineCallback continuation) {
        return channel.collect(flowCollector, continuation);
    }

    @Override
    public final CollectableFlow<T> buffer(CoroutineContext coroutineContext, int n, BufferOverflow bufferOverflow) {
        return SharedFlowFactory.fuse(this, coroutineContext, n, bufferOverflow);
    }

    @Override
    public final List<T> getReplayCache() {
        return channel.getReplayCache();
    }
}
