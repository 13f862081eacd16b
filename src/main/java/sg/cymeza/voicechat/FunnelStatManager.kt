/*
 * Hands out one FunnelStatReporter per unique id from a lazily created concurrent map. A new
 * reporter receives the shared sender, logger, clock, filter, anInt flag and event map. It also
 * receives a callback that removes its id, so a request after removal builds a fresh reporter.
 */
package sg.cymeza.voicechat

import java.util.concurrent.ConcurrentHashMap
import sg.cymeza.voicechat.libcommonstatistics.funnel.FunnelModel

class FunnelStatManager(
    private val log: Logger3,
    private val reporter: ReportSender,
    private val clock: TimeProvider,
    private val controller: BlacklistedLogFilter,
    private val anInt: Boolean,
    private val eventMap: HashMap<String, String>,
) : InitializableService {

    internal val reportManager: ConcurrentHashMap<Any, Any> by lazy { CacheMapFactory()!! }

    override fun initialize() {
        log.log { "FunnelStatManager onInit" }
    }

    /** The open funnel of [uniqueID], created on first use; it leaves the cache when it ends. */
    fun getFunnelReporter(uniqueID: String): FunnelStatReporter {
        val reporters = reportManager
        return reporters.getOrPut(uniqueID) {
            FunnelStatReporter(FunnelModel(uniqueID), reporter, log, controller, eventMap, clock, anInt) {
                reporters.remove(uniqueID)
            }
        } as FunnelStatReporter
    }
}
