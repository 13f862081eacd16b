package sg.cymeza.voicechat

import android.view.LayoutInflater
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import sg.ixvalin.sdk.message.datatype.ImMessage

/** Binder for card messages (group chat type 104, match chat type 113): shows the card's text in the chat bubble. */
open class GroupChatMsgBinder : BaseUserMsgBinder<GroupChatMsgBinder.CardViewHolder>() {

    override fun createViewHolder(inflater: LayoutInflater, parent: RecyclerView): RecyclerView.ViewHolder {
        return CardViewHolder(inflater, parent)
    }

    override fun bindOutgoing(holder: CardViewHolder, message: ImMessage) {
        holder.contentText.text = message.content ?: ""
    }

    override fun bindIncoming(holder: CardViewHolder, message: ImMessage) {
        holder.contentText.text = message.content ?: ""
    }

    class CardViewHolder(inflater: LayoutInflater, parent: RecyclerView) :
        MessageViewHolder2(inflater, parent, sg.cymeza.voicechat.imchat.R.layout.im_card_msg) {
        val contentText: TextView = contentView.findViewById(sg.cymeza.voicechat.imchat.R.id.tv_card_msg_content)
    }
}
