/*
 * Success callback for an impeach-unblock request, which only logs the response under the
 * UserReportRepository tag.
 */
package sg.cymeza.voicechat

import sg.dalvadex.live.impeach.proto.PCS_ImpeachUnBlockRes

object ImpeachUnblockSuccessHandler : (PCS_ImpeachUnBlockRes) -> Unit {
    override fun invoke(it: PCS_ImpeachUnBlockRes) {
        YYLog.info("UserReportRepository", "impeachUnBlock() success res = $it")
    }
}
