/*
 * A singleton success callback for the impeach block list request that only logs the response.
 */
package sg.cymeza.voicechat

import sg.dalvadex.live.impeach.proto.PCS_GetImpeachBlockListRes

/**
 * Success callback for the PCS_GetImpeachBlockList request.
 */
object ImpeachBlockListSuccessHandler : (PCS_GetImpeachBlockListRes) -> Unit {
    override fun invoke(res: PCS_GetImpeachBlockListRes) {
        AppLog.info("UserReportRepository", "getImpeachBlockList() success res = $res")
    }
}
