/*
 * A shared emitter that discards each value and returns Unit right away without suspending.
 */
package sg.cymeza.voicechat;

import kotlin.Unit;

public final class NoOpCollector implements SuspendingEmitter<Object> {

    public static final NoOpCollector INSTANCE = new NoOpCollector();

    @Override
    public final Object emit(Object obj, CoroutineCallback<? super Unit> coroutineCallback) {
        return Unit.INSTANCE;
    }
}
