package sg.cymeza.voicechat

/**
 * Flow that collects [delegate] into the given collector and, when that collection
 * ends with an error, passes the collector and the error to [exceptionHandler].
 */
class CatchingFlow(
  private val delegate: RetryCollector,
  private val exceptionHandler: InviteInfoReportContinuation
) : CollectableFlow {
  override suspend fun collect(collector: FlowCollectorValue) {
    // A null result means collection ended without error, so the handler is skipped.
    val error = collectMergingErrors(delegate, collector) ?: return
    exceptionHandler.invoke(collector, error)
  }
}
