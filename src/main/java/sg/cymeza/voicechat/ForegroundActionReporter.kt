/*
 * Reports a page behaviour event named "setForeground" that carries the foreground flag given at
 * construction; each run sends one report.
 */
package sg.cymeza.voicechat

import sg.ixvalin.sdk.message.stat.track.ActionSuffixReport
import sg.ixvalin.sdk.message.stat.track.PageBehaviorReporter

internal class ForegroundActionReporter(private val foreground: Boolean) : Runnable {
    private val actionName: String = "setForeground"

    override fun run() {
        PageBehaviorReporter.fillAndReport(
            ActionSuffixReport(this.actionName, this.foreground)
        )
    }
}
