/*
 * Room detail entry shown only in a multi-person live room, and only to the room's owner or a
 * manager. Each bind sets its icon and label, attaches its click action and reports one exposure.
 */
package sg.cymeza.voicechat

import android.view.View
import android.widget.TextView

import sg.ixvalin.live.image.YYImageView
import sg.dalvadex.live.component.roomdetail.RoomDetailReporter
import sg.dalvadex.live.room.RoomHelper

class RoomDetailManagerButton(config: RelationListHolder) : LiveRoomItemView(config) {
    override fun isVisible(): Boolean =
        RoomHelper.getSessionState().isMultiLive && (RoomHelper.getSessionState().isMyRoom || RoomHelper.getSessionState().isManager)

    override fun bindIconAndText(
        view: View,
        iconView: YYImageView,
        textView: TextView
    ) {
        iconView.setImageResource(R.drawable.xp)
        // The label falls back to ResourceUtils when NewResourceUtils throws any exception.
        textView.text = try {
            NewResourceUtils.getString(R.string.a4l)
        } catch (e: Exception) {
            ResourceUtils.getString(R.string.a4l)
        }
        view.setOnClickListener(ClickActionListener2(0, this, view))
        RoomDetailReporter.reportFuncBtnExpose("743")
    }
}
