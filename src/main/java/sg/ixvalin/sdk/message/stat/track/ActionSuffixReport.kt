/*
 * Like ActionReport, but it sends the action and the suffix joined by an underscore.
 */
package sg.ixvalin.sdk.message.stat.track

import sg.cymeza.voicechat.DatabaseOperator
import sg.cymeza.voicechat.ProcessNameHelper

/**
 * @param action 事件action
 * @param suffix 事件接着的后缀
 */
class ActionSuffixReport(private val action: String?, private val suffix: Boolean) :
    (PageBehaviorReporter) -> Unit {
    override fun invoke(reporter: PageBehaviorReporter) {
        reporter.uid.setValue(DatabaseOperator.errorCode)
        // The string template turns null into text, so action "open" with suffix true gives
        // "open_true", and a null action gives "null_true".
        reporter.action.setValue("${action}_${suffix}")
        reporter.processName.setValue(ProcessNameHelper.getProcessName())
    }
}
