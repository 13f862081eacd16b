package sg.cymeza.voicechat

import sg.dalvadex.live.account.PhoneManagerFragment
import sg.dalvadex.live.call.CallActivity
import sg.dalvadex.live.component.touch.LiveRoomTouchComponent
import sg.dalvadex.live.match.eye.view.EyeMatchAvatarView
import sg.dalvadex.live.setting.report.SettingBtnClickReporter

/**
 * kind selects the branch, and target must match that branch's cast or invoke throws
 * ClassCastException. Kinds other than 0 to 6 use the ConditionalDispatcher branch.
 */
class MiscActionFunction(
    @JvmField val target: Any,
    @JvmField val kind: Int
) : Function0<Any?> {

    override fun invoke(): Any? {
        when (kind) {
            0 -> {
                val fragment = target as PhoneManagerFragment
                val defaultState = PhoneManagerFragment.DEFAULT_STATE
                SettingBtnClickReporter.report("13")
                fragment.switchFragment(9, FileStreams.buildArgs("", 1, 5.toByte()))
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
                val serviceWrapper = component.view
                // This cast fails unless the component's service wrapper also implements
                // ViewEvent.
                val viewEvent = serviceWrapper as ViewEvent
                return ListenerRegistry3(viewEvent, component)
            }
            4 -> {
                val componentImpl = target as PanelHost.PanelComponentImpl
                return PanelController.Impl(componentImpl.panelComponent)
            }
            5 -> {
                val view = target as EyeMatchAvatarView
                val defaultMode = EyeMatchAvatarView.DEFAULT_MODE
                return AvatarVideoListener(view)
            }
            6 -> {
                val proxy = target as MediaSdkProxy
                val delegate = proxy.delegate
                return delegate.obtain()
            }
            else -> {
                val dispatcher = target as ConditionalDispatcher
                val debugDispatcher = dispatcher.debugDispatcher
                return LockFreeMediaLock(debugDispatcher)
            }
        }
    }
}
