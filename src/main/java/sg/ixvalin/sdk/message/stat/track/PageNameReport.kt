/*
 * Function object that, applied to PageBehaviorReporter, fills its uid, page name and process
 * name. As in ActionReport, the uid comes from DatabaseOperator.errorCode.
 */
package sg.ixvalin.sdk.message.stat.track

import sg.cymeza.voicechat.DatabaseOperator
import sg.cymeza.voicechat.ProcessNameHelper

/**
 * @param pageName 页面名称
 */
class PageNameReport(private val pageName: String) : (PageBehaviorReporter) -> Unit {
    override fun invoke(reporter: PageBehaviorReporter) {
        reporter.uid.setValue(DatabaseOperator.errorCode)
        reporter.pageName.setValue(pageName)
        reporter.processName.setValue(ProcessNameHelper.getProcessName())
    }
}
