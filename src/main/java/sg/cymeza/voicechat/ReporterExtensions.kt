/*
 * Runs fillBlock on the reporter, then sends it with doReport(true).
 */
package sg.cymeza.voicechat

import sg.ixvalin.sdk.message.stat.track.BaseGeneralReporter

inline fun <reified T : BaseGeneralReporter> T.fillAndReport(fillBlock: T.() -> Unit) {
    fillBlock(this)
    this.doReport(true)
}
