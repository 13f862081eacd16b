/*
 * Prefetches one page on the IO dispatcher and returns what the prefetch yields.
 */
package sg.cymeza.voicechat

import kotlinx.coroutines.withContext

class PageLoadSuspend(private val pageIndex: Int) {
    suspend fun invokeSuspend(): Any? {
        return withContext(DispatcherHolder.getIoDispatcher(), PrefetchPage((pageIndex)))
    }
}
