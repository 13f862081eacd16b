/*
 * Binds the "more functions" entry of a live room item list. The entry shows only when the current
 * session is the user's own room and a multi-live room. Binding sets the icon and label, installs
 * a click listener and sends a report.
 */
package sg.cymeza.voicechat

import android.view.View
import android.widget.TextView
import sg.ixvalin.live.image.YYImageView
import sg.dalvadex.live.component.roomdetail.RoomDetailReporter
import sg.dalvadex.live.room.RoomHelper

/**
 * “更多功能”入口项
 */
class MoreFuncIconItem(holder: RelationListHolder?) : LiveRoomItemView(holder) {
    /**
     * Both session flags must be true; if either is false the entry is hidden.
     */
    override fun isVisible(): Boolean {
        return RoomHelper.getSessionState().isMyRoom && RoomHelper.getSessionState().isMultiLive
    }

    override fun bindIconAndText(itemView: View, ivIcon: YYImageView?, tvText: TextView?) {
        ivIcon?.let { it.setImageResource(R.drawable.xm) }

        if (tvText != null) {
            // If NewResourceUtils throws, the same string id is read through AppUtils4 instead, so
            // the label is still filled.
            tvText.text = try {
                NewResourceUtils.getString(R.string.a4h)
            } catch (e: Exception) {
                AppUtils4.getString2(R.string.a4h)
            }
        }
        itemView.setOnClickListener(MoreFuncClickListener(this, 0))
        // Runs on every bind, so each rebind sends another report.
        RoomDetailReporter.reportMoreFuncIcon("3", "4")
    }
}
