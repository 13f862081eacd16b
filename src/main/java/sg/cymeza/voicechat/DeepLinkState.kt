package sg.cymeza.voicechat

import sg.evreria.al.deeplink.machine.DeepLinkStep
import sg.evreria.al.deeplink.parser.DeepLinkParserException

/**
 * Report state of one deep-link session, kept in its params by LinkSession.getReporter(): the
 * steps started, their start times, the failures seen and the link's source.
 */
class DeepLinkState(val pack: LinkSession) {
    var lastStep: String? = null
    var checkFailed = false
    var prepareFailed = false
    var pcsParseError: DeepLinkParserException? = null
    var handlerResult: Result2? = null
    val stepStartTimestamps = HashMap<DeepLinkStep, Long>()
    var pcsParseStarted = false
    var handleStarted = false
    var errorCode: Int? = null
    var originalLinkSource: String? = null

    /** The source the intent gave in extra_cached_source (push, fcm, applink...), else "unknown". */
    fun linkSource(): String =
        pack.getDataExt()["extra_cached_source"]?.takeIf { it.isNotEmpty() } ?: "unknown"
}
