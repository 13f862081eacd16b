/*
 * A single callback whose branch is picked by arg. Branch 0 sets a call's eye-effect avatar for a
 * uid. Branch 1 pushes a theme preview into live data. Branch 2 shows or hides a mic-count save
 * button. Any other value writes a gift's one-based list position into a send report. In each
 * branch, lb and k are cast to the types that branch needs.
 */
package sg.cymeza.voicechat

import android.view.View
import sg.ixvalin.live.uidesign.button.UIDesignCommonButton
import sg.dalvadex.live.aidl.UserInfoStruct
import sg.dalvadex.live.call.StartCallParam
import sg.dalvadex.live.call.com.CallEyeEffectViewComponent
import sg.dalvadex.live.component.multiroomtheme.theme.layout.micnum.MultiRoomThemeMicNumFragment
import sg.dalvadex.live.gift.GiftTab
import sg.dalvadex.live.gift.VGiftInfoBean
import sg.dalvadex.live.gift.newpanel.component.LiveGiftPanelComponent
import sg.dalvadex.live.room.RoomHelper

/**
 * Callback that picks its behaviour by [arg] and works on the captured values [lb] and [k].
 */
class MultiLambda(
    val arg: Int,
    val lb: Any?,
    val k:Any?
) :(Any?) -> Unit{
    /**
     * A wrong type in lb, k or input throws ClassCastException from the cast at the start of its
     * branch.
     */
    override fun invoke (input: Any?) {
        when (arg) {
            0 -> {
                // A null call param ends the call before anything is read. A null uid changes
                // nothing.
                val startCallParam = lb as StartCallParam?
                val callEyeEffectViewComponent = k as CallEyeEffectViewComponent
                val uid = input as Int?
                if (startCallParam == null) {
                    return
                }
                val peerUid = startCallParam.peerUid
                callEyeEffectViewComponent.javaClass
                val myUid = UserInfoHelper.SafeUserInfo.getUidOrZero()
                if (uid != null) {
                    val panel = callEyeEffectViewComponent.eyeEffectPanel
                    // For the own uid, gender falls back to "2" and eye pics to empty when the
                    // config is null or the remote call throws RemoteException.
                    if (uid == (myUid)) {
                        val me = ServiceGlobals.getConfig()
                        val gender = try { me?.gender } catch (e: android.os.RemoteException) { null }
                        val eyePics = try { me?.eyePics } catch (e: android.os.RemoteException) { null }
                        panel.bigWindow.setAvatarData(
                            EyeMatchHelper.buildAvatar(EyeMatchHelper.getAvatarInfoArray(), gender ?: "2", eyePics ?: "", uid)
                        )
                    } else if (uid == (peerUid)) {
                        val value = callEyeEffectViewComponent.giftViewModel.userInfo.value
                        if (value != null) {
                            val matchAvatarView = panel.bigWindow
                            matchAvatarView.setAvatarData(EyeMatchHelper.buildAvatarFromUser(value))
                        }
                    }
                }
            }

            1 -> {
                val viewModel = lb as BaseThemeVoiceViewModel
                @Suppress("UNCHECKED_CAST")
                val liveData = k as SourceMediatorLiveData<MultiRoomThemeStruct>
                val multiRoomThemeStruct = input as MultiRoomThemeStruct?
                LogFacade.info(viewModel.tag, "showMicStyle update by preview = [ $multiRoomThemeStruct }")
                // A null preview is only logged, and the live data keeps its old value.
                if (multiRoomThemeStruct != null) {
                    liveData.setValue(multiRoomThemeStruct)
                }
            }

            2 -> {
                val fragment = lb as MultiRoomThemeMicNumFragment
                val button = k as UIDesignCommonButton
                val toBoolean = input as Boolean
                LogFacade.debug("MultiRoomThemeMicNumFragment", "updateShowSaveBtn:$toBoolean")
                // A false input does nothing, so the button keeps its current state.
                if (toBoolean) {
                    val multiRoomThemeMicNumViewModel = fragment.getMicNumViewModel()
                    // With no view model, the button is hidden.
                    if (multiRoomThemeMicNumViewModel == null) {
                        button.clearAnimation()
                        button.setVisibility(View.GONE)
                    } else {
                        val selectedItem =
                            multiRoomThemeMicNumViewModel.selectionLiveData.value
                        // The button is shown when nothing is selected, or when the selected type
                        // differs from the session's room type, and the repository status is -1.
                        // Example: session type 1, selected type 2 and status -1 show it; status 0
                        // hides it.
                        if ((selectedItem == null || RoomHelper.getSessionState()
                                .getMultiRoomType() != selectedItem.type)
                            && multiRoomThemeMicNumViewModel.repository.status == -1
                        ) {
                            // An already visible button is left alone. Otherwise it is made
                            // INVISIBLE, and ViewActionRunnable with 1 is posted to its message
                            // queue.
                            if (button.visibility != View.VISIBLE) {
                                YYLog.info("MultiRoomThemeMicNumFragment", "showSaveAnim")
                                button.setVisibility(View.INVISIBLE)
                                button.post(ViewActionRunnable(button, 1))
                            }
                        } else {
                            button.clearAnimation()
                            button.setVisibility(View.GONE)
                        }
                    }
                }
            }

            else -> {
                val giftPanel = lb as LiveGiftPanelComponent
                val giftInfo = k as VGiftInfoBean
                val reportParams = input as GiftSendReportParams

                val giftTypeId = giftInfo.vGiftTypeId

                // The tab index counts only while the tab layout exists and is visible; otherwise
                // tab 0 is searched.
                var tabId = 0
                val view = giftPanel.panelView?.centerView?.tabLayout
                if (view != null && view.visibility == View.VISIBLE) {
                    tabId = giftPanel.tabIndex
                }

                var giftSite = 0
                // Panel modes 2 and 3 always report site 0.
                if (giftPanel.panelMode == 2 || giftPanel.panelMode == 3) {
                    giftSite = 0
                } else {
                    val tabs = giftPanel.giftTabs
                    if (!ArrayUtils.isEmptyCollection(tabs)) {
                        val listFindFirst = tabs!!.find { t: GiftTab -> t.tabId == tabId }
                        if (listFindFirst != null) {
                            val giftList = listFindFirst.giftList
                            if (!ArrayUtils.isEmptyCollection(giftList)) {
                                var index = 0
                                // The position is one-based. Example: gift types [5, 9, 12] with
                                // giftTypeId 9 stop at index 1, giving site 2. A gift that is not
                                // found, or a missing tab, leaves site 0.
                                loop0@ while (true) {
                                    if (index >= giftList.size) {
                                        break@loop0
                                    }
                                    if (giftList[index].vGiftTypeId == giftTypeId) {
                                        giftSite = index + 1
                                        break
                                    }
                                    index++
                                }
                            }
                        }
                    }
                }
                reportParams.giftSite = giftSite
            }
        }
    }



}
