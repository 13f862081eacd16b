/*
 * Drives the call screen's eye-effect panel by styling its small window and showing or hiding it
 * from the events of three view models, all taken from the fragment's store or else the
 * activity's. Right after wiring the observers, the initializer seeds the two eye-view events with
 * the peer uid and the user's own uid, so those values set the first visibility. switchWindow
 * trades the two windows' layout params and keeps windowsSwapped in step so the right window ends
 * on top. Only for calls whose peer is not a robot does it also subscribe to the setting events on
 * the view owner.
 */
package sg.dalvadex.live.call.com

import android.view.View
import sg.cymeza.voicechat.EyeMatchActionFunction
import sg.cymeza.voicechat.EyeMatchSettingViewModel
import sg.cymeza.voicechat.EyeViewViewModel
import sg.cymeza.voicechat.LifecycleProvider
import sg.cymeza.voicechat.LiveDataHelper
import sg.cymeza.voicechat.applyCardStyle
import sg.cymeza.voicechat.UserInfoHelper
import sg.cymeza.voicechat.UserInfoViewModel
import sg.cymeza.voicechat.ActivityCallBinding
import sg.cymeza.voicechat.setDebouncedClickListener
import sg.cymeza.voicechat.ViewModelHelper2
import sg.cymeza.voicechat.ViewModelOwner
import sg.dalvadex.live.call.StartCallParam

class CallEyeEffectViewComponent(
    lifecycleProvider: LifecycleProvider,
    parentBinding: ActivityCallBinding,
    callParam: StartCallParam?
) : BaseCallViewComponent(lifecycleProvider, callParam) {
    val eyeEffectPanel = parentBinding.eyeEffectPanel
    val eyeEffectViewModel: EyeViewViewModel by ViewModelHelper2.lazyViewModel(
        this,
        EyeViewViewModel::class,
        { ((fragment ?: getActivity()!!) as ViewModelOwner).viewModelStore },
        null
    )
    val giftViewModel: UserInfoViewModel by ViewModelHelper2.lazyViewModel(
        this,
        UserInfoViewModel::class,
        { ((fragment ?: getActivity()!!) as ViewModelOwner).viewModelStore },
        null
    )
    val callViewModel: EyeMatchSettingViewModel by ViewModelHelper2.lazyViewModel(
        this,
        EyeMatchSettingViewModel::class,
        { ((fragment ?: getActivity()!!) as ViewModelOwner).viewModelStore },
        null
    )

    init {
        eyeEffectPanel.smallWindow.applyCardStyle(1)

        // Any userInfo emission, null included, makes the small window visible.
        giftViewModel.userInfo.observe(this) {
            eyeEffectPanel.smallWindow.visibility = View.VISIBLE
        }

        eyeEffectViewModel.errorEvent.observe(this) { error ->
            when (error) {
                -100 -> {
                    eyeEffectPanel.smallWindow.visibility = View.GONE
                }
            }
        }

        eyeEffectViewModel.toastEvent.observe(this) {
            // Zero hides the small window and any other value shows it, so pushing a zero own uid
            // below hides it.
            if (it == 0) {
                eyeEffectPanel.smallWindow.visibility = View.GONE
            } else {
                eyeEffectPanel.smallWindow.visibility = View.VISIBLE
            }
        }

        // Tapping the small window reports the tap and swaps the two windows.
        setDebouncedClickListener(eyeEffectPanel.smallWindow) {
            EyeMatchActionFunction(0, callParam, this).invoke()
        }

        val eyeViewModel = eyeEffectViewModel
        // A missing callParam yields 0 as the peer uid.
        val peerUid = callParam?.peerUid ?: 0
        val myUid = UserInfoHelper.safeUserInfo.getUidOrZero()
        LiveDataHelper.update(eyeViewModel.errorEvent, peerUid)
        LiveDataHelper.update(eyeViewModel.toastEvent, myUid)

        if (callParam != null && !callParam.isRobot) {
            callViewModel.settingChanged.observe(getViewOwner()) {
            }

            callViewModel.settingReset.observe(getViewOwner()) {
            }
        }
    }

    /** Whether the big and the small window have traded places. */
    var windowsSwapped = false

    /** Swaps the big and the small window: each takes the other's place in the panel. */
    fun switchWindow() {
        val big = eyeEffectPanel.bigWindow
        val small = eyeEffectPanel.smallWindow
        // The big window's params are kept before being overwritten; without that both windows
        // would end up with the small window's params.
        val bigParams = big.layoutParams
        big.layoutParams = small.layoutParams
        small.layoutParams = bigParams
        windowsSwapped = !windowsSwapped
        // The window that is small now is drawn above the full-size one.
        (if (windowsSwapped) big else small).bringToFront()
    }
}
