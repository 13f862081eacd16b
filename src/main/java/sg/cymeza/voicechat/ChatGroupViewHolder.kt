/*
 * Holds the views of one chat group row and, on a room click, sends a list click report and a
 * message report, both keyed by the group owner's id as a string, or an empty string when
 * chatGroupInfo or its owner is null.
 */
package sg.cymeza.voicechat

import android.widget.FrameLayout
import androidx.recyclerview.widget.RecyclerView
import sg.dalvadex.live.aidl.RoomStruct
import sg.dalvadex.live.home.tabfun.report.HomeTabPageReporter
import sg.dalvadex.live.protocol.chat.ChatGroupInfo

class ChatGroupViewHolder(binding: ItemChatGroupBinding) : RecyclerView.ViewHolder(binding.root),
    RoomItemClickHandler.OnRoomClickListener {

    val viewBinding: ChatGroupContentBinding = ChatGroupContentBinding.bind(binding.root)
    val rotatingLayout: FrameLayout = binding.flRotating
    /**
     * Read only at click time, so it must be set before the row can be clicked.
     */
    var chatGroupInfo: ChatGroupInfo? = null

    override fun onRoomClick(struct: RoomStruct?, pos: Int) {
        ReportUtils.reportListPageClick(
            chatGroupInfo?.owner?.toString() ?: "", "", "2", "1", "2", 0, false
        )
        HomeTabPageReporter.reportMessage("2", chatGroupInfo?.owner?.toString() ?: "")
    }
}
