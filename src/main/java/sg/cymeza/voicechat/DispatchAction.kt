/*
 * Packs many small actions into one callable. The constructor stores a target object and an index,
 * and invoke casts the target to the type that index expects, runs that action and returns its
 * result, or Unit for the side-effect actions. Index 4 branches again on the ranking fragment's
 * rankType to send a gift, open a gift panel, open or enter a room, or open recharge, and then
 * emits a click event. Any index other than 0 to 4 falls to the last branch.
 */
package sg.cymeza.voicechat

import android.os.Bundle
import sg.dalvadex.live.LiveVideoBaseActivity
import sg.dalvadex.live.component.chat.ChatInputPanel
import sg.dalvadex.live.gift.PaymentVMType
import sg.dalvadex.live.gift.VGiftInfoBean
import sg.dalvadex.live.gift.send.GiftSendParamType
import sg.dalvadex.live.manager.payment.WalletActivity
import sg.dalvadex.live.pay.common.PayClientSource
import sg.dalvadex.live.personal.fourth.privacy.PrivacyActivity
import sg.dalvadex.live.personal.primary.PersonReport
import sg.dalvadex.live.personal.primary.components.PersonalRelationComponent
import sg.dalvadex.live.ranking.report.RegionRankReport
import sg.dalvadex.live.ranking.room.RegionRoomRankFragment
import sg.dalvadex.live.room.RoomHelper

/**
 * Runs one of several actions on [target], chosen by [dispatchIndex].
 */
