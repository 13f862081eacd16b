/*
 * A no-argument callback that starts a follow from chat for the user and then reports the dialog
 * action; isFollow picks both the follow position and the reported type.
 */
package sg.cymeza.voicechat

import android.app.Activity
import sg.dalvadex.live.aidl.UserInfoStruct
import sg.dalvadex.live.component.chat.view.FollowRemindView

class FollowClickAction(val view: FollowRemindView, val userInfo: UserInfoStruct, val isFollow: Boolean) : () -> Any {

    override fun invoke(): Any {
        val activity: Activity? = ActivityUtils.findActivity(view.contentViews.root)
        val uid = userInfo.getUid()
        val fromPosition = if (isFollow) 17 else 18
        // The !! throws if no activity can be found from the view's root.
        ChatFollowHelper.followInChat(activity!!, uid, fromPosition, FollowRemindCallback(view, uid))

        DialogShownReporter().apply {
            setAction("2")
            setType(if (isFollow) "18" else "19")
        }.reportCommon()
        return Unit
    }
}
