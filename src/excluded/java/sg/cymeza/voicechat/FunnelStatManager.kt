package sg.cymeza.voicechat

class FunnelStatManager(
    private val log: Logger3,
    private val reporter: ReportSender,
    private val clock: TimeProvider,
    private val controller: BlacklistedLogFilter,
    private val anInt: Boolean,
    private val eventMap: HashMap<String, String>,
) : InitializableService<FunnelStatReporter, StringHolder> {

    /**
     * Created only on first access.
     */
    private val reportManager by lazy { CacheMapFactory() }

    /**
     * Initialization only logs.
     */
    override fun initialize() {
        log.debug { "FunnelStatManager onInit" }
    }
}
