/*
 * Builds a funnel manager and a trace manager over one shared logger, blacklist filter, reporter
 * and clock. It stores them in services, keyed by class, and initializes both at construction.
 * getTracker then hands out funnel reporters by unique ID.
 */
package sg.cymeza.voicechat

class StatisticsConfig(
    reporter: ReportSender,
    sampler: IntCheck,
    clock: TimeProvider,
    blackList: ArrayList<String>,
    enabled: Boolean,
    eventMap: HashMap<String, String>
) {

    @JvmField
    val services: LinkedHashMap<Class<*>, InitializableService> = linkedMapOf()
    @JvmField
    var eventList: List<String>? = null
    @JvmField
    var extraParams: Map<String, String>? = null


    init {
        // enabled picks the logger level (2 when true, 6 when false) and is also passed on to
        // FunnelStatManager.
        val logLevel = if (enabled) 2 else 6
        // Both managers share one logger and one filter
        val logger = Logger3(ClientInfoHelper2(), logLevel)
        val filter = BlacklistedLogFilter(blackList, sampler, logger)
        services[FunnelStatManager::class.java] = FunnelStatManager(logger, reporter, clock, filter, enabled, eventMap)
        services[TraceStatManager::class.java] = TraceStatManager(logger, reporter, clock, filter, eventMap)

        // services is a LinkedHashMap, so initialize() runs in insertion order: FunnelStatManager
        // first, then TraceStatManager.
        services.values.forEach { it.initialize() }
    }

    fun getTracker(uniqueID: String): FunnelStatReporter{
       val funnelStatus = services[FunnelStatManager::class.java] as FunnelStatManager
        return funnelStatus.getFunnelReporter(uniqueID)
    }

}
