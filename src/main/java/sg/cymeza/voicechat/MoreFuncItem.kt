package sg.cymeza.voicechat

import android.view.View
import android.widget.TextView
import sg.ixvalin.live.image.YYImageView

/** The more panel's "more functions" entry: a click opens the room mode panel (ClickActionListener 1). */
class MoreFuncItem(config: RelationListHolder) : LiveRoomItemView(config) {
    override fun bindIconAndText(view: View, iconView: YYImageView, textView: TextView) {
        iconView.setImageResource(R.drawable.xm)
        textView.text = try {
            NewResourceUtils.getString(R.string.a4h)
        } catch (e: Exception) {
            ResourceUtils.getString(R.string.a4h)
        }
        view.setOnClickListener(ClickActionListener(1, this, null))
    }
}
