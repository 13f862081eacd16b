package sg.cymeza.voicechat

import android.view.View
import sg.ixvalin.live.image.YYNormalImageView

/** The bottom-bar button that asks to join the mic, or cancels a pending request. */
class MicrophoneJoinButtonItem(config: RelationListHolder) : LiveRoomItemView(config) {
    private var btnState = 0
    private var iconView: YYNormalImageView? = null

    fun getContextWrapper(): ActivityWrapper = config.activityWrapper

    /** A non-zero state means a join request is pending, so a click on the icon cancels it. */
    fun updateBtnState(state: Int) {
        btnState = state
        updateViews()
    }

    override fun bindIconView(view: View, iconView: YYNormalImageView?) {
        this.iconView = iconView
        iconView?.setTag(R.id.payload, btnState != 0)
        view.setOnClickListener { ClickActionLambda(0, this, iconView).invoke() }
    }
}
