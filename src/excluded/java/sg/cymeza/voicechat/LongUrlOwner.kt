/*
 * Reports the outcome of app-link resolution and forwards it to an optional EventListener.
 * reportAttribution builds one parameter map and sends it twice: once through Reporter, and once
 * through StatSender with extra type, action and version fields. The map holds connection state,
 * link, trigger flag, optional deep link and error, a numeric action code and elapsed times.
 * onDeepLinkSuccess and onDeepLinkFailed report first and then notify the listener, if one is set.
 */
package sg.cymeza.voicechat

import sg.cymeza.voicechat.sdk.stat.GNStatReportWrapper

class LongUrlOwner {

    companion object {
        @JvmStatic
        fun reportAttribution(directTrigger: Boolean, action: String, orgLink: String?, deepLink: String?, error: String?) {
            val params = HashMap<String, String?>()
            params["linkd"] = if (ChannelEventSink.isLinkdConnected()) "1" else "0"
            params["link"] = orgLink
            params["direct_trigger"] = if (directTrigger) "1" else "0"
            // Null or empty deep link and error values are left out of the map entirely.
            if (!deepLink.isNullOrEmpty()) {
                params["deeplink"] = deepLink
            }
            if (!error.isNullOrEmpty()) {
                params["error"] = error
            }
            // Maps the action to a numeric code: "trigger" 1, "start" 2, "success" 3, "failure" 4,
            // and any other text -1.
            val actionValue = when (action) {
                "success" -> 3
                "failure" -> 4
                "trigger" -> 1
                "start" -> 2
                else -> -1
            }
            params["action"] = actionValue.toString()
            // Elapsed milliseconds since the stored timestamps. from_s2s_init holds the current
            // time itself, not a difference.
            params["from_start"] = (System.currentTimeMillis() - LaunchTimings.startTime).toString()
            params["from_appsfly_init"] = (System.currentTimeMillis() - DeepLinkUtil.appsflyerInitTime).toString()
            params["from_fb_init"] = (System.currentTimeMillis() - DeepLinkUtil.facebookInitTime).toString()
            params["from_s2s_init"] = System.currentTimeMillis().toString()
            Reporter.report("attribution_applink_conver", "27", params)
            val report = GNStatReportWrapper()
            // Copies every map entry, including the numeric action, which the next lines replace
            // with the action text.
            for (key in params.keys) {
                report.putData(key, params[key])
            }
            report.putData("type", "applink")
            report.putData("action", action)
            report.putData("is_v2", "1")
            StatSender.send(report, "050111114")
        }

        @JvmStatic
        fun onDeepLinkSuccess(owner: LongUrlOwner, directTrigger: Boolean, deepLink: String?, extraMap: Map<String, *>?) {
            // The empty error string is dropped by the isNullOrEmpty check, so success reports
            // carry no error field.
            reportAttribution(directTrigger, "success", owner.link, deepLink, "")
            AppLog.error("AppLinkRepository", "doGetDeepLinkSuccess() deeplink:" + deepLink + ", extra:" + extraMap)
            owner.listener?.onEvent(deepLink, extraMap)
        }
    }

    @JvmField
    var listener: EventListener? = null

    @JvmField
    var link: String = ""

    fun onDeepLinkFailed(resCode: Int, directTrigger: Boolean) {
        // The result code becomes the error text, and the empty deep link is omitted.
        reportAttribution(directTrigger, "failure", link, "", resCode.toString())
        AppLog.error("AppLinkRepository", "doGetDeepLinkFailed() resCode:" + resCode)
        listener?.onError(resCode, "")
    }

}
