package sg.cymeza.voicechat

import android.view.LayoutInflater
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import sg.ixvalin.sdk.message.datatype.ImMessage

/** Binder for tip rows and for message types the timeline has no binder for: shows the message text centred. */
class ImTipItemAdapter : MessageViewAdapter<NoticeRowViewHolder>() {

    override fun createViewHolder(inflater: LayoutInflater, parent: RecyclerView): RecyclerView.ViewHolder {
        return TipViewHolder(inflater, parent)
    }

    override fun bindContent(holder: NoticeRowViewHolder, message: ImMessage) {
        (holder as TipViewHolder).tipView.text = message.content ?: ""
    }

    class TipViewHolder(inflater: LayoutInflater, parent: RecyclerView) : NoticeRowViewHolder(inflater, parent, sg.cymeza.voicechat.imchat.R.layout.im_tip_item) {
        val tipView: TextView = itemView.findViewById(sg.cymeza.voicechat.imchat.R.id.tv_im_tip)
    }
}
