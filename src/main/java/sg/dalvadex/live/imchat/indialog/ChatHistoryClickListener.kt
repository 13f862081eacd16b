/*
 * Routes a tap on a chat-history row to a screen chosen by the runtime type of the adapter item at
 * that position. A ChatItemWrapper opens the official chat history dialog. A TimestampedItem first
 * sets a float-window flag and then jumps through ImChatModule, either to a chat target or to a
 * timeline.
 */
package sg.dalvadex.live.imchat.indialog

import android.view.View
import androidx.fragment.app.FragmentActivity
import sg.cymeza.voicechat.ChatTargetParams
import sg.cymeza.voicechat.ChatItemWrapper
import sg.cymeza.voicechat.EnterTimelineParams
import sg.cymeza.voicechat.ImChatModule
import sg.cymeza.voicechat.LiveFloatWindowManager
import sg.cymeza.voicechat.ChatHistoryAdapter
import sg.cymeza.voicechat.StateUtils
import sg.cymeza.voicechat.TimestampedItem
import sg.cymeza.voicechat.ViewPositionCallback
import sg.cymeza.voicechat.YYLog

class ChatHistoryClickListener(val activity: FragmentActivity,
                               val adapter: ChatHistoryAdapter
) : ViewPositionCallback {

    override fun onPositionBound(v: View, pos: Int) {
        val chatRecord = adapter.getItem(pos)

        YYLog.info(TAG, "AnchorRoomChatHistoryItemClickListener.onItemClick(), position=$pos, record=$chatRecord")
        // Returns early for a missing item or a finishing activity, so no dialog or jump starts
        // from a closing screen.
        if (chatRecord == null || activity.isFinishing) {
            return
        }

        if (chatRecord is ChatItemWrapper) {
            val fragmentManager = activity.supportFragmentManager
            OfficialChatHistoryDialog().show(fragmentManager, "OfficialChatHistoryDialog")
        } else if (chatRecord is TimestampedItem) {
            // The flag is set before either jump and tagged with this click source.
            LiveFloatWindowManager.setMultiBroadcasterInFloatWindow("clickChatHistory", true)
            val item = chatRecord.config
            // When the chat type passes isTwoOrFour, its flag becomes the user type for a direct
            // chat; any other type opens a timeline with the chat id.
            if (StateUtils.isTwoOrFour(item.chatType.toInt())) {
                val userType = StateUtils.flagOf(item.chatType.toInt())
                ImChatModule.jumpToTarget(activity, ChatTargetParams(userType, item.chatId))
            } else {
                ImChatModule.jumpToTarget(activity, EnterTimelineParams(10, item.chatId))
            }
        } else {
            // Items of any other type are only logged.
            YYLog.error(TAG, "clicked unexpected item $chatRecord")
        }
    }

    companion object {
        private const val TAG = "AnchorRoomChatHistoryItemClickListener"
    }
}
