package sg.cymeza.voicechat

/**
 * Dialog button action picked by [kind]; 0 is the cancel button of a confirm dialog: it reports the
 * click (action "3") under the dialog's report type [payload] and tells [callback] false.
 */
class DispatchAction5(private val kind: Int, private val callback: Any?, private val payload: Any?) : () -> Unit {
    override fun invoke() {
        when (kind) {
            0 -> {
                @Suppress("UNCHECKED_CAST")
                (callback as? (Any?) -> Any?)?.invoke(false)
                val reporter = DialogShownReporter()
                reporter.setAction("3")
                reporter.setType(payload as String)
                reporter.reportCommon()
            }
            else -> LogFacade.info("DispatchAction5", "kind=$kind")
        }
    }
}
