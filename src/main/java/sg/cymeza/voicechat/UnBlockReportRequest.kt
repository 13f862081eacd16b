/*
 * Fills a PCS_ImpeachUnBlockReq with the session status as seqId, plus the block type and target
 * uid given at construction, then logs the request.
 */
package sg.cymeza.voicechat

import sg.dalvadex.live.impeach.proto.PCS_ImpeachUnBlockReq

class UnBlockReportRequest(
    private val reportType: Int,
    private val targetUid: Long
) : (PCS_ImpeachUnBlockReq) -> Unit {
    override fun invoke(request: PCS_ImpeachUnBlockReq) {
        val ownerUid = SessionManager2.getInstance().status
        request.run {
            seqId = ownerUid
            blockType = reportType
            blockedId = targetUid
        }
        YYLog.info("UserReportRepository", "impeachUnBlock() called req = $request")
    }
}
