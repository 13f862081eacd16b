package sg.cymeza.voicechat

/** The entry the gift panel was last opened from, reported with gift stats. */
object GiftReportConfig {
    @JvmStatic
    var source: String = ""
}
