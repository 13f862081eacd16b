/*
 * Emit takes a value plus a continuation, in Kotlin suspend-function style.
 */
package sg.cymeza.voicechat;

import kotlin.Unit;

public interface SuspendingEmitter<T> {
    Object emit(T t, CoroutineCallback<? super Unit> coroutine);
}
