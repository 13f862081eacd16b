/*
 * Reacts to a follow result on the chat follow-remind view by swapping the visible layouts,
 * reporting the user profile and firing the view's action callback.
 */
package sg.cymeza.voicechat

import android.view.View
import sg.dalvadex.live.component.chat.view.FollowRemindView

class FollowRemindCallback(@JvmField val remindView: FollowRemindView, @JvmField val userId: Int) : (Any?) -> Unit {
    override fun invoke(followed: Any?) {
        // Only true acts; false does nothing, and a null or non-Boolean argument makes the cast
        // throw.
        if (followed as Boolean) {
            val cvb = remindView.contentViews
            // tagLayout holds the follow button and secondaryLayout the followed state.
            cvb.tagLayout.visibility = View.GONE
            cvb.secondaryLayout.visibility = View.VISIBLE
            ChatFollowHelper.reportUserProfile(userId)
            remindView.onActionCallback.invoke()
        }
    }
}
