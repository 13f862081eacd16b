package sg.cymeza.voicechat

import sg.dalvadex.live.aidl.UserInfoStruct

/** Kind 1: the user card got the shown user's info; it is kept and the avatar shows its head image. */
class ViewUpdateTask(private val kind: Int, private val target: Any, private val arg: Any?) : Runnable {
    override fun run() {
        when (kind) {
            1 -> {
                val component = (target as UserCardAvatarComponent.UserInfoCallback).component
                if (component.isActivityDestroyed()) return
                val info = arg as UserInfoStruct? ?: return
                component.userInfo = info
                component.avatarView.loadUrl(info.myDisplayHeadUrl())
            }
        }
    }
}
