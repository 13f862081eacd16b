/*
 * Combines a Kotlin Flow with an emitter that takes values through emit, plus offer returning a
 * boolean, close and a counter flow accessor.
 */
package sg.cymeza.voicechat;

import kotlin.Unit;

public interface ChannelSink<T> extends kotlinx.coroutines.flow.Flow<T>, SuspendingEmitter<T> {

    public abstract void close();

    public abstract boolean offer(T value);

    public abstract IntCounterFlow counterFlow();

    @Override
    public abstract Object emit(T value, CoroutineCallback<? super Unit> continuation);
}
