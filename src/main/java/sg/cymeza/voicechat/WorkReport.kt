package sg.cymeza.voicechat

import sg.cymeza.voicechat.sdk.stat.GNStatReportWrapper

/** Stat reports of the WorkManager-driven background works. */
object WorkReport {

    /** Sends one background-work event: the action taken and where it came from. */
    object WorkReportSender {
        @JvmStatic
        fun enqueueBackgroundEvent(eventId: String, action: String, source: String, immediately: Boolean) {
            val reporter = GNStatReportWrapper()
                .putData("action", action)
                .putData("source", source)
            if (immediately) {
                reporter.reportImmediately(eventId)
            } else {
                reporter.reportDefer(eventId)
            }
        }
    }
}
