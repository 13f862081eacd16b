/*
 * Fills a block-list request before it is sent: the session status becomes the sequence id, each
 * of the four query fields is set to 1, and the request is logged.
 */
package sg.cymeza.voicechat

import sg.dalvadex.live.impeach.proto.PCS_GetImpeachBlockListReq

class ImpeachBlockListRequester : (PCS_GetImpeachBlockListReq) -> Unit {
    val clientType = 1
    val platformType = 1
    val sceneType = 1
    val sourceType = 1

    override fun invoke(request: PCS_GetImpeachBlockListReq) {
        // The sequence id is read from the session manager each time the requester is invoked.
        request.seqId = SessionManager2.getInstance().getStatus()
        request.qryBlockedUid = clientType
        request.qryBlockedRoom = platformType
        request.qryBlockedPost = sceneType
        request.qryBlockedComment = sourceType
        YYLog.info("UserReportRepository", "getImpeachBlockList() called req = $request")
    }
}
