package sg.cymeza.voicechat

import sg.dalvadex.live.account.PhoneManagerFragment
import sg.dalvadex.live.call.CallActivity
import sg.dalvadex.live.component.touch.LiveRoomTouchComponent
import sg.dalvadex.live.match.eye.view.EyeMatchAvatarView
import sg.dalvadex.live.setting.report.SettingBtnClickReporter

/**
 * kind selects the branch, and target must match that branch's cast or invoke throws
 * ClassCastException. Kinds other than 0 to 6 use the ConditionalDispatcher branch; kinds 4 and 6
 * do nothing.
 */
class MiscActionFunction(
    @JvmField val target: Any,
    @JvmField val kind: Int
) : Function0<Any?> {

    override fun invoke(): Any? {
        when (kind) {
            0 -> {
                val fragment = target as PhoneManagerFragment
                SettingBtnClickReporter.report("13")
                fragment.switchFragment(9, FileStreams.pinBundle("", 1, 5.toByte()))
                return Unit
            }
            1 -> {
                val activity = target as CallActivity
                val startParam = activity.startParam
                // Without a start param this returns 0 rather than null.
                return if (startParam != null) startParam.peerUid else 0
            }
            2 -> {
                val config = target as RelationListHolder
                return RoomDetailManagerButton(config)
            }
            3 -> {
                val component = target as LiveRoomTouchComponent
                return ListenerRegistry3(component.view, component)
            }
            4 -> {
                // The panel controller this case built exists nowhere, so it does nothing.
                return Unit
            }
            5 -> {
                val view = target as EyeMatchAvatarView
                val defaultMode = EyeMatchAvatarView.DEFAULT_MODE
                return AvatarVideoListener(view)
            }
            6 -> {
                // The media SDK proxy has no obtain step any more, so this does nothing.
                return Unit
            }
            else -> {
                val dispatcher = target as ConditionalDispatcher
                return dispatcher.debugDispatcher.value
            }
        }
    }
}
