package sg.cymeza.voicechat

/** Events a web page sends to its native host: page tracking, opening a link, jumping to a native page. */
sealed class WebBridgeEvent {
    /** The page announces itself (name, url) for beacons and as the source of later links. */
    class TTreaPage(val data: PageData) : WebBridgeEvent()

    /** The page reports its load result; h5_ErrorCode 0 is a good load. */
    class TTrackPage(val data: TrackData) : WebBridgeEvent()

    class OpenLink(val data: LinkData) : WebBridgeEvent()

    class JumpPage(val data: JumpData?) : WebBridgeEvent()

    data class PageData(val pageName: String, val url: String?)

    data class TrackData(val h5_ErrorCode: Int, val url: String?)

    class LinkData(private val link: String) {
        fun getLink(): String = link
    }

    /** id is the target page (a deep link or a url), extra its argument. */
    data class JumpData(val id: String, val extra: String?, val isCheckForeground: Boolean)
}
