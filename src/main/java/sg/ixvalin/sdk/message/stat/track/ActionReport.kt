/*
 * Function object that, applied to PageBehaviorReporter, fills its uid, action and process name. A
 * null action leaves the action key unset.
 */
package sg.ixvalin.sdk.message.stat.track

import sg.cymeza.voicechat.DatabaseOperator
import sg.cymeza.voicechat.ProcessNameHelper

class ActionReport(private val action: String?) : (PageBehaviorReporter) -> Unit {
    override fun invoke(reporter: PageBehaviorReporter) {
        reporter.uid.setValue(DatabaseOperator.errorCode)
        reporter.action.setValue(action)
        reporter.processName.setValue(ProcessNameHelper.getProcessName())
    }
}
