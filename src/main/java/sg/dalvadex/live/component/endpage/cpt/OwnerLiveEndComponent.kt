/*
 * Drives the host-side end page: onEndMessage derives the live duration from the session start
 * time and hands off to showOwnerVideoEnd, while showBanEnd builds a ban page from cached ban
 * data. Both paths finish in reportLiveEndAndClear, which sends the live-end request, marks the
 * activity ended and closes dialogs. The activity's liveEnded flag makes showOwnerVideoEnd return
 * early after the first end, and banEnding does the same for showBanEnd. In landscape either path
 * only asks the activity to switch orientation and skips the page, while the end report still
 * runs.
 */
package sg.dalvadex.live.component.endpage.cpt

import android.os.Bundle
import android.util.SparseArray
import android.view.WindowManager
import sg.cymeza.voicechat.ApiClient
import sg.cymeza.voicechat.ChatPanelController
import sg.cymeza.voicechat.ComponentHelp
import sg.cymeza.voicechat.DialogFragmentUtils
import sg.cymeza.voicechat.EndRequestCallback
import sg.cymeza.voicechat.GsonUtils
import sg.cymeza.voicechat.LogFacade
import sg.cymeza.voicechat.SessionEndInfo
import sg.cymeza.voicechat.SessionEndInfoHelper
import sg.cymeza.voicechat.UserCardHelper
import sg.cymeza.voicechat.YYLog
import sg.dalvadex.live.LiveVideoOwnerActivity
import sg.dalvadex.live.component.bus.ComponentBusEvent
import sg.dalvadex.live.component.common.LiveCommonApi
import sg.dalvadex.live.component.endpage.ILiveEndComponent
import sg.dalvadex.live.component.endpage.LiveEndComponent
import sg.dalvadex.live.room.LiveTag
import sg.dalvadex.live.room.RoomHelper

class OwnerLiveEndComponent(help: ComponentHelp<*>) : LiveEndComponent(help) {

    companion object {
        private val logTag = LiveTag.ofModule("endOwner", LiveTag.Category.UI, "LiveBizBase")
    }

    /**
     * Cast once on first use; null when the hosting activity is not the owner activity, in which
     * case every activity call below is skipped.
     */
    private val activity : LiveVideoOwnerActivity? by lazy {
        view.activity as? LiveVideoOwnerActivity
    }

    private var errorTip: String? = null
    /**
     * Set at the end of showBanEnd; blocks a second ban page and is saved under saved_ban_end.
     */
    private var banEnding = false
    private var banType = 0
    /**
     * Duration passed to showBanEnd, kept only for the saved-state bundle.
     */
    private var liveDuration = 0L

    override fun onEndMessage(errorTip: String?) {
        var ownerInfo = SessionEndInfoHelper.getSessionEnd()
        // Falls back to a freshly reset info object so startUtcTime can still be read; if its
        // start time is not positive the duration below is 0.
        if (ownerInfo == null) {
            ownerInfo = SessionEndInfo().apply {
                reset()
            }
            YYLog.error(logTag, "showVideoEnd ownerInfo == null")
        }
        val startTime = ownerInfo.startUtcTime
        // Example: start 1,000,000 ms and now 1,600,000 ms give 600,000 ms; showOwnerVideoEnd only
        // logs this value.
        val liveTime = if (startTime > 0) {
            System.currentTimeMillis() - startTime
        } else {
            0L
        }

        LogFacade.info(logTag, "bindAchievementBeansInfo.showVideoEnd")
        showOwnerVideoEnd(startTime,liveTime,errorTip)
        component.get(LiveCommonApi::class.java)?.reset()
    }

    override fun onEvent(event: ComponentBusEvent, args: SparseArray<Any>?) {
        super.onEvent(event, args)
        when(event){
            ComponentBusEvent.EVENT_ON_SAVE_INSTANCE_STATE -> {
                // the state bundle is passed at index 4
                val savedStateBundle = args?.get(4) as? Bundle
                savedStateBundle?.apply {
                    putString("saved_error_tip", errorTip)
                    putBoolean("saved_ban_end", banEnding)
                    putInt("saved_ban_type", banType)
                    putLong("saved_ban_live_time", liveDuration)
                }
            }
            else -> {}
        }
    }

