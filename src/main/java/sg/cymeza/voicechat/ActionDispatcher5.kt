/*
 * Dispatches on type to one of three callbacks, casting first, second and the argument to what
 * each branch expects. Type 0 syncs a chat row's follow state and, on a new follow, posts
 * ClickFollowedHost to the activity's ChatViewModel. Type 1 applies a theme unless a preview is
 * showing. Any other type forwards to RoomDetailDialog.invokeEditNoticeResult and returns its
 * result.
 */
package sg.cymeza.voicechat

import androidx.fragment.app.FragmentManager
import sg.dalvadex.live.component.chat.viemwodel.ChatViewModel
import sg.dalvadex.live.room.detail.RoomDetailDialog

class ActionDispatcher5(
    val type: Int,
    val first: Any?,
    val second: Any?
) : (Any?) -> Any? {
    override fun invoke(p1: Any?): Any? {
        when (type) {
            0 -> {
                val owner = first as LiveVideoMsg
                val holder = second as NormalMessageViewHolder
                val isFollowing = p1 as Boolean
                // The row is refreshed only when the follow state changes, so repeated callbacks
                // with the same value do nothing.
                if (owner.isFollowing != isFollowing) {
                    owner.isFollowing = isFollowing
                    holder.refreshFollowMsg(owner)
                    if (isFollowing) {
                        val context =
                            ViewUtils2.findActivity(holder.itemView)
                        // The view model is looked up only when the row's activity is a
                        // BaseActivity; otherwise no event is posted.
                        val vm =
                            if (context is BaseActivity) ViewModelHelper.getViewModel(
                                context as ViewModelHost,
                                ChatViewModel::class.java,
                                null
                            ) as ChatViewModel? else null
                        vm?.postEvent(ChatViewModel.Event.ClickFollowedHost)
                    }
                }
            }

            1 -> {
                val viewModel = first as BaseThemeVoiceViewModel
                @Suppress("UNCHECKED_CAST")
                val themeLiveData = second as SourceMediatorLiveData<MultiRoomThemeStruct>
                val multiRoomThemeStruct = p1 as MultiRoomThemeStruct
                LogFacade.info(viewModel.tag, "showMicLayout update by using = [ $multiRoomThemeStruct }")
                // If is previewing, no need update
                val value = viewModel.extraLiveData.value
                if (value != null) {
                    LogFacade.info(viewModel.tag, "showMicLayout current is previewing, no need update")
                    // The incoming theme is dropped here, not stored for later.
                    viewModel.restorePreview(value)
                } else {
                    themeLiveData.setValue(multiRoomThemeStruct)
                }
            }

            else -> return RoomDetailDialog.invokeEditNoticeResult(
                first as RoomDetailDialog,
                second as FragmentManager,
                p1 as String
            )
        }
        // Branches 0 and 1 both return Unit.
        return Unit
    }
}
