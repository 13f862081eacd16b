/*
 * Declares collect, which sends values of type T to a collector and signals completion through the
 * callback.
 */
package sg.cymeza.voicechat;

import kotlin.Unit;

public interface CollectableFlow<T> {
    Object collect(SuspendingEmitter<? super T> collector, CoroutineCallback<? super Unit> continuation);
}
