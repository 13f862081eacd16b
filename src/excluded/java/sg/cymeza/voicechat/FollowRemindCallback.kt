package sg.cymeza.voicechat

import android.view.View
import sg.dalvadex.live.component.chat.view.FollowRemindView

class FollowRemindCallback(@JvmField val remindView: FollowRemindView, @JvmField val userId: Int) : (Any?) -> Unit {
    override fun invoke(followed: Any?) {
        // The argument must be a non-null Boolean, or the cast throws. If it is false, the view is
        // left unchanged.
        if (followed as Boolean) {
            val cvb = remindView.contentViews
            val llFollow = cvb.llFollow
            llFollow.visibility = View.GONE
            val llFollowed = cvb.llFollowed
            llFollowed.visibility = View.VISIBLE
            ChatFollowHelper.reportUserProfile(userId)
            remindView.onActionCallback.invoke()
        }
    }
}
