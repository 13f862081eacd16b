/*
 * Reports a page-behavior action with the given name each time it runs, so the report can be
 * posted as a Runnable.
 */
package sg.cymeza.voicechat

import sg.ixvalin.sdk.message.stat.track.ActionReport
import sg.ixvalin.sdk.message.stat.track.PageBehaviorReporter

class ActionReportRunnable(
    private val actionName: String
) : Runnable {
    override fun run() {
        PageBehaviorReporter.fillAndReport(ActionReport(actionName))
    }
}
