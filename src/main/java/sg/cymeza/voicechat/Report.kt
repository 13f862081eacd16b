package sg.cymeza.voicechat

import sg.cymeza.voicechat.sdk.stat.GNStatReportWrapper

/** Sends a named stat event of a given type with its data through the deferred stat queue. */
object Report {
    fun report(name: String, type: String, data: Map<String, String>) {
        GNStatReportWrapper().putMap(data).putData("type", type).reportDefer(name)
    }
}
