/*
 * Captures an id and a payload. Invoking it with a reporter passes all three to
 * OnlineLivingReporter.reportClickBody and returns that call's result.
 */
package sg.cymeza.voicechat

import sg.dalvadex.live.living.OnlineLivingReporter

internal class LivingReportAction(
    private val id: Int,
    private val payload: String?,
) : (OnlineLivingReporter?) -> Any? {
    override operator fun invoke(reporter: OnlineLivingReporter?): Any? {
        return OnlineLivingReporter.reportClickBody(this.id, payload, reporter)
    }
}
