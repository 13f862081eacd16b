package sg.cymeza.voicechat

import sg.ixvalin.sdk.message.stat.track.ActionReport
import sg.ixvalin.sdk.message.stat.track.PageBehaviorReporter
import sg.ixvalin.sdk.message.stat.track.PageNameReport

/** Reports one IM behaviour when run: kind 0 reports a page name, any other kind an action name. */
class BehaviorEvent @JvmOverloads constructor(
    private val name: String,
    private val kind: Int = 1
) : Runnable {
    override fun run() {
        val fill: PageBehaviorReporter.() -> Unit = if (kind == 0) PageNameReport(name) else ActionReport(name)
        PageBehaviorReporter.fill()
        PageBehaviorReporter.doReport()
    }
}
