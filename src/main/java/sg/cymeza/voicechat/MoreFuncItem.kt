package sg.cymeza.voicechat

import android.view.View

/** The bottom bar's "more functions" button: a click opens the room mode panel (ClickActionListener 1). */
class MoreFuncItem(config: RelationListHolder) : LiveRoomItemView(config) {
    override fun createIconView(): View? =
        super.createIconView()?.also { it.setOnClickListener(ClickActionListener(1, this, null)) }
}
