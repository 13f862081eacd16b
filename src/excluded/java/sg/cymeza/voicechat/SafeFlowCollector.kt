/*
 * Collects by running the BlockFlow block against a SafeCollector tied to the caller's coroutine
 * context; the collector is released whether the block returns or throws.
 */
package sg.cymeza.voicechat

import kotlin.coroutines.coroutineContext

abstract class SafeFlowCollector<T> : AbstractFlow<T> {
    override suspend fun collect(collector: SuspendingEmitter<T>) {
        val safeCollector = SafeCollector(collector, coroutineContext)
        try {
            (this as BlockFlow<T>).block.invoke(safeCollector)
        } catch (th: Throwable) {
            safeCollector.release()
            throw th
        }
        safeCollector.release()
    }
}
