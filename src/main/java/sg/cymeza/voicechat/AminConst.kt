package sg.cymeza.voicechat

/** Keys of the markers that tag the media session's reports. */
object AminConst {
    enum class Key(val key: String) {
        SOURCE("source"),
        SID("sid"),
        VID("vid"),
    }
}
