/*
 * Builds analytics events from a LinkSession's deep link state. reportPageStat sends a page event
 * under a fixed event id unless the session blocks reporting. reportDeepLinkEvent records tab
 * tracking from the session's ext parameters and forwards the link details to DeepLinkReporter.
 */
package sg.cymeza.voicechat

import sg.cymeza.voicechat.sdk.stat.GNStatReportWrapper

object StatReporter4 {
    @JvmStatic
    fun reportPageStat(
        pack: LinkSession,
        reportAction: String,
        errorMsg: String
    ) {
        // Only a Boolean true in the session params suppresses the report. A missing or
        // non-Boolean value lets it through.
        val blockReport = pack.params["deep_link_ext_blockReport"] as? Boolean
        if (blockReport == true) {
            return
        }

        val action = reportAction
        val deeplink = pack.getDataUriString()
        // A source that is missing or not a String is reported as an empty string.
        val source = run {
            val value = pack.params["deep_link_ext_techReportSource"]
            if (value is String) value else null
        } ?: ""

        val host = pack.getCachedHost()

        var pushMsgType = pack.getMsgType()
        val duration = pack.getElapsedSinceStartSeconds()

        val statsReporter: StatsReporter3 = run {
            val wrapper = GNStatReportWrapper()
            wrapper.putData("type", "page")
            wrapper.putData("deeplink", deeplink)
            wrapper.putData("action", action)
            wrapper.putData("source", source)
            wrapper.putData("host", host)
            wrapper.putData("push_msg_type", pushMsgType.toString())
            wrapper.putData("error", errorMsg)
            // The elapsed seconds since the session started are sent in their string form.
            wrapper.putData("duration", duration.toString())
            wrapper.putData("is_v2", "1")
            wrapper
        }

        statsReporter.reportStat("050111114")
    }

    @JvmStatic
    fun reportDeepLinkEvent(
        bundle: LinkSession,
        i: Int,
        integer: Int?
    ) {
        val deeplinkUri = bundle.getDataUriString()
        val sourceType = bundle.getSourceType()
        val afStatus = bundle.getAfStatus()
        val cachedHost = bundle.getCachedHost()
        // trackTab runs on every call, before the deep link report is sent.
        VoiceChatUtils.trackTab(bundle.getExtParameters())
        val duration = bundle.getElapsedSinceStartSeconds()

        DeepLinkReporter.reportDeepLink(
            deeplinkUri,
            sourceType,
            afStatus,
            duration,
            0,
            i,
            integer
        )
    }
}
