/*
 * Bridges a suspending emitter to a channel sink. Each value goes downstream, and the sink's
 * result is reduced to either the coroutine suspension marker or Unit.
 */
package sg.cymeza.voicechat;

import kotlin.Unit;
import kotlin.coroutines.intrinsics.CoroutineSingletons;

public final class CollectorAdapter<T> implements SuspendingEmitter<T> {
    public final ChannelSink<T> downstream;

    public CollectorAdapter(ChannelSink<? super T> downstream) {
        this.downstream = (ChannelSink<T>) downstream;
    }

    @Override
    public final Object emit(T value, CoroutineCallback<? super Unit> continuation) {
        Object result = this.downstream.emit(value, continuation);
        CoroutineSingletons singletons = CoroutineSingletons.COROUTINE_SUSPENDED;

        // Returning the marker unchanged tells the caller to suspend; any other result means the
        // emit finished and is reported as Unit.
        if (result == singletons) {
            return result;
        }

        return Unit.INSTANCE;
    }
}
