package sg.cymeza.voicechat

/** How many sampled log lines a tag wrote, and how many characters in total. */
class LogEntry(val tag: String?) {
    var count: Int = 0
    var size: Long = 0
}
