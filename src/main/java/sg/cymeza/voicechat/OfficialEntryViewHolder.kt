package sg.cymeza.voicechat

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.yy.iheima.image.avatar.YYAvatar
import sg.ixvalin.live.uicustom.widget.DotView

/** The official-messages entry row of the chat list (layout chat_official_entry_item). */
class OfficialEntryViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    @JvmField
    val binding = Binding(itemView)

    class Binding(@JvmField val root: View) {
        @JvmField val ivBg: ImageView = root.findViewById(R.id.iv_bg)
        @JvmField val avatar: YYAvatar = root.findViewById(R.id.avatar)
        @JvmField val ivIcon: ImageView = root.findViewById(R.id.iv_icon)
        @JvmField val tvTitle: TextView = root.findViewById(R.id.tv_title)
        @JvmField val tvDesc: TextView = root.findViewById(R.id.tv_desc)
        @JvmField val dotView: DotView = root.findViewById(R.id.dot_view)
    }
}
