/*
 * Runs the chat panel's enter-room step only when roomId still matches the session's room and the
 * session is valid. It reads and clears the room's first-enter attribute, checks whether the
 * activity resumed from a float window, and passes both to ChatRoomLoader through the panel's view
 * model. The panel's mFirstEnterRoom is cleared when resuming from the float window, or when both
 * the panel flag and the room attribute mark a first entry.
 */
package sg.cymeza.voicechat

import sg.dalvadex.live.component.chat.viemwodel.ChatViewModel
import android.content.Intent

import sg.dalvadex.live.component.chat.ChatPanelPortrait
import sg.dalvadex.live.room.RoomHelper

class EnterRoomTask(
    @JvmField val panel: ChatPanelPortrait,
    @JvmField val roomId: Long,
) : Runnable {
    override fun run() {
        val panel2 = panel
        val currentRoomId = RoomHelper.session().roomId()
        if (roomId == currentRoomId && RoomHelper.session().isValid()) {
            LogFacade.info("ChatPanelPortrait", "onEnterRoom: ")
            try {
                val firstEnterRoom =
                    RoomHelper.roomAttrs().getAttr("chat_first_enter_room") as? Boolean ?: true
                val intent: Intent? = (panel2.view as ComponentHost).intent
                val isFromFloat = intent?.getBooleanExtra("extra_resume_from_float_window",
                    false) ?: false
                if (firstEnterRoom) {
                    RoomHelper.roomAttrs().setAttr(java.lang.Boolean.FALSE, 1, "chat_first_enter_room")
                }
                LogFacade.info("ChatPanelPortrait", "onEnterRoom: mFirstEnterRoom=" + panel2.mFirstEnterRoom + ", firstEnter=" + firstEnterRoom + ", isFromFloat" + isFromFloat)
                @Suppress("UNCHECKED_CAST")
                panel2.withViewModel(ChatRoomLoader(panel2, firstEnterRoom, isFromFloat) as ChatViewModelCallback<ChatViewModel>)
                if (isFromFloat || (panel2.mFirstEnterRoom && firstEnterRoom)) {
                    panel2.mFirstEnterRoom = false
                    return
                }
            } catch (e: Exception) {
            }
        } else {
            YYLog.info("ChatPanelPortrait", "initChatViewByRoomMode invalid session")
        }
    }
}
