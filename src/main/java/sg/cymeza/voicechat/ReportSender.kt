package sg.cymeza.voicechat

/** Sends one statistics event with its fields to the stat backend. */
interface ReportSender {
    fun report(eventName: String, data: Map<String, String>)
}
