package sg.dalvadex.live.pk.common.view.pk

import androidx.fragment.app.FragmentActivity
import sg.cymeza.voicechat.AllMicsUpdateCoroutine
import sg.cymeza.voicechat.AtbChannelUtil
import sg.cymeza.voicechat.CollectMicListsCoroutine
import sg.cymeza.voicechat.CollectMicSideCoroutine
import sg.cymeza.voicechat.GuestPkMicSideFlow
import sg.cymeza.voicechat.GuestPkSessionModel
import sg.cymeza.voicechat.LaunchScope
import sg.cymeza.voicechat.LiveSettingsStore
import sg.cymeza.voicechat.LogFacade
import sg.cymeza.voicechat.MergedListFlow
import sg.cymeza.voicechat.MicSideFilterFlow
import sg.cymeza.voicechat.NonEmptyListFlow
import sg.cymeza.voicechat.PkLiveSwitchCoroutine
import sg.cymeza.voicechat.PkMicUpdateHandler
import sg.cymeza.voicechat.ResourceUtils
import sg.cymeza.voicechat.UserInfoHelper
import sg.cymeza.voicechat.asStateFlowWrapper
import sg.cymeza.voicechat.delay
import sg.cymeza.voicechat.launchWithDefaults
import sg.dalvadex.live.pk.guest.models.services.GuestPkPlayService
import sg.dalvadex.live.room.RoomHelper
import sg.dalvadex.live.web.CommonWebDialog

/**
 * 进房后延迟检查：多人连麦时收集麦位 PK 数据；满足条件时向房主展示 PK 引导弹窗
 */

suspend fun LaunchScope.runPkSessionGuide(
    component: LivePkComponent,
) {
    // Pauses 250 ms before any of the session checks below.
    delay(250)

    // session 有效时处理多人连麦
    if (RoomHelper.getSessionState().isValid()) {
        LogFacade.info("CommonPK_LivePkComponent", "observeSessionEvent enter")

        // 多人连麦
        if (RoomHelper.getSessionState().isMultiLive()) {
            // The live-switch coroutine starts for every valid multi-live session, even when no
            // GuestPkSessionModel is found.
            launchWithDefaults(block = PkLiveSwitchCoroutine(this, null, component))

            RoomHelper.sessionModelManager()
                .findModel(GuestPkSessionModel::class.java)?.let { model ->
                    val service = model.services[GuestPkPlayService::class.java] as GuestPkPlayService?
                    val micInfo = service?.currentMicInfo
                    // Seat-side collection needs both the service and its current mic info. If
                    // either is missing, it is skipped.
                    val micSides =
                        if (service == null || micInfo == null) {
                            null
                        } else {
                            val filtered = MicSideFilterFlow(micInfo.asStateFlowWrapper(), model)
                            GuestPkMicSideFlow(filtered, model)
                        }
                    if (micSides != null) {
                        val handler = PkMicUpdateHandler(component, null)
                        launchWithDefaults(block = CollectMicSideCoroutine(micSides, handler, null))
                    }
                }

            // A second lookup does the same for the full mic lists, which pass through the merged
            // and non-empty list flows before reaching the handler.
            RoomHelper.sessionModelManager()
                .findModel(GuestPkSessionModel::class.java)?.let { model ->

                    val service = model.services[GuestPkPlayService::class.java] as GuestPkPlayService?
                    val micInfo = service?.micLists
                    val facade = if (service == null || micInfo == null) {
                        null
                    } else {
                        val filter = MergedListFlow(micInfo.asStateFlowWrapper(), model)
                        val storage = NonEmptyListFlow(filter)
                        storage
                    }

                    if (facade != null) {
                        val handler = AllMicsUpdateCoroutine(component, null)
                        launchWithDefaults(block = CollectMicListsCoroutine(facade, handler, null))
                    }
                }
        }
    }

    // The guide check runs for one's own room whether or not the session was valid above.
    if (RoomHelper.getSessionState().isMyRoom()) { // 是否是自己房间
        // The count delegate reads and writes through delegatedProperties slot 16, so the get and
        // the later set must use the same slot.
        val validCount = LiveSettingsStore.pkGuideTotalCountDelegate.getValue(
            LiveSettingsStore.delegatedProperties.get(16)) // 已展示次数
        // With MAX_PLAY_COUNT at 1, this passes only while the dialog has never been shown.
        if (validCount < component.MAX_PLAY_COUNT) { // 已展示次数 小于最大次数
            val countryCode = UserInfoHelper.countryCode()
            val model =
                RoomHelper.sessionModelManager().findModel(GuestPkSessionModel::class.java)
            model?.countryCodes?.run {
                // Only users whose country code is in the model's list qualify. A missing model or
                // list shows nothing. The count is raised before the dialog is built, so it counts
                // as shown even if show fails.
                if (this.contains(countryCode)) {
                    // 满足弹框条件
                    // 先增加弹框次数
                    LiveSettingsStore.pkGuideTotalCountDelegate
                        .setValue(LiveSettingsStore.pkGuideTotalCountDelegate
                            .getValue(
                                LiveSettingsStore.delegatedProperties.get(
                                    16)
                            ) + 1, LiveSettingsStore.delegatedProperties[16])

                    // role is 1 for the owner, 2 for a manager, otherwise 0. The owner check
                    // already passed here, so it is 1.
                    val builder = StringBuilder("https://pages.example/live/pages/other/act-84385-Tb2bpK/dialog.html").let { url ->
                        url.append("?role=${if (RoomHelper.getSessionState().isMyRoom()) 1 else if (RoomHelper.getSessionState().isManager()) 2 else 0}" +
                                "&owner_uid=${RoomHelper.getSessionState().ownerUid()}&live_type_sub=${AtbChannelUtil.buildLiveTypeSub()}")
                    }
                    CommonWebDialog.Builder().apply {
                        style = 1
                        // The dialog fills the display, dims the background to 50%, and closes
                        // with back or a tap outside.
                        height = ResourceUtils.getDisplayMetrics2().heightPixels
                        width = ResourceUtils.getDisplayMetrics2().widthPixels
                        cancelable = true
                        outsideCancelable = true
                        fullScreen = true
                        dimAmount = 0.5f
                        offsetY = 0
                        url = builder.toString()
                        showTitle = false
                    }
                        .build()
                        .show((component.view.getActivity() as? FragmentActivity?)?.supportFragmentManager, "PKGuideDialog")
                }
            }
        }
    }
}
