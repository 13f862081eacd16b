package sg.cymeza.voicechat

import android.view.LayoutInflater
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import sg.ixvalin.live.image.YYNormalImageView
import sg.ixvalin.sdk.message.datatype.ImMessage
import sg.dalvadex.live.imchat.datatypes.BGNewGiftMessage

/** Binder for gift messages (type 48): shows the gift image, its name and the count. */
class NewGiftMsgBinder : BaseUserMsgBinder<NewGiftMsgBinder.GiftViewHolder>() {

    override fun createViewHolder(inflater: LayoutInflater, parent: RecyclerView): RecyclerView.ViewHolder {
        return GiftViewHolder(inflater, parent)
    }

    override fun bindOutgoing(holder: GiftViewHolder, message: ImMessage) {
        bindGift(holder, message)
    }

    override fun bindIncoming(holder: GiftViewHolder, message: ImMessage) {
        bindGift(holder, message)
    }

    private fun bindGift(holder: GiftViewHolder, message: ImMessage) {
        if (message !is BGNewGiftMessage) {
            holder.descText.text = message.content ?: ""
            return
        }
        holder.giftIcon.setImageUrl(message.imageUrlCompat)
        holder.descText.text = "${message.giftNameCompat} x${message.mGiftCount}"
    }

    class GiftViewHolder(inflater: LayoutInflater, parent: RecyclerView) :
        MessageViewHolder2(inflater, parent, sg.cymeza.voicechat.imchat.R.layout.im_gift_msg) {
        val giftIcon: YYNormalImageView = contentView.findViewById(sg.cymeza.voicechat.imchat.R.id.iv_gift_msg_icon)
        val descText: TextView = contentView.findViewById(sg.cymeza.voicechat.imchat.R.id.tv_gift_msg_desc)
    }
}
