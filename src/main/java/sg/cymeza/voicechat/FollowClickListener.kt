/*
 * Click handler that follows the room owner from a chat message. On success it marks that message
 * as followed and asks the view holder to redraw it.
 */
package sg.cymeza.voicechat

import android.app.Activity
import android.view.View
import sg.dalvadex.live.room.RoomHelper

class FollowClickListener(
    private val viewModel: LiveVideoMsg,
    private val activity: Activity?,
    private val callback: NormalMessageViewHolder
) : View.OnClickListener {
    override fun onClick(v: View?) {
        AppLog.info("NormalViewHolder", "bindData.followClicked: uid=${viewModel.uid}")
        // 防止重复点击
        if (!ClickGuard.isFastClick("LiveVideoViewerActivity/ll_follow")) {
            // The uid followed is the room owner's from the session state, not viewModel.uid,
            // which is only logged above.
            ChatFollowHelper.followInChat(activity!!, RoomHelper.getSessionState().ownerUid(), 6) { isSuc ->
                // A successful follow marks the message and redraws its follow label.
                if (isSuc) {
                    viewModel.isFollowing = true
                    callback.refreshFollowMsg(viewModel)
                }
            }
        }
    }
}
