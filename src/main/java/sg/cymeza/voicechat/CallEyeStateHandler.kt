/*
 * Function object used as a callback that does one of two jobs chosen by kind. A nonzero kind
 * treats the argument as a theme update and writes it into the intimate mic live data, unless the
 * view model's badge value is set, in which case that value is written instead. Kind 0 treats the
 * argument as a uid. It then refreshes the avatar in the eye effect panel's small window with
 * either the signed-in user's avatar or the call peer's, depending on which uid it matches.
 */
package sg.cymeza.voicechat

import android.os.RemoteException
import com.yy.iheima.outlets.YYServiceUnboundException
import sg.dalvadex.live.aidl.UserInfoStruct
import sg.dalvadex.live.call.StartCallParam
import sg.dalvadex.live.call.com.CallEyeEffectViewComponent
import sg.dalvadex.live.match.eye.view.EyeMatchAvatarView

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
                LogFacade.info(vm.tag, "showIntimateMic update by using = [ ${preview} }")
                val current = vm.badgeLiveData.value
                if (current != null) {
                    LogFacade.info(vm.tag, "showIntimateMic current is previewing, no need update")
                    // The preview stays on screen in place of the new value.
                    intimateMic.value = current
                } else {
                    intimateMic.value = preview
                }
            }

            else -> {
                val param = target as StartCallParam?
                val component = context as CallEyeEffectViewComponent
                // A null uid, a missing call param or a uid matching neither side leaves the
                // window untouched.
                val uid = p1 as Int?

                if (param != null) {
                    val otherUid = param.peerUid
                    val myUid = UserInfoHelper.SafeUserInfo.getUidOrZero()
                    val eyeEffectPanel = component.eyeEffectPanel

                    if (uid != null) {
                        // The own uid is checked first, so it wins if the peer uid is the same.
                        if (uid == myUid) {
                            showSelfAvatar(eyeEffectPanel.smallWindow, myUid)
                        } else if (uid == otherUid) {
                            val userInfo2 = component.giftViewModel.userInfo.value
                            // Until the peer's user info has loaded, nothing is shown for them.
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

    /** Shows the signed-in user's own eye-match avatar, built from the avatar info, gender and eye pictures of their config. */
    private fun showSelfAvatar(view: EyeMatchAvatarView, myUid: Int) {
        // An unbound service yields a null config, and the fallback values below apply.
        val config = try { ServiceGlobals.getConfig() } catch (e: YYServiceUnboundException) { null }
        val gender = try { config?.gender } catch (e: RemoteException) { null } ?: "2"
        val eyePics = try { config?.eyePics } catch (e: RemoteException) { null } ?: ""
        view.setAvatarData(EyeMatchHelper.buildAvatar(EyeMatchHelper.getAvatarInfoArray(), gender, eyePics, myUid))
    }
}
