package sg.cymeza.voicechat

/** The page last recorded for behaviour reports. */
object PageRecorder {
    @JvmStatic
    var currentPage: String = ""
}
