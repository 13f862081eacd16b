/*
 * A gift panel for multi-mic live rooms. Room bus events clear or reload the panel, and the
 * receivers come from the selection in a shared MicSelectionController. Gifts are checked against
 * those receivers and sent through GiftSender, while parcel items go through a GiftBatchSender
 * launched in a view model scope. callSession carries a state counter and start time that every
 * send reads, shouldShowToast is armed on each opening, and TimeStatsCache feeds a follow reminder
 * that refresh shows at most every five minutes. onCreate must run before selection changes are
 * observed, and showGiftPanel loads mics and picks a receiver before any send.
 */
package sg.dalvadex.live.gift.newpanel.component

import android.util.SparseArray
import android.view.View
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModelProvider
import java.util.ArrayList
import kotlin.math.abs
import kotlinx.coroutines.launch
import sg.cymeza.voicechat.AppUtils4
import sg.cymeza.voicechat.CallSessionState
import sg.cymeza.voicechat.CallbackDispatcher5
import sg.cymeza.voicechat.CollectionUtils
import sg.cymeza.voicechat.ComponentHelp
import sg.cymeza.voicechat.ComponentHost
import sg.cymeza.voicechat.DiskCacheHelper
import sg.cymeza.voicechat.EmptyStub2
import sg.cymeza.voicechat.FollowCache
import sg.cymeza.voicechat.GiftBatchSender
import sg.cymeza.voicechat.GiftMorePanelHolder
import sg.cymeza.voicechat.GiftPanelConfig
import sg.cymeza.voicechat.GiftPanelRegistry
import sg.cymeza.voicechat.GiftStatReporter2
import sg.cymeza.voicechat.GiftTagPanelViewModel
import sg.cymeza.voicechat.GiftPanelEventAdapter
import sg.cymeza.voicechat.GiftPanelParams
import sg.cymeza.voicechat.GiftSendInfo
import sg.cymeza.voicechat.GiftSender
import sg.cymeza.voicechat.GiftTabStatReporter
import sg.cymeza.voicechat.GiftUtils
import sg.cymeza.voicechat.IntCallback2
import sg.cymeza.voicechat.GsonUtils
import sg.cymeza.voicechat.LifecycleProvider
import sg.cymeza.voicechat.LogFacade
import sg.cymeza.voicechat.MicSelectionController
import sg.cymeza.voicechat.PanelComponentHolder
import sg.cymeza.voicechat.PanelComponentProvider
import sg.cymeza.voicechat.PanelAdapterHolder
import sg.cymeza.voicechat.PanelBean
import sg.cymeza.voicechat.GiftPanelBean
import sg.cymeza.voicechat.PanelStubProvider
import sg.cymeza.voicechat.ParcelStatInfo
import sg.cymeza.voicechat.CountryCodeUtil
import sg.cymeza.voicechat.AppUtils
import sg.cymeza.voicechat.BaseViewModel
import sg.cymeza.voicechat.StateHolder7
import sg.cymeza.voicechat.MultiMicHeaderController
import sg.cymeza.voicechat.R
import sg.cymeza.voicechat.ThreadUtils2
import sg.cymeza.voicechat.TimeStatsCache
import sg.cymeza.voicechat.ToastUtils
import sg.cymeza.voicechat.TraceLog
import sg.cymeza.voicechat.UserFieldFilter
import sg.cymeza.voicechat.UserInfoHelper
import sg.cymeza.voicechat.UserInfoManager
import sg.cymeza.voicechat.ViewRefreshListener
import sg.cymeza.voicechat.distinct
import sg.cymeza.voicechat.lazyNone
import sg.dalvadex.live.abconfig.RotyLiveSettings
import sg.dalvadex.live.component.bus.ComponentBusEvent
import sg.dalvadex.live.component.chat.view.FollowRemindDialog
import sg.dalvadex.live.gift.ComboView
import sg.dalvadex.live.gift.GiftTab
import sg.dalvadex.live.gift.PaymentVMType
import sg.dalvadex.live.gift.VGiftInfoBean
import sg.dalvadex.live.gift.newpanel.GiftPanelComponent
import sg.dalvadex.live.gift.newpanel.GiftPanelMarkReloadSource
import sg.dalvadex.live.gift.newpanel.GiftPanelReloadSource
import sg.dalvadex.live.gift.newpanel.GiftPanelType
import sg.dalvadex.live.gift.newpanel.customview.HorizontalGiftSpinner
import sg.dalvadex.live.gift.newpanel.morepanel.MorePanelEntryType
import sg.dalvadex.live.gift.parcel.VParcelInfoBean
import sg.dalvadex.live.gift.send.GiftSendParamType
import sg.dalvadex.live.room.RoomHelper

