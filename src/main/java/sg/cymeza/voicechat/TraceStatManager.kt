/*
 * Keeps only the logger from its constructor arguments. initialize writes one log line, and
 * attributes starts null.
 */
package sg.cymeza.voicechat

class TraceStatManager(
    logger: Logger3,
    reporter: ReportSender,
    clock: TimeProvider,
    controller: BlacklistedLogFilter,
    eventMap: HashMap<*, *>
) : InitializableService {

    var attributes: Map<String, String>? = null

    private val logger: Logger3 = logger

    override fun initialize() {
        logger.log { "TraceStatManager onInit" }
    }

}
