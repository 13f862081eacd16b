package sg.cymeza.voicechat

import java.util.LinkedHashMap
import java.util.concurrent.ConcurrentHashMap

import sg.cymeza.voicechat.titan.clientipinfo.ClientIpInfoData

/**
 * Holds client IP information requests and runs them again on refresh.
 *
 * @param executor Background task executor
 */
class IpInfoCache(
  val executor: TaskExecutor2
) {

    /**
     * Callback interface for IP information updates.
     */
    fun interface ClientIpInfoCallback {
        fun onIpInfo(data: ClientIpInfoData)
    }

  val requestHolders: ConcurrentHashMap<Any, CancellableRequest> = ConcurrentHashMap()
  /**
   * Unlike requestHolders, this is a plain LinkedHashMap and is filled only by refreshAll.
   */
  val ipInfoCache: LinkedHashMap<Any, CancellableRequest> = LinkedHashMap()

    var retryAttempt = 0
    var callback: ClientIpInfoCallback? = null
    var init = false
  /**
   * Each delay is five times the previous one.
   */
  val retryDelays = longArrayOf(5, 25, 125, 625)

    /**
     * Copies all registered requests into [ipInfoCache] and executes each of them again.
     */
    fun refreshAll(ld: IpInfoCache) {
        // Does nothing until init is set, and acts on ld rather than this instance.
        if (!ld.init) return

    // Cleared first so the cache holds exactly the requests being re-run.
    ld.ipInfoCache.clear()
    for (entry in ld.requestHolders.entries) {
      val cancellableRequest = entry.value
      ld.ipInfoCache[entry.key] = cancellableRequest
      cancellableRequest.execute(IpInfoResultListener(entry, ld), IpInfoErrorListener(entry, ld))
    }
  }
}
