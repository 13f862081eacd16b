/*
 * Runs after room entry inside a LaunchScope. After a 250 ms delay, if the session is valid and
 * multi-live, it launches pkLiveSwitch and two collectors on GuestPkPlayService flows that forward
 * seat updates to LivePkComponent. Then, in the owner's own room, it may show a PK guide web
 * dialog, limited by a count kept in LiveSettingsStore. The collectors are children started with
 * launch, so the function returns while they keep running until the scope ends.
 */
package sg.dalvadex.live.pk.common.view.pk

import androidx.fragment.app.FragmentActivity
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch
import sg.cymeza.voicechat.AtbChannelUtil
import sg.cymeza.voicechat.GuestPkMicInfo
import sg.cymeza.voicechat.GuestPkSessionModel
import sg.cymeza.voicechat.LaunchScope
import sg.cymeza.voicechat.LiveSettingsStore
import sg.cymeza.voicechat.LogFacade
import sg.cymeza.voicechat.ResourceUtils
import sg.cymeza.voicechat.UserInfoHelper
import sg.cymeza.voicechat.pkLiveSwitch
import sg.dalvadex.live.exports.pk.GuestPkMicSide
import sg.dalvadex.live.pk.guest.models.services.GuestPkPlayService
import sg.dalvadex.live.room.RoomHelper
import sg.dalvadex.live.room.controllers.SessionModelManager
import sg.dalvadex.live.web.CommonWebDialog

/**
 * 进房后延迟检查：多人连麦时收集麦位 PK 数据；满足条件时向房主展示 PK 引导弹窗
 */

suspend fun LaunchScope.runPkSessionGuide(
    component: LivePkComponent,
) {
    // The session checks below run only after this delay; cancelling the scope during it skips the
    // whole guide.
    delay(250)

    // session 有效时处理多人连麦
    if (RoomHelper.getSessionState().isValid()) {
        LogFacade.info("CommonPK_LivePkComponent", "observeSessionEvent enter")

        // 多人连麦
        if (RoomHelper.getSessionState().isMultiLive()) {
            // Runs in its own child coroutine so it does not hold up the collectors set up next.
            launch { pkLiveSwitch(this, component) }

            (SessionModelManager.findModel(GuestPkSessionModel::class.java) as GuestPkSessionModel?)?.let { model ->
                val service = model.serviceAlias[GuestPkPlayService::class.java] as GuestPkPlayService?
                // Seat-side collection needs the service. While a PK plays, every changed seat
                // passes except the owner's seat on the VIEW side.
                if (service != null) {
                    launch {
                        // isPkPlaying is checked for each emitted item, so updates that arrive
                        // outside a PK are dropped while collection goes on; the owner's uid on
                        // any side other than VIEW still passes.
                        service.changedMicInfo
                            .filter { info ->
                                model.isPkPlaying() && (info !is GuestPkMicInfo.User ||
                                    info.uid != RoomHelper.getSessionState().ownerUid() ||
                                    info.side != GuestPkMicSide.VIEW)
                            }
                            .collect { info -> component.handleMicUpdateEvent(info) }
                    }
                }
            }

            // A second lookup does the same for the full mic lists: viewer, blue and yellow seats
            // joined while a PK plays, empty lists skipped.
            (SessionModelManager.findModel(GuestPkSessionModel::class.java) as GuestPkSessionModel?)?.let { model ->
                val service = model.serviceAlias[GuestPkPlayService::class.java] as GuestPkPlayService?
                if (service != null) {
                    launch {
                        // The joined list is ordered third, then second, then first; outside a PK
                        // it is empty and the filter stops it, so handleAllMicsUpdateEvent never
                        // gets an empty list.
                        service.micInfosFlow
                            .map { lists ->
                                if (model.isPkPlaying()) lists.third + lists.second + lists.first else emptyList()
                            }
                            .filter { it.isNotEmpty() }
                            .collect { mics -> component.handleAllMicsUpdateEvent(mics) }
                    }
                }
            }
        }
    }

    // This check runs whether or not the multi-live branch above was taken.
    if (RoomHelper.getSessionState().isMyRoom()) { // 是否是自己房间
        val validCount = LiveSettingsStore.pkGuideTotalCount // 已展示次数
        // Example: a stored count of 0 is below 1 and continues; after the increment below it is
        // 1, so later entries stop here.
        if (validCount < component.MAX_PLAY_COUNT) { // 已展示次数 小于最大次数
            // A null country code, a missing model or null countryCodes all skip the dialog
            // without changing the count.
            val countryCode = UserInfoHelper.SafeUserInfo.getCountryCodeSafe()
            val model = SessionModelManager.findModel(GuestPkSessionModel::class.java) as GuestPkSessionModel?
            model?.countryCodes?.run {
                if (countryCode != null && this.contains(countryCode)) {
                    // 满足弹框条件
                    // 先增加弹框次数
                    LiveSettingsStore.pkGuideTotalCount = LiveSettingsStore.pkGuideTotalCount + 1

                    // role is 1 when isMyRoom() holds, 2 for a manager and 0 otherwise; the state
                    // is queried again here rather than reusing the earlier check.
                    val builder = StringBuilder("https://pages.example/live/pages/other/act-84385-Tb2bpK/dialog.html").let { url ->
                        url.append("?role=${if (RoomHelper.getSessionState().isMyRoom()) 1 else if (RoomHelper.getSessionState().isManager()) 2 else 0}" +
                                "&owner_uid=${RoomHelper.getSessionState().ownerUid()}&live_type_sub=${AtbChannelUtil.buildLiveTypeSub()}")
                    }
                    // If no metrics are returned, height and width fall back to 0.
                    val metrics = ResourceUtils.getDisplayMetrics2()
                    // Shown without a title (the builder's default).
                    val dialog = CommonWebDialog.Builder().apply {
                        showType = 1
                        height = metrics?.heightPixels ?: 0
                        width = metrics?.widthPixels ?: 0
                        cancelable = true
                        canceledOnTouchOutside = true
                        fitFullScreen = true
                        dimAmount = 0.5f
                        url = builder.toString()
                    }.build()
                    (component.view.getActivity() as? FragmentActivity)?.supportFragmentManager?.let {
                        dialog.show(it, "PKGuideDialog")
                    }
                }
            }
        }
    }
}
