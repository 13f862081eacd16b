/*
 * Fills a gift message row. It works out the gift count, image URL and name from the message, then
 * sets the sender avatar and nickname with click listeners. It then draws the rounded content
 * bubble with receiver and gift click handlers.
 */
package sg.cymeza.voicechat

import android.text.TextUtils
import android.text.method.LinkMovementMethod
import sg.dalvadex.live.gift.VGiftInfoBean

class TagItemBinder(
    private val data: LiveVideoMsg,
    private val viewHolder: GiftMsgViewHolder,
    private val tagClickListener: OnTagItemClickListener
) {

    suspend fun bind() {
        // Count defaults to 1 and stays 1 when giftCount is empty or fails to parse.
        var number = 1
        try {
            number = if (TextUtils.isEmpty(data.giftCount)) 1 else parseInt(Int.MIN_VALUE, data.giftCount)
        } catch (ex: NumberFormatException) {
        }
        val desc: String?
        var count: String
        // For type 137 the image URL and name come straight from the message; here count holds the
        // gift name and desc the image URL.
        if (data.type == 137) {
            desc = data.giftImgUrl ?: ""
            count = data.giftName ?: ""
        } else {
            // Other types keep the gift id in msg. A failed parse leaves id 0, and a gift lookup
            // returning null gives an empty name and a null image.
            var giftId = 0
            try {
                giftId = parseInt(Int.MIN_VALUE, data.msg)
            } catch (ex: NumberFormatException) {
            }
            val vGiftInfoBean: VGiftInfoBean? =
                GiftUtils.getGiftInfo(giftId)
            if (vGiftInfoBean != null) {
                desc = vGiftInfoBean.imgUrl
                count = vGiftInfoBean.vGiftName
            } else {
                count = ""
                desc = null
            }
        }
        // The sender uid drives avatar and nickname clicks, and the receiver uid drives the
        // receiver and gift handlers inside the content.
        val sendUid = data.uid
        val receiptUid = data.receiverUid
        val view = viewHolder.binding
        view.avatar.setImageUrl(data.headerUrl)
        view.avatar.setOnClickListener(AvatarClickListener(sendUid, tagClickListener, data))
        view.nickName.apply {
            text = data.nickname
            setOnClickListener(NickNameClickListener(sendUid, tagClickListener, data))
        }
        view.content.apply {
            setPadding(
                viewHolder.contentPadding,
                viewHolder.contentPadding,
                viewHolder.contentPadding,
                viewHolder.contentPadding
            )
            background = GradientBackgroundConfig().apply {
                setBuildShape(0)
                setBuildSolidColor(ResourceHelper.getColor(R.color.ux))
                setBuildCornerRadius(DimenUtils.dpToPx(12.0f))
            }.createDrawable()
            setGiftMsg(
                count,
                desc,
                number,
                data.voteTo ?: "",
                ReceiverClickHandler(receiptUid, viewHolder),
                GiftClickHandler(receiptUid, viewHolder)
            )
            isLongClickable = false
            // LinkMovementMethod lets the clickable spans from setGiftMsg respond to taps, while
            // the long-click listener receives long presses on the content.
            movementMethod = LinkMovementMethod.getInstance()
            setOnLongClickListener(ConsumingLongClickListener())
            setOnClickListener(MultiClickListener(viewHolder, 0))
        }
    }
}
