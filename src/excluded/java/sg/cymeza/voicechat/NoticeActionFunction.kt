/*
 * Handles a one-argument callback in one of two ways, chosen by type. A non-zero type reads the
 * argument as a room-attribute reply. It logs when the notice the server stored differs from the
 * one requested, and then publishes the server's value to RoomDataManager and to the view model.
 * Type 0 reads the argument as a click on a follow-owner notice and forwards the message's uid.
 */
package sg.cymeza.voicechat

import android.view.View
import sg.dalvadex.live.room.proto.PCS_UpdateRoomAttrRes

class NoticeActionFunction(
    private val type: Int,
    private val subject: Any,
    private val target: Any
) : (Any?) -> Any {

    override fun invoke(p1: Any?): Any {
        when {
            type != 0 -> {
                val expectedContent = subject as String
                val viewModel = target as RoomDetailViewModel
                val result = p1 as PCS_UpdateRoomAttrRes

                // A missing entry becomes "", so the comparison and the stored notice are never
                // null.
                val finalRoomNotice = result.attrs[2] ?: ""
                if (finalRoomNotice != expectedContent) {
                    AppLogger3.error(
                        "RoomDetailVM",
                        "notice: ${expectedContent} set to ${finalRoomNotice} from server,seq=${result.seqId}"
                    )
                }

                RoomDataManager.getInstance().notice = finalRoomNotice
                viewModel.notice.tryEmitValue(finalRoomNotice)
            }
            else -> {
                // If the arguments don't match the branch's casts, a ClassCastException is thrown.
                val msg = subject as LiveVideoMsg
                val data = target as ConfigMarker
                p1 as View

                LogFacade.info("NoticeViewHolder", "bindData: click FOLLOW_OWNER_TEXT, uid=${msg.uid}")
                (data as FollowClickHandler).onFollowClick(msg, msg.uid)
            }
        }

        return Unit
    }
}
