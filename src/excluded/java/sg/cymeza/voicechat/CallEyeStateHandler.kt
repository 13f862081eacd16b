package sg.cymeza.voicechat

import sg.dalvadex.live.aidl.UserInfoStruct
import sg.dalvadex.live.call.StartCallParam
import sg.dalvadex.live.call.com.CallEyeEffectViewComponent

/**
 * kind 0 updates the call eye-effect avatar for a uid; any other kind updates the intimate mic
 * theme.
 */
class CallEyeStateHandler(
    val kind : Int,
    val target : Any?,
    val context : Any?
) : (Any?) -> Any? {
    override fun invoke(p1: Any?): Any? {
        when {
            kind != 0 -> {
                val vm = target as BaseThemeVoiceViewModel
                val intimateMic = context as SourceMediatorLiveData<MultiRoomThemeStruct?>
                val preview = p1 as MultiRoomThemeStruct?
                LogFacade.info(vm.getTag(), "showIntimateMic update by using = [ ${preview} }")
                val current = vm.badgeLiveData.peekValue() as MultiRoomThemeStruct?
                if (current != null) {
                    LogFacade.info(vm.getTag(), "showIntimateMic current is previewing, no need update")
                    vm.showPreview(current)
                } else {
                    intimateMic.value = preview
                }
            }

            else -> {
                val param = target as StartCallParam?
                val component = context as CallEyeEffectViewComponent
                val uid = p1 as Int?

                if (param != null) {
                    val otherUid = param.getPeerUid()
                    val myUid = UserInfoHelper.SafeUserInfo.getUidOrZero()
                    val eyeEffectPanel = component.eyeEffectPanel

                    if (uid != null) {
                        // Own uid shows own avatar; peer uid shows the peer only once its info is
                        // loaded; other uids are ignored.
                        if (uid == myUid) {
                            showSelfAvatar(eyeEffectPanel.smallWindow)
                        } else if (uid == otherUid) {
                            val userInfo2 = (component.giftViewModel.value as UserInfoViewModel).userInfo.peekValue() as UserInfoStruct?
                            if (userInfo2 != null) {
                                eyeEffectPanel.smallWindow.setAvatarData(EyeMatchHelper.buildAvatarFromUser(userInfo2))
                            }
                        }
                    }
                }
            }
        }
        return Unit
    }
}
