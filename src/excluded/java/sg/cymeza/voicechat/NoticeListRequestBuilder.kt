/*
 * Fills a notification-list request in place with a page size of 20, the given cursor, and user,
 * post and comment key lists taken from ContactProjections and PortTable, then logs the request.
 */
package sg.cymeza.voicechat

import sg.dalvadex.live.post.notice.proto.PCS_GetTiebaNotificationListReq

class NoticeListRequestBuilder(private val tag:String) : (PCS_GetTiebaNotificationListReq) -> Unit {
    override fun invoke(req: PCS_GetTiebaNotificationListReq) {
        req.resetCount(20)
        req.setCursor(tag)
        req.userKeys.addAll(ContactProjections.getContactProjection())
        req.postKeys.addAll(PortTable.getPrimaryPorts())
        req.commentKeys.addAll(PortTable.getSecondaryPorts())
        YYLog.info("PostNoticeViewModel", "fetchNoticeList request: $req")
    }
}
