/*
 * Implements SuspendingEmitter with an emit that throws NullPointerException; runGuarded throws
 * the same, releasing its ScopeGuard in finally.
 */
package sg.cymeza.voicechat

import kotlin.coroutines.coroutineContext

class SuspendingEmitterImpl<T> : SuspendingEmitter<T> {

    override suspend fun emit(item: T) {
        throw NullPointerException()
    }

    suspend fun runGuarded() {
        val guard = ScopeGuard<Any?>(null, coroutineContext)
        try {
            throw NullPointerException()
        } finally {
            guard.release()
        }
    }
}