class DispatchAction(val target: Any, val dispatchIndex: Int) : () -> Any? {
    override fun invoke(): Any? {
        // A target whose runtime type does not match what the chosen branch casts to throws
        // ClassCastException.
        return when (dispatchIndex) {
            0 -> ChatInputPanel.createLazyValue(target as ChatInputPanel)
            1 -> ImChatButtonItem(target as ModuleRegistry2)
            2 -> {
                val activity = target as PrivacyActivity
                // Reads the current hide-following setting so the update below can send its
                // opposite.
                val hideFollowList = SettingsStore.hideFollowingList
                val privacyViewModel = activity.viewModel.value
                // Toggles the setting: if hideFollowingList is true the view model receives false
                // for "hide_follow_list", and the reverse.
                privacyViewModel.updateConfig("hide_follow_list", !hideFollowList)
                Unit
            }
            3 -> {
                val component = target as PersonalRelationComponent
                // Reports the click with the uid and enterFrom of the profile being viewed, then
                // records the click, marks the chat as read and turns the follow state off.
                PersonReport.report(19, component.support.getLaunch().userInfoStruct.getUid(), 1, component.support.getLaunch().enterFrom)
                val infoViewModel = component.infoViewModel
                val userId = component.userId
                SayHiCacheHelper.addClickUid(userId)
                val eventData = infoViewModel.eventData
                BaseViewModel.emitValue(eventData, ChatEvent.ChatReadEvent())
                val followEnabled = infoViewModel.followEnabled
                // Emits false into followEnabled after the ChatReadEvent has been emitted.
                BaseViewModel.emitValue(followEnabled, false)
                Unit
            }
            4 -> {
                val fragment = target as RegionRoomRankFragment
                // A rankType outside 1 to 4 matches no branch, so only the click event at the end
                // runs.
                when (fragment.rankType) {
                    1 -> {
                        // The one recipient is the current room owner's uid, and the same list
                        // goes both to sendGift and to GiftSendInfo.
                        val arrayList = ListUtils4.newArrayList(arrayOf(RoomHelper.getSessionState().ownerUid()))
                        val vGiftInfoBean = VGiftInfoBean()
                        vGiftInfoBean.vGiftTypeId = IntParser.parse(7, fragment.defaultRankId)
                        vGiftInfoBean.giftType = 1
                        GiftTabStatReporter.giftTabEnterFrom = "53"
                        // If the fragment has no activity, the activity is not a
                        // CompatBaseActivity, or it has no GiftSender component, the safe calls
                        // end and no gift is sent.
                        fragment.activity?.let {
                            val giftSender = (it as? CompatBaseActivity<*>)?.getComponent()?.let { component ->
                                component.get(GiftSender::class.java)
                            }
                            // The value parsed from defaultTimeId is computed twice, once for
                            // sendGift and once for GiftSendInfo, so both receive the same number.
                            giftSender?.sendGift(vGiftInfoBean, arrayList, IntParser.parse(0, fragment.defaultTimeId), 1, "", null, PaymentVMType.DEFAULT, GiftSendParamType.MULTI_ROOM_SEND_GIFT.param(), GiftSendInfo("2", vGiftInfoBean, IntParser.parse(0, fragment.defaultTimeId), arrayList))
                        }
                    }
                    2 -> {
                        fragment.activity?.let {
                            val giftPanel = (it as? CompatBaseActivity<*>)?.getComponent()?.let { component ->
                                component.get(GiftPanelView2::class.java)
                            }
                            // As with sending, the panel opens only when the fragment's activity
                            // supplies a GiftPanelView2 component.
                            giftPanel?.showGiftPanel(GiftTabs.buildGiftTab(-1, "56", 0, 28))
                        }
                    }
                    3 -> {
                        // When the foreground activity is already a live room, the rank view
                        // callback runs in place, otherwise a room activity is launched.
                        if (AppContextHolder.currentActivity() is LiveVideoBaseActivity) {
                            // Maps rankTimeType to a tab index for the report: 1 gives 1, 7 gives
                            // 2, 9 gives 3, and any other value, such as 30, gives 0.
                            val tabPosition = when (fragment.rankTimeType) {
                                1 -> 1
                                7 -> 2
                                9 -> 3
                                else -> 0
                            }
                            // The in-room path reports with 7, while the launch path below reports
                            // with 8.
                            RegionRankReport.report(7, fragment.rankType, tabPosition)
                            fragment.activity?.let {
                                val roomCallbacks = (it as? CompatBaseActivity<*>)?.getComponent()?.let { component ->
                                    component.get(RoomCallbacks::class.java)
                                }
                                roomCallbacks?.onRankViewClick(fragment.binding?.root)
                            }
                        } else {
                            val tabPosition = when (fragment.rankTimeType) {
                                1 -> 1
                                7 -> 2
                                9 -> 3
                                else -> 0
                            }
                            RegionRankReport.report(8, fragment.rankType, tabPosition)
                            val bundle = Bundle()
                            // The bundle is filled by applying SwitchFunction3(1) to it before it
                            // is handed to the launcher.
                            bundle.withBundle { SwitchFunction3(1).invoke(this) }
                            startLiveViewerOrOwnerActivity2(fragment.activity, bundle, 0)
                        }
                    }
                    4 -> {
                        val tabPosition = when (fragment.rankTimeType) {
                            1 -> 1
                            7 -> 2
                            9 -> 3
                            else -> 0
                        }
                        // The report is sent before the context check, so it still goes out when
                        // the fragment has no context and nothing opens.
                        RegionRankReport.report(6, fragment.rankType, tabPosition)
                        val context = fragment.context
                        if (context != null) {
                            // Inside a live room, recharge opens through PayChannelUtils;
                            // elsewhere the wallet screen is started with the same source.
                            if (AppContextHolder.currentActivity() is LiveVideoBaseActivity) {
                                PayChannelUtils.openRecharge(context, PayClientSource.WEALTHY_LIST_CLICK_RECHARGE, 4)
                            } else {
                                WalletActivity.Launcher.start(context, PayClientSource.WEALTHY_LIST_CLICK_RECHARGE)
                            }
                        }
                    }
                }
                // Runs after every rankType branch, including unmatched ones, so each click on
                // this target emits true to clickEvent.
                BaseViewModel.emitValue(fragment.sendViewModel.value.clickEvent, true)
                Unit
            }
            else -> (target as MediaSdkProxy).delegate.callbacks
        }
    }
}
