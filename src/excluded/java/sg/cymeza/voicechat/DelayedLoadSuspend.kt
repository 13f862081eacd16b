/*
 * Finds a delay for the page on the IO dispatcher, then fetches that page's emoji on the network
 * dispatcher using that delay.
 */
package sg.cymeza.voicechat

import kotlinx.coroutines.withContext

class DelayedLoadSuspend(private val pageIndex: Int) {
    suspend fun invokeSuspend(): Any? {
        val delay_ms = (withContext(DispatcherHolder.getIoDispatcher(), DelayLoad((pageIndex))) as Number).toLong();
        return withContext(DispatcherHolder.getNetworkDispatcher(), FetchEmojiByTabCoroutine((pageIndex), (delay_ms)))
    }

}