class LiveGiftPanelComponent(help: ComponentHelp<*>, panelContainerView: PanelStubProvider) :
    GiftPanelComponent<EmptyStub2>(help, panelContainerView),
    ViewRefreshListener {
    /**
     * onEvent acts on all of these except EVENT_LIVE_ROOM_MODE_CHANGED and the lazy-init event,
     * which reach its empty else branch.
     */
    override fun getEvents(): Array<ComponentBusEvent> {
        return arrayOf(
            ComponentBusEvent.EVENT_ON_ROOM_INIT_COMPONENT,
            ComponentBusEvent.EVENT_ROOM_ONLINE_OFFLINE_MODE_CHANGED,
            ComponentBusEvent.EVENT_LIVE_ROOM_MODE_CHANGED,
            ComponentBusEvent.EVENT_ENTER_CHANNEL_MODE,
            ComponentBusEvent.EVENT_LEAVE_CHANNEL_MODE,
            ComponentBusEvent.EVENT_ON_ROOM_LAZY_INIT_COMPONENT_DO_NOT_USE,
            ComponentBusEvent.EVENT_LIVE_ENTER_ROOM_SUCCEED,
            ComponentBusEvent.EVENT_ON_LIVE_END_VIEW_SHOW,
            ComponentBusEvent.EVENT_ON_LIVE_SESSION_END
        )
    }

    // 只有大于1个接收者才算是连送多人
    val liveRoomMode: String
        get() = when {
            // The empty flag is checked first: a flagged selection of three uids still gives "3",
            // two unflagged uids give "2", and zero or one gives "1".
            giftViewModel.isEmptyFlag -> "3"
            giftViewModel.getSelectedUidList().size > 1 -> "2"
            else -> "1"
        }

    /** Whether the panel offers the mini gift entry; the multi-room gift panel turns it off. */
    var supportMiniGift: Boolean = true

    /** liveRoomMode as a number: 1 one receiver, 2 several, 3 an empty-flagged selection. */
    val panelMode: Int
        get() = liveRoomMode.toInt()
    /**
     * showGiftPanel sets this, and the first send that drops a receiver clears it, so that warning
     * toast shows at most once per opening.
     */
    private var shouldShowToast = false
    /**
     * This is -1 until createGiftTabs first runs and sets it to 16; EVENT_LIVE_ENTER_ROOM_SUCCEED
     * reads it to decide whether to mark a reload.
     */
    private var roomMode = -1

    /**
     * This is the single receiver for parcel items: the first selected uid in multi-live, falling
     * back to the owner when the selection is empty, and the owner in any other room.
     */
    fun getSendToUid(): Int {
        return if (RoomHelper.getSessionState().isMultiLive) {
            giftViewModel.getSelectedUidList().firstOrNull() ?: RoomHelper.getSessionState().ownerUid()
        } else {
            RoomHelper.getSessionState().ownerUid()
        }
    }

    /**
     * This is fetched from the activity's ViewModelProvider, so every component on that activity
     * shares one selection; view must be a ComponentHost by the first access.
     */
    val giftViewModel: MicSelectionController by lazyNone {
        ViewModelProvider((view as ComponentHost).activity).get(MicSelectionController::class.java)
    }
    /**
     * onCreate observes this, and each value posted to it goes to showSelectUid.
     */
    private val multiMicLiveDataLazy = lazy {
        MutableLiveData<Int>()
    }

    override fun createMorePanelHolder(): GiftMorePanelHolder {
        return PanelComponentHolder(this)
    }

    /**
     * headerViewManager casts componentProvider to PanelAdapterHolder, so this factory must keep
     * returning that type.
     */
    override fun createComponentProvider(): PanelComponentProvider {
        return PanelAdapterHolder(this)
    }

    override fun onEvent(componentBusEvent: ComponentBusEvent, obj: SparseArray<Any>?) {
        when (componentBusEvent) {
            ComponentBusEvent.EVENT_ON_ROOM_INIT_COMPONENT -> {
                LogFacade.info("gift_tag_Panel", "reload reason=init_clear")
                // The old room's selection is cleared before the reload, so the new panel never
                // starts with receivers from the previous room.
                giftViewModel.clear()
                reloadGiftPanel(true, GiftPanelReloadSource.INIT)
                // 流程记录需要清除
                with(callSession) {
                    // The pending timeout is removed before its fields are zeroed, so it cannot
                    // fire later against the new room's session.
                    ThreadUtils2.removeCallbacks(timeoutTask)
                    uid = 0
                    token = ""
                    startTime = ""
                    state = 0
                }
                // 切房间需要重置一些信息: reloadGiftPanel has reset both panels' pages, batches and inputs.
            }
            // Channel-mode and online/offline changes force the same full reload as init;
            // onRefresh passes false instead.
            ComponentBusEvent.EVENT_ENTER_CHANNEL_MODE -> reloadGiftPanel(true, GiftPanelReloadSource.OTHERS_EVENT)
            ComponentBusEvent.EVENT_LEAVE_CHANNEL_MODE -> reloadGiftPanel(true, GiftPanelReloadSource.OTHERS_EVENT)
            ComponentBusEvent.EVENT_ROOM_ONLINE_OFFLINE_MODE_CHANGED -> reloadGiftPanel(true, GiftPanelReloadSource.OTHERS_EVENT)
            // refresh runs here so the follow reminder can still appear when the live ends.
            ComponentBusEvent.EVENT_ON_LIVE_END_VIEW_SHOW, ComponentBusEvent.EVENT_ON_LIVE_SESSION_END -> refresh()
            ComponentBusEvent.EVENT_LIVE_ENTER_ROOM_SUCCEED -> {
                LogFacade.info("gift_tag", "GiftPanel EVENT_LIVE_ENTER_ROOM_SUCCEED mode =16, oldRoomMode=$roomMode")
                // A reload is flagged only when tabs were built under a mode other than 16; the
                // unset value -1 skips it.
                if (roomMode != 16 && roomMode != -1) {
                    reloadRequested = true
                    LogFacade.info("gift_tag_Panel", "setShouldReloadGiftPanel from ${GiftPanelMarkReloadSource.ROOM_MODE_CHANGE}")
                }
            }
            else -> {
            }
        }
    }

    /**
     * Outside multi-live this returns the single sentinel -1, which canSendThisGift rejects before
     * any send is attempted.
     */
    fun getReceiveGiftUidList(): List<Int> {
        return if (RoomHelper.getSessionState().isMultiLive) {
            giftViewModel.getSelectedUidList()
        } else {
            TraceLog.info("gift_tag_Panel", "getReceiveGiftUidList - please add your strategy for room type.")
            // -1 marks that this panel is not available
            listOf(-1)
        }
    }

    /**
     * Outside multi-live this throws, so it depends on canSendThisGift having already rejected the
     * -1 sentinel. Receivers are filtered in selection order. For example, with selection [self,
     * 20 on mic, 30 audience] and audience gifting off, toUidList is [20] and hasInvalidState is
     * true.
     */
    override fun doSendGift(
        gift: VGiftInfoBean,
        joinBatchNum: Int,
        reportState: GiftSendInfo,
        sendParams: EmptyStub2,
        callback: IntCallback2
    ) {
        // 发送前校验接收人
        val giftIds = getReceiveGiftUidList()
        LogFacade.info("gift_tag", "send gift temp = $giftIds, gift =$gift")
        if (!RoomHelper.getSessionState().isMultiLive) {
            LogFacade.error("gift_tag_Panel", "illegal room type when realSendGift")
            throw RuntimeException("realSendGift - please add your strategy for room type.")
        }
        var hasInvalidState = false
        var hasValidUid = false
        val canSendGiftToAudience = RotyLiveSettings.enableSendGiftToAudience()
        val toUidList = ArrayList<Int>()
        giftIds.forEach { toUid ->
            // 不能送给自己；不允许送观众时只能送给麦上用户或房主
            if (toUid != UserInfoHelper.safeUserInfo.getUidOrZero() &&
                (canSendGiftToAudience || giftViewModel.getMics().any { it.uid == toUid } || RoomHelper.getSessionState().ownerUid() == toUid)
            ) {
                toUidList.add(toUid)
                hasValidUid = true
            } else {
                hasInvalidState = true
                LogFacade.info(
                    "gift_tag_Panel",
                    "doSendGiftToAllInMultiRoom - not on mic for uid = $toUid or isSelf = ${toUid == UserInfoHelper.safeUserInfo.getUidOrZero()}"
                )
            }
        }
        if (RoomHelper.getSessionState().isMultiLive) {
            LogFacade.info("gift_tag_panel", "doRealSendGift GiftId=${gift.vGiftTypeId} batch=$joinBatchNum toUids=$giftIds")
            if (toUidList.isNotEmpty()) {
                // GiftSender is looked up in the host's component registry; if it is absent,
                // nothing is sent and the callback is not reached from here.
                val giftSender = (view as ComponentHost).component.get(GiftSender::class.java)
                giftSender?.sendGift(
                    gift,
                    toUidList,
                    joinBatchNum,
                    callSession.state,
                    callSession.startTime,
                    GiftPanelEventAdapter(callback, this@LiveGiftPanelComponent, gift, joinBatchNum),
                    PaymentVMType.DEFAULT,
                    GiftSendParamType.GIFT_TO_MULTI_USERS.param { others = liveRoomMode },
                    reportState
                )
            } else {
                LogFacade.info("gift_tag_Panel", "no one on mic. skip.")
            }
        } else {
            LogFacade.error("gift_tag_Panel", "room state error.")
        }
        if (hasInvalidState) {
            if (shouldShowToast) {
                shouldShowToast = false
                // When audience gifting is allowed, a receiver can only be dropped for being the
                // sender, which is why that case gets its own message.
                val msgText = if (canSendGiftToAudience) {
                    R.string.o4
                } else {
                    R.string.nu
                }
                ToastUtils.showToastByResId(msgText, 0)
            } else {
                TraceLog.info("gift_tag_Panel", "already toast. skip.")
            }
        }
        if (!hasValidUid) {
            // 没有有效接收者时隐藏连送
            LogFacade.info("gift_tag_Panel", "no available to Uid. hide combo")
            // This runs after the toast, so the user has the message while the combo is being
            // stopped.
            resetSendState()
        }
    }

    private val headerViewManager: MultiMicHeaderController
        get() = (componentProvider as PanelAdapterHolder).headerController

    /** An empty selection leaves nobody to send to, so the combo is stopped. */
    private fun checkSendUidEmpty(uids: Any?) {
        // A null value, a non-list value (which the safe cast turns into null) or an empty list
        // all reset the send state.
        if ((uids as? List<*>).isNullOrEmpty()) {
            resetSendState()
        }
    }


    /**
     * This returns receiver uids, not gift ids, and includes the -1 sentinel outside multi-live.
     */
    override fun getGiftIds(): List<Int?>? = getReceiveGiftUidList()

    /** Reloads the panel's gifts in place, without closing it. */
    override fun onRefresh() {
        reloadGiftPanel(false, GiftPanelReloadSource.OTHERS_EVENT)
    }

    fun showSelectUid(uid: Int) {
        LogFacade.info("gift_tag_Panel", "showSelectUid: uid=$uid")
        // The selection is updated before the header toggles, and the multi-mic header is shown
        // only in multi-live rooms.
        giftViewModel.selectUid(uid, true)
        headerViewManager.setMultiMicViewVisible(RoomHelper.getSessionState().isMultiLive)
    }

    override fun getPropState(): GiftPanelConfig {
        // This is the shared lazy config from the companion, so every instance returns the same
        // object.
        return liveGiftPanelProp
    }

    override fun onCreate(lifecycleOwner: LifecycleProvider) {
        // super must run first; both observers are bound to lifecycleOwner, so they stop with it.
        super.onCreate(lifecycleOwner)
        giftViewModel.selectedUids.distinct()
            .observe(lifecycleOwner, CallbackDispatcher5(1, this::checkSendUidEmpty))
        multiMicLiveDataLazy.value.observe(lifecycleOwner) {
            showSelectUid(it)
        }
    }

    override fun <T : GiftPanelBean> showGiftPanel(panelParams: GiftPanelParams<T>) {
        // The toast is armed before super shows the panel, so the first dropped receiver of this
        // opening is reported.
        GiftTabStatReporter.giftTabName = "1"
        shouldShowToast = true
        super.showGiftPanel(panelParams)
        if (RoomHelper.getSessionState().isMultiLive) {
            // Mics are loaded before a receiver is chosen, and doSendGift filters against the same
            // mic list.
            giftViewModel.loadMics()
        }
        // An explicit selectUid wins; otherwise the owner resolved by the view model is selected,
        // and any room outside multi-live throws here.
        if (panelParams.selectUid > 0) { // 开面板选人
            showSelectUid(panelParams.selectUid)
        } else {
            if (RoomHelper.getSessionState().isMultiLive) {
                if (!RoomHelper.getSessionState().isMultiLive) {
                    throw RuntimeException("getFirstValidSendToUid - please add your strategy for room type.")
                }
                showSelectUid(giftViewModel.resolveOwnerUid())
            } else {
                throw RuntimeException("checkDefaultSelectedUidWhenPanelOpen - please add your strategy for room type.")
            }
        }
        // Reminder candidates are cleared, so the next refresh only sees uids added after this
        // opening.
        TimeStatsCache.keys.clear()
    }

    override fun canSendThisGift(vGiftInfoBean: VGiftInfoBean?): Boolean {
        // A null gift returns false with no toast. An empty list or the -1 sentinel gets one
        // toast, and a lone self uid gets another. Mixed lists such as [self, 20] go to super and
        // are filtered later in doSendGift.
        if (vGiftInfoBean != null) {
            val idList = getReceiveGiftUidList()
            if (idList.isEmpty() || idList.contains(-1)) {
                LogFacade.info("gift_tag", "can not send gift with toUid == 0, gift =$vGiftInfoBean")
                ToastUtils.showToastByResId(R.string.a01, 0)
            } else if (idList.size == 1 && idList.contains(RoomHelper.getSessionState().selfUid())) {
                ToastUtils.showToastByResId(R.string.o0, 0)
                LogFacade.info("gift_tag", "can not  send gift to yourself, toUid =  $idList, gift =$vGiftInfoBean")
            } else {
                return super.canSendThisGift(vGiftInfoBean)
            }
        }
        return false
    }

    override fun refresh() {
        super.refresh()
        // 同步本地的每日是否提醒关注计数
        val currentTime = System.currentTimeMillis()
        // abs lets a clock set backwards still count as elapsed. lastSyncTime moves only when a
        // reminder is stamped, so without a candidate every refresh repeats this scan.
        if (abs(currentTime - TimeStatsCache.lastSyncTime) > 5 * 60 * 1000) { // 5分钟刷新一次本地缓存
            var shouldRemindUid = 0
            for (uid in TimeStatsCache.keys) {
                if (FollowCache.instance().isFollowing(uid)) { // 只有不在关注列表的人才会检查时间
                    continue
                }
                // A uid with no stored time defaults to 0, so it always counts as older than 12
                // hours. For example, with keys [5, 7] where 5 is followed and 7 was last reminded
                // 13 hours ago, 7 is chosen and stamped with the current time.
                val lastRemindTime = TimeStatsCache.dailyStats[uid] ?: 0L
                if ((abs(currentTime - lastRemindTime) > 12 * 60 * 60 * 1000)) { // 12 hours in milliseconds
                    shouldRemindUid = uid
                    if (uid > 0) {
                        TimeStatsCache.dailyStats[uid] = currentTime
                        // The map is stored under the current user's uid so that each account
                        // keeps its own remind times, and the whole nested map is saved under one
                        // cache key.
                        TimeStatsCache.nestedStats[UserInfoHelper.safeUserInfo.getUidOrZero()] = TimeStatsCache.dailyStats
                        val json = GsonUtils.mapToJsonWithType(TimeStatsCache.nestedStats, TimeStatsCache.type)
                        DiskCacheHelper.DiskCacheHelperHolder.INSTANCE.saveToCache("key_gift_follow_remind", json)
                        TimeStatsCache.lastSyncTime = currentTime
                    }
                    break // 有一个人就使用该uid提醒吧。
                }
            }
            // Candidates are dropped even when none qualified, so each uid gets only one check per
            // collection.
            TimeStatsCache.keys.clear()
            if (shouldRemindUid > 0) {
                // Only cached user info is used: if the uid is not cached, no dialog appears,
                // although its time is already stamped.
                val userInfoStruct = UserInfoManager.getInstance().getCachedUserInfo(shouldRemindUid, UserFieldFilter.UID, null)
                userInfoStruct?.let {
                    FollowRemindDialog().setUser(it).setIsGift(true)
                        .showAndAutoClose((view as ComponentHost).fragmentManager)
                }
            }
        }
    }

    override fun getMoreEntryType(): MorePanelEntryType {
        return MorePanelEntryType.Normal
    }

    override fun getPanelType(): GiftPanelType = GiftPanelType.TYPE_LIVE

    /**
     * This sends a parcel item in several stages. It checks the receiver, then picks a count and
     * bumps callSession.state. It then branches on showType, with 1 or 2 using the combo and 6
     * used once, and finally builds the receiver list. The send itself runs as a GiftBatchSender
     * coroutine.
     */
    override fun onParcelShown(vParcelInfoBean: VParcelInfoBean, statInfo: ParcelStatInfo?) {
        val reportState = statInfo ?: GiftStatReporter2()
        val vGiftInfoBean = vParcelInfoBean.mVItemInfo ?: return

        val uid = getSendToUid()
        if (uid == UserInfoHelper.safeUserInfo.getUidOrZero()) {
            LogFacade.info("gift_tag", "can not  send parcel item to yourself, toUid =  $uid, item =$vGiftInfoBean")
            ToastUtils.showToastByResId(R.string.cq, 0)
            return
        }
        val ownerUid = RoomHelper.getSessionState().ownerUid()
        // In multi-live a bound item may go only to the owner. A super fans item sent to anyone
        // else also resets the combo, while any other bound item only shows a toast.
        if (vGiftInfoBean.isBoundItem && RoomHelper.getSessionState().isMultiLive) {
            if (uid == ownerUid) {
            } else {
                if (vGiftInfoBean.isSuperFansItem) {
                    ToastUtils.showToastByResId(R.string.aej, 0)
                    resetSendState()
                    LogFacade.info("gift_tag", "checkAndSendParcel: superFans gift only can send to owner., gift =$vParcelInfoBean")
                    return
                } else {
                    ToastUtils.showToastByResId(R.string.aei, 0)
                    return
                }
            }
        }
        // A missing more panel gives 1, and a zero or negative count also becomes 1.
        val moreCount = morePanelView?.bottomView?.selectedCount ?: 1
        var selectedCount = if (moreCount > 0) moreCount else 1
        with(callSession) {
            // The counter rises before the stock check, so an attempt that fails that check still
            // advances it.
            state++
        }
        when {
            vGiftInfoBean.showType == 1.toShort() || vGiftInfoBean.showType == 2.toShort() -> {
                // For example, stock 2 with count 3 shows the toast and returns, so nothing is
                // sent.
                if (vParcelInfoBean.count < selectedCount) {
                    ToastUtils.showToast(0, AppUtils4.getFormatString(R.string.ba, vGiftInfoBean.itemInfo.name))
                    return
                } else {
                    comboView?.let {
                        // The combo is set up only when hidden; while it is visible, a repeat call
                        // skips straight to sending.
                        if (!it.isComboVisible) {
                            it.listener = object : ComboView.ComboListener {
                                override fun onComboSend() {
                                    // Each combo tap re-enters this method with the same item and
                                    // report state, but only while the combo is still shown.
                                    if (comboView?.isComboVisible == true) {
                                        onParcelShown(vParcelInfoBean, reportState)
                                    }
                                }

                                override fun onComboFinish() {
                                    resetSendState()
                                }
                            }
                            sendCallback?.onSuccess()
                            it.apply {
                                alpha = 0f
                                scaleX = 0f
                                scaleY = 0f
                                visibility = View.VISIBLE
                                // The progress animation starts only after the 400 ms
                                // fade-and-scale-in ends.
                                animate().alpha(1f).scaleY(1f).scaleX(1f).setDuration(400).withEndAction {
                                    startProgressAnimation()
                                }.start()
                            }
                        }
                    }
                }
            }

            else -> {
                if (vGiftInfoBean.showType != 6.toShort()) {
                    LogFacade.info("gift_tag_Panel", "error showType. parcel = $vParcelInfoBean")
                    return
                }
                if (!vParcelInfoBean.isParcelCanSendCustomCount()) {
                    // For example, a selected count of 10 becomes 1 when the parcel does not allow
                    // custom counts.
                    selectedCount = 1
                }
                refresh()
            }
        }
        val showType = vParcelInfoBean.mVItemInfo.showType
        if (showType != 1.toShort() && showType != 2.toShort()) {
            // Every send outside showType 1 or 2 restarts the call session with the item id and
            // owner uid, so the next send starts a new session.
            callSession.reset(vGiftInfoBean.itemId, getOwnerUid().toString())
            refresh()
        }
        var dispatchIds = getReceiveGiftUidList()
        val isAll = dispatchIds.size > 1
        val superFansItem = vGiftInfoBean.isSuperFansItem
        val memberSubscribeItem = vGiftInfoBean.isMemberSubscribeItem
        // For a normal item, every selected uid is kept only in multi-live with two or more
        // selected; otherwise only getSendToUid's uid is used. For example, [20, 30] sends to
        // both, while [20] sends to 20.
        if (!superFansItem && !memberSubscribeItem) {
            //非超铁普通道具
            if (!isAll || !RoomHelper.getSessionState().isMultiLive) {
                dispatchIds = listOf(uid)
            }
        } else {
            // A super fans or member subscribe item goes only to a single receiver who is the
            // owner; anything else resets and returns, with a toast only for super fans items.
            if (isAll || uid != ownerUid) {
                if (superFansItem) {
                    ToastUtils.showToast(0, AppUtils4.getString2(R.string.aej))
                }
                resetSendState()
                LogFacade.info("gift_tag", "checkAndSendParcel: item gift cannot send to all, gift =$vParcelInfoBean")
                return
            }
            dispatchIds = listOf(uid)
        }
        //超级铁杆粉丝道具只送给房主
        var exec: CallSessionState = callSession
        val host = view as ComponentHost
        val uuid = ViewModelProvider(host.activity).get(StateHolder7::class.java)
        // StateHolder7 must extend BaseViewModel or this cast throws; the coroutine lives in that
        // view model's scope, not this component.
        val scope = (uuid as BaseViewModel).getScope()
        val sendGiftComponent = host.component.get(liveGiftPanelProp.apiClazz)
        // State and start time are captured now, so later combo re-entries do not change this
        // batch's values.
        var state: Int = exec.state
        var srcScene = exec.startTime
        // The sender calls this with the delivered uids and amount. For example, count 5 with
        // amount 3 leaves 2, and amount 7 is floored to 0.
        val countUpdater: (List<Int>, Int) -> Unit = { sentUids, amount ->
            // The parcel shrinks by what was actually delivered; the panels then redraw its count.
            vParcelInfoBean.count = (vParcelInfoBean.count - amount).coerceAtLeast(0)
            LogFacade.info("gift_tag_Panel", "parcel sent to $sentUids, amount=$amount, left=${vParcelInfoBean.count}")
            refreshPanel()
        }
        if (dispatchIds.isEmpty()) {
            LogFacade.error("GiftMorePanelViewModel", "sendParcelGift: toUidList is empty!")
        } else {
            // The sending component is looked up by the config's apiClazz; when it is absent, the
            // send is only logged.
            if (sendGiftComponent != null) {
                val sender = GiftBatchSender(
                    dispatchIds,
                    uuid,
                    countUpdater,
                    selectedCount,
                    sendGiftComponent,
                    vParcelInfoBean,
                    state,
                    srcScene,
                    "",
                    reportState
                )
                scope.launch { with(sender) { invokeSuspend() } }
            } else {
                LogFacade.error("GiftMorePanelViewModel", "sendParcelGift: parcelSendComponent is null!")
            }
        }
    }

    override fun createGiftTabs(): ArrayList<GiftTab> {
        // roomMode is set before the tabs are fetched; the enter-room event compares against this
        // value.
        roomMode = 16
        // A null or empty country code becomes "GEN", and a zero uid is passed to getGiftTabs as
        // -1.
        val area = CountryCodeUtil.resolveCountryCode(AppUtils.getContext2(), true)?.takeIf { it.isNotEmpty() } ?: "GEN"
        val uid = UserInfoHelper.safeUserInfo.getUidOrZero()
        val tabs = GiftUtils.getGiftTabs(if (uid == 0) -1 else uid, roomMode, area)
        val emptyTabs = ArrayList<GiftTab>()
        for (tab in tabs) {
            if (tab.giftList.isNullOrEmpty()) {
                emptyTabs.add(tab)
            }
        }
        // Empty tabs are collected first and removed afterwards, so the list is not changed while
        // it is being iterated.
        tabs.removeAll(emptyTabs)
        LogFacade.info("gift_tag", "createGiftTabs. area = $area, roomMode = $roomMode")
        return tabs
    }

    /**
     * The send's gift accept type for its report: none in a live room, as the call panel gives none
     * (showGiftInfo takes it as non-null; an empty one is left out of the report).
     */
    override fun getStatSource(): String? = ""

    override fun createParam(gift: VGiftInfoBean): EmptyStub2 {
        // Live sends carry no extra parameter, and doSendGift does not read sendParams.
        return EmptyStub2()
    }

    private companion object {
        /**
         * The config is built once on first access and registered with GiftPanelRegistry at that
         * moment, the first time getPropState or a parcel send reads it.
         */
        val liveGiftPanelProp: GiftPanelConfig by lazy {
            GiftPanelConfig(GiftPanelType.TYPE_LIVE, GiftTagPanelViewModel::class.java).also { GiftPanelRegistry.register(it) }
        }
    }
}