    fun showBanEnd(banType: Int, liveStartUTCTime: Long, liveTime: Long) {
        YYLog.info(logTag, "showBanEnd banType:$banType, liveStartUTCTime:$liveStartUTCTime, duration:$liveTime")
        // Guard against a second ban end while one is already being shown.
        if (banEnding) {
            YYLog.error(logTag, "it's showing ban-end page, ignored!")
            return
        }

        // 是否竖屏
        if (!view.isPortrait) {
            activity?.switchOrientation()
        } else {
            if (!ensureEndViewInflated()) {
                YYLog.error(logTag, "showBanEndView LiveEndViewInflate false")
            } else {
                component.get(ChatPanelController::class.java)?.hidePanel()
                val bundle = Bundle().also {
                    it.putBoolean("extra_lock_room", lockRoom)
                    it.putBoolean("is_my_room", true)

                    val banInfo = RoomHelper.getDataCache().run {
                        // Prefers the map cached under ban_ext_info; if it is missing or empty,
                        // the JSON string under ban_ext_info_json is parsed instead, and from=1
                        // marks that fallback even when no JSON was cached.
                        var banRespMap = getValue("ban_ext_info") as? Map<String,String>
                        if (banRespMap == null || banRespMap.isEmpty()) {
                            // fall back to the ban info delivered as JSON
                            val jsonInfo = getValue("ban_ext_info_json")
                            banRespMap = if (jsonInfo is String) GsonUtils.jsonToMap(jsonInfo) else null
                            it.putInt("from", 1)
                        }
                        banRespMap
                    }

                    banInfo?.also { banRespMap ->
                        if (banRespMap.isNotEmpty()) {
                            LogFacade.debug("ban_label", banRespMap.toString())
                            it.putString("sub_label_id", banRespMap["sub_label_id"])
                            it.putString("start_time", banRespMap["ban_start"])
                            it.putString("end_time", banRespMap["ban_end"])
                            it.putString("cc_url", banRespMap["cc_url"])
                            it.putString("is_multi", banRespMap["ext_client_msg"])
                            it.putString("appeal_url", banRespMap["appeal_url"])
                            it.putString("punish_type",  banRespMap["ptype"])
                        }
                    }
                }
                showEndView(ILiveEndComponent.Type.BAN, bundle)
            }
        }

        // Runs whether or not the page was shown, including the landscape path that only switched
        // orientation.
        reportLiveEndAndClear(liveStartUTCTime)
        component.get(ChatPanelController::class.java)?.setVisible(false)

        // Flags are set after the report, so a save taken now stores the ban state and any later
        // call stops at the guard above.
        banEnding = true
        this.banType = banType
        this.liveDuration = liveTime
    }

    private fun reportLiveEndAndClear(startUtcTime: Long) {
        val ownerUid = RoomHelper.getSessionState().ownerUid()
        // The string "2" is parsed to the byte value 2; the callback receives this component and
        // the owner uid.
        ApiClient.instance.requestLiveEnd(ownerUid, "2".toByte(), startUtcTime, EndRequestCallback(this, ownerUid))
        activity?.liveEnded = true
        activity?.window?.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)

        // The user card dialog is shown only for a live view and a session that is not preparing.
        if (view.isAlive && !RoomHelper.getSessionState().isPreparing()) {
            UserCardHelper.showUserCardDialog(view.fragmentManager)
        }

        activity?.onUpdateUi()
        // The interrupt-tagged dialog is dismissed before the bus event, and every remaining
        // dialog after it.
        DialogFragmentUtils.dismissDialogs(view.fragmentManager, "dialog_tag_interrupt_dialog")


        postBus.post(ComponentBusEvent.EVENT_ON_LIVE_END_VIEW_SHOW,null)
        // 关闭弹窗
        DialogFragmentUtils.dismissDialogs(view.fragmentManager)

        // Turns mirroring off on the activity's common component once the live has ended.
        activity?.getCommonComponent()?.setMirrorEnabled(false)
    }

    fun showOwnerVideoEnd(startUtcTime: Long, liveTime: Long, errorTip: String?) {
        YYLog.info(logTag, "showVideoEnd errorTip:$errorTip,duration:$liveTime utc:$startUtcTime")

        // hide rank list dialog
        DialogFragmentUtils.dismissDialogs(view.fragmentManager, "c_rank_list")

        // The activity's liveEnded flag is the guard here; the chat panel is still hidden before
        // returning.
        if (activity?.liveEnded == true) {
            component.get(ChatPanelController::class.java)?.setVisible(false)
            YYLog.error(logTag, "it's showing video end page, ignored!")
            return
        }
        // Stored before the orientation check so saved state keeps the tip even when only a
        // rotation happens.
        this@OwnerLiveEndComponent.errorTip = errorTip
        if (!view.isPortrait) {
            YYLog.info(logTag, "showVideoEnd switchScreenOrientation")
            activity?.switchOrientation()
        } else {
            // Chat panel is hidden both via setVisible and, once inflated, via hidePanel.
            component.get(ChatPanelController::class.java)?.setVisible(false)
            LogFacade.info(logTag, "bindAchievementBeansInfo.showVideoEndView")
            if (!ensureEndViewInflated()) {
                YYLog.error(logTag, "showVideoEndView LiveEndViewInflate false")
            } else {
                component.get(ChatPanelController::class.java)?.hidePanel()
                val bundle = Bundle().also {
                    it.putBoolean("extra_lock_room", lockRoom)
                    it.putBoolean("extra_pwd_room", pwdRoom)
                    it.putString("error_tips", errorTip)
                }
                showEndView(ILiveEndComponent.Type.OWNER,bundle)
            }
        }
        // Runs for both orientations and for a failed inflate; only the liveEnded guard above
        // skips it.
        reportLiveEndAndClear(startUtcTime)
    }
}
