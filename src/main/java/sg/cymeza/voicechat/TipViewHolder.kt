package sg.cymeza.voicechat

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView

/** The tip row of the chat list (layout chat_list_tip_item). */
class TipViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    @JvmField
    val binding = Binding(itemView)

    class Binding(@JvmField val root: View) {
        @JvmField val ivIcon: ImageView = root.findViewById(R.id.iv_icon)
        @JvmField val tvTitle: TextView = root.findViewById(R.id.tv_title)
    }
}
