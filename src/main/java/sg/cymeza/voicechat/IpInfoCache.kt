package sg.cymeza.voicechat

import java.util.LinkedHashMap
import java.util.concurrent.ConcurrentHashMap

import sg.cymeza.voicechat.titan.clientipinfo.ClientIpInfoData

/**
 * Runs the client IP fetch channels (http, linkd) of a [ClientIpInfoManager]. The first channel to
 * answer ends the round and its data goes to the manager; when every channel of a round fails, a
 * new round is scheduled with growing delays.
 */
class IpInfoCache(private val manager: ClientIpInfoManager) {

    /** Receives the data one fetch channel got. */
    fun interface ClientIpInfoCallback {
        fun onIpInfo(data: ClientIpInfoData)
    }

    /** Receives the client IP info that a fetch round settled on. */
    fun interface ClientIpInfoListener {
        fun onClientIpInfo(clientInfo: ClientIpInfoData)
    }

    @JvmField
    val executor: TaskExecutor2 = manager.backgroundExecutor

    /** The fetch channels by name. */
    @JvmField
    val channels = ConcurrentHashMap<Any, CancellableRequest>()

    /** The channels of the current round that have not failed yet. */
    @JvmField
    val resultCache = LinkedHashMap<Any, CancellableRequest>()

    /** Rounds retried so far; picks the delay in [backoffDelays]. */
    @JvmField
    var attempt = 0

    /** Retry delays in seconds; each is five times the previous one. */
    @JvmField
    val backoffDelays = longArrayOf(5, 25, 125, 625)

    /** Set while a round runs; the first answer clears it. */
    @JvmField
    var fetchEnabled = false

    @JvmField
    val listener = ClientIpInfoCallback { manager.onClientIpInfo(it) }

    /** A scheduled retry round (see FetchFailedTask). */
    fun doFetch() {
        refreshAll()
    }

    /** Starts a round: every channel fetches again. Does nothing unless a round is enabled. */
    fun refreshAll() {
        if (!fetchEnabled) return
        resultCache.clear()
        for (entry in channels.entries) {
            resultCache[entry.key] = entry.value
            entry.value.execute(
                ClientIpInfoCallback { data -> executor.post(IpInfoDispatcher(this, data)) },
                ErrorReporter(entry, this)
            )
        }
    }
}
