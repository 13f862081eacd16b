package sg.cymeza.voicechat

import sg.evreria.al.deeplink.DestroyReason
import sg.evreria.al.deeplink.machine.DeepLinkStep
import sg.evreria.al.deeplink.parser.DeepLinkParserException

/**
 * Events of one deep-link session as the machine runs it: step start and finish, the check and
 * prepare failures (onCancel, onStart), the parse outcome, the handler result, stale parse
 * callbacks (onRetry) and the session's end.
 */
interface DeepLinkListener {
    fun onCreated(pack: LinkSession) {}

    /** The check step rejected the session. */
    fun onCancel(pack: LinkSession) {}

    /** The prepare step failed. */
    fun onStart(pack: LinkSession) {}

    /** Parsing succeeded. */
    fun onFinish(pack: LinkSession) {}

    fun onParseError(e: DeepLinkParserException, pack: LinkSession) {}

    fun onResolved(result: Result2, pack: LinkSession) {}

    /** A parse callback from an earlier run arrived: 1 for a success, 2 for a failure. */
    fun onRetry(pack: LinkSession, retryCount: Int) {}

    fun onDestroyed(reason: DestroyReason, pack: LinkSession) {}

    fun onStepStarted(step: DeepLinkStep, pack: LinkSession) {}

    fun onStepFinished(step: DeepLinkStep, pack: LinkSession) {}
}
