/*
 * Resolves the host of a request's URL to its IP addresses and reports them, together with timing
 * data, for the page load. The work runs when the task is invoked, and the DNS lookup blocks the
 * calling thread. Any Throwable, including a failed lookup, is swallowed, and in that case nothing
 * is reported.
 */
package sg.cymeza.voicechat

import android.net.Uri
import java.net.InetAddress

/**
 * 域名解析信息上报任务
 */
class ResolveHostReportTask(
    val request: HttpRequest,
    val startTime: Long,
    val currentTimeMillis: Long,
    val requestTime: Long,
    val isColdStart: Boolean
) : Function0<Unit> {
    override fun invoke() {
        try {
            val uri = Uri.parse(request.url)
            uri ?: return
            val host = uri.host
            if (host != null && !StringUtils2.isBlank(host)) {
                val ipList = arrayListOf<String>()
                val allByName = InetAddress.getAllByName(uri.host)
                if (allByName != null) {
                    for (inetAddress in allByName) {
                        ipList.add(inetAddress.hostAddress)
                    }
                }
                val sPageTag = request.reportTag
                val url = request.url
                val string = ipList.toString()
                val contentBody = request.body
                // Passes the whole address list as text and the first address, or an empty value
                // when there is none. It also passes currentTimeMillis minus requestTime (1500 -
                // 1200 = 300), and startTime minus the body's start time, or 0 when the body or
                // that time is null.
                PageLoadEvent.PageEventReporter.reportHtmlResult(
                    sPageTag,
                    url,
                    string,
                    if (ipList.isNullOrEmpty()) "" else ListUtils.first(ipList),
                    startTime,
                    currentTimeMillis - requestTime,
                    contentBody?.startTime?.let { startTime - it } ?: 0,
                    isColdStart,
                    contentBody?.appVersionCode ?: 0,
                    contentBody?.agentVersion ?: "00000000"
                )
                // Runs only when the report call returned without throwing.
                ConfigHolder3.INSTANCE.reportState.update()
            }
        } catch (e: Throwable) {
        }
    }
}
