package sg.cymeza.voicechat

import android.view.View
import sg.ixvalin.live.image.YYNormalImageView

/** The "more" button: a click opens the function panel that lists every button by group. */
class ImageItemViewHolder(config: RelationListHolder) : LiveRoomItemView(config) {
    class State {
        var isHidden = false
    }

    val state = State()
    internal var loader: FunctionPanelControl? = null

    override fun onAttach() {
        state.isHidden = false
    }

    override fun onHide() {
        state.isHidden = true
    }

    override fun bindIconView(view: View, iconView: YYNormalImageView?) {
        view.setOnClickListener(ClickHandler(this, 0))
    }
}
