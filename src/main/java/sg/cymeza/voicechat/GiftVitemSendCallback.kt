package sg.cymeza.voicechat

import sg.dalvadex.live.protocol.payment.UserVitemInfo

/**
 * Result of sending a backpack item from the live room: the server's code goes back to the waiting
 * send; a timeout is reported as 13, the code the room requests use for it.
 */
class GiftVitemSendCallback(
    private val callback: PageCallback?,
    private val roomId: Long,
    component: Any,
    private val info: UserVitemInfo,
    subType: Int,
    private val quantity: Int,
    private val uid: Int,
    name: String?,
    private val sendId: String,
    channel: String?,
    giftTypePosition: Int,
    statReporter: GiftStatReporter2,
) : SendVItemListener {

    override fun onDataReceived(errCode: Int, others: Map<String, String>?) {
        LogFacade.info("GiftVitemSendCallback", "sendVItem ${info.itemId} x$quantity to $uid in $roomId ($sendId): $errCode")
        callback?.onResult(errCode)
    }

    override fun onCancel() {
        LogFacade.warn("GiftVitemSendCallback", "sendVItem ${info.itemId} to $uid timed out ($sendId)")
        callback?.onResult(13)
    }
}
