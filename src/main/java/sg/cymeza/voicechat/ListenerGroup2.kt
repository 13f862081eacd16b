/*
 * Fans deep-link lifecycle events out to a fixed list of listeners, logging each event at level 2
 * before forwarding it. The cancel, destroy, parse-error, resolve and step events are each
 * delivered to every listener in list order with the same session object. Start and finish defer
 * to the ListenerGroup default implementation instead of looping here, and retry events are
 * dropped.
 */
package sg.cymeza.voicechat

import sg.evreria.al.deeplink.DestroyReason
import sg.evreria.al.deeplink.machine.DeepLinkStep
import sg.evreria.al.deeplink.parser.DeepLinkParserException

object ListenerGroup2 : ListenerGroup {
    /**
     * The order here is the order in which every forwarded event reaches the listeners: cold boot
     * first, then the reporter.
     */
    override val listeners: List<DeepLinkListener> = listOf(
        ColdBootDeepLinkListener,
        DeepLinkReporterListener
    )

    override fun onCancel(pack: LinkSession) {
        LogUtil2.LOGGER.log(2, "ListenerGroup", "onCheckFailure:", null)
        for (deepLinkListener in listeners) {
            deepLinkListener.onCancel(pack)
        }
    }

    override fun onDestroyed(reason: DestroyReason, pack: LinkSession) {
        LogUtil2.LOGGER.log(2, "ListenerGroup", "onDestroyed: ", null)
        for (deepLinkListener in listeners) {
            deepLinkListener.onDestroyed(
                reason,
                pack
            )
        }
    }

    override fun onFinish(pack: LinkSession) {
        // Uses the interface default instead of the explicit loop used for the other events.
        super.onFinish(pack)
    }

    override fun onParseError(e: DeepLinkParserException, pack: LinkSession) {
        LogUtil2.LOGGER.log(2, "ListenerGroup", "onParsedFailure: ", null)
        for (deepLinkListener in listeners) {
            deepLinkListener.onParseError(
                e,
                pack
            )
        }
    }

    override fun onResolved(result: Result2, pack: LinkSession) {
        LogUtil2.LOGGER.log(2, "ListenerGroup", "onParsedSuccess: ", null)
        for (deepLinkListener in listeners) {
            deepLinkListener.onResolved(
                result,
                pack
            )
        }
    }

    /**
     * Retry events are deliberately not forwarded to any listener and are not logged.
     */
    override fun onRetry(pack: LinkSession, retryCount: Int) {
    }

    override fun onStart(pack: LinkSession) {
        super.onStart(pack)
    }

    override fun onStepFinished(step: DeepLinkStep, pack: LinkSession) {
        LogUtil2.LOGGER.log(2, "ListenerGroup", "onStepStop: ", null)
        for (deepLinkListener in listeners) {
            deepLinkListener.onStepFinished(
                step,
                pack
            )
        }
    }

    override fun onStepStarted(step: DeepLinkStep, pack: LinkSession) {
        LogUtil2.LOGGER.log(2, "ListenerGroup", "onStepStart: ", null)
        for (deepLinkListener in listeners) {
            deepLinkListener.onStepStarted(
                step,
                pack
            )
        }
    }
}
