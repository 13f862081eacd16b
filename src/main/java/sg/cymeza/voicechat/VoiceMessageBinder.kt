package sg.cymeza.voicechat

import android.view.LayoutInflater
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import sg.ixvalin.sdk.message.datatype.ImMessage
import sg.ixvalin.sdk.message.datatype.ImVoiceMessage

/** Binder for voice messages (type 3): shows the play icon and the length in seconds. */
class VoiceMessageBinder : BaseUserMsgBinder<VoiceMessageBinder.VoiceViewHolder>() {

    override fun createViewHolder(inflater: LayoutInflater, parent: RecyclerView): RecyclerView.ViewHolder {
        return VoiceViewHolder(inflater, parent)
    }

    override fun bindOutgoing(holder: VoiceViewHolder, message: ImMessage) {
        bindDuration(holder, message)
    }

    override fun bindIncoming(holder: VoiceViewHolder, message: ImMessage) {
        bindDuration(holder, message)
    }

    private fun bindDuration(holder: VoiceViewHolder, message: ImMessage) {
        val seconds = if (message is ImVoiceMessage) (message.duration + 999) / 1000 else 0L
        holder.durationText.text = "$seconds\""
    }

    class VoiceViewHolder(inflater: LayoutInflater, parent: RecyclerView) :
        MessageViewHolder2(inflater, parent, sg.cymeza.voicechat.imchat.R.layout.im_voice_msg) {
        val playIcon: ImageView = contentView.findViewById(sg.cymeza.voicechat.imchat.R.id.iv_voice_play)
        val durationText: TextView = contentView.findViewById(sg.cymeza.voicechat.imchat.R.id.tv_voice_duration)
    }
}
