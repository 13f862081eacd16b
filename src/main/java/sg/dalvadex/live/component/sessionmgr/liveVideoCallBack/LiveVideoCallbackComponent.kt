/*
 * Receives room-wide live notifications through a forwarder that is registered with LiveVideoLet
 * at construction and removed in onDestroy, and routes each one to room state or to other
 * components. Several handlers first compare the notification's room id with RoomDataManager's
 * current room and drop mismatches. Targets such as the chat panel, gift listener and room
 * callbacks are looked up by interface in the ComponentManager and called only if present. Several
 * callbacks are empty or only log. Shared state lives in RoomDataManager, in RoomHelper's session
 * state and in the persisted pendingKickedOutFlag.
 */
package sg.dalvadex.live.component.sessionmgr.liveVideoCallBack

import sg.cymeza.voicechat.AppLog
import sg.cymeza.voicechat.BarcodeUtils
import sg.cymeza.voicechat.ChatPanelView
import sg.cymeza.voicechat.ChatRoomListener
import sg.cymeza.voicechat.ComboEntity
import sg.cymeza.voicechat.ComponentHelp
import sg.cymeza.voicechat.ComponentManager
import sg.cymeza.voicechat.FollowCache
import sg.cymeza.voicechat.GiftNotificationListener
import sg.cymeza.voicechat.LifecycleProvider
import sg.cymeza.voicechat.LiveRoomCallbacks
import sg.cymeza.voicechat.LiveVideoMsg
import sg.cymeza.voicechat.LogFacade
import sg.cymeza.voicechat.MultiRoomGuestView
import sg.cymeza.voicechat.NewResourceUtils
import sg.cymeza.voicechat.NotificationListener
import sg.cymeza.voicechat.NotifyForwarder
import sg.cymeza.voicechat.PacketErrorLogger
import sg.cymeza.voicechat.PreferenceDelegate
import sg.cymeza.voicechat.R
import sg.cymeza.voicechat.RoomCallbacks
import sg.cymeza.voicechat.RoomDataManager
import sg.cymeza.voicechat.ThreadUtils
import sg.cymeza.voicechat.ToastUtils
import sg.cymeza.voicechat.UserInfoHelper
import sg.cymeza.voicechat.UserToastInfo
import sg.cymeza.voicechat.VoiceChatCallback
import sg.cymeza.voicechat.WebTextureViewHelper
import sg.dalvadex.live.LiveVideoBaseActivity
import sg.dalvadex.live.component.common.BaseLiveCommonComponent
import sg.dalvadex.live.component.common.LiveCommonApi
import sg.dalvadex.live.gift.param.protol.PSC_LuckyGiftRewardNotify
import sg.dalvadex.live.manager.live.LiveVideoLet
import sg.dalvadex.live.mvvm.BaseMvvmComponent
import sg.dalvadex.live.protocol.multi.PSC_MRGuestContriListEntryNfy
import sg.dalvadex.live.protocol.payment.GiveGiftNotificationV3
import sg.dalvadex.live.protocol.payment.SendVItemNotification
import sg.dalvadex.live.protocol.payment.UserVItemChangeNotification
import sg.dalvadex.live.protocol.theme.PSC_RoomThemeResourceChangeNty
import sg.dalvadex.live.room.RoomHelper
import sg.dalvadex.live.room.proto.PCS_SendToUserNotify
import sg.dalvadex.live.user.protocol.PCS_GiftRoomBroadcast

/**
 * 直播间全局事件回调组件
 */
class LiveVideoCallbackComponent(help: ComponentHelp<*>) : BaseMvvmComponent(help), NotificationListener {
    companion object {
        private const val TAG = "LiveVideoCallbackComponent"

        /**
         * Kept through PreferenceDelegate with a default of false rather than in a plain field.
         * onMuteChanged sets it to true for info types 0 and 3, and nothing in this class resets
         * it.
         */
        var pendingKickedOutFlag: Boolean by PreferenceDelegate(false, 1, "pendingKickedOutFlag")
    }

    /**
     * This instance is registered with LiveVideoLet in init and kept in this field so onDestroy
     * can unregister the same object.
     */
    private val listener = NotifyForwarder(this, true)
    /**
     * Lazy, so the cast of view.context happens once, on first use. It yields null when the
     * context is not a LiveVideoBaseActivity, and onMuteChanged then returns without acting.
     */
    private val contextLazy = lazy {
        view.context as? LiveVideoBaseActivity
    }

    init {
        LiveVideoLet.addLiveVideoCallback(listener)
    }

    /**
     * Left empty: the room state arrives here, but nothing in this component uses it.
     */
    override fun onRoomState(
        roomId: Long,
        roomCode: Long,
        numUsers: Int,
        maxUsers: Int,
        extras: MutableMap<Any?, Any?>?,
        starMicInfo: MutableMap<Any?, Any?>?,
        permission: MutableMap<Any?, Any?>?,
        state: Int,
        seqId1: Int,
        seqId2: Int,
        bVideoRoom: Boolean
    ) {
        // Do nothing
    }

    override fun onVItemChanged(info: UserVItemChangeNotification?) {
        // Do nothing
    }

    override fun onMessage(
        type: Int,
        roomId: Long,
        nick: String?,
        msg: String?,
        extra: String?
    ) {
        // Do nothing
    }

    /**
     * Values under key 1 (room name) and key 2 (title) must be Strings, because the hard casts
     * throw otherwise. A missing or null key leaves that field unchanged.
     */
    override fun onExtraData(roomId: Long, attr: MutableMap<Any?, Any?>?) {
        attr?.get(1)?.let { nickName ->
            RoomDataManager.getInstance().setRoomName(nickName as String);
        }
        attr?.get(2)?.let { title ->
            RoomDataManager.getInstance().roomTitle = title as String;
        }
    }

    override fun onBatchUpdate(
        type: Int,
        messages: Array<out LiveVideoMsg>?
    ) {
        // Do nothing
    }

    override fun onThemeChanged(roomId: Long, notification: PSC_RoomThemeResourceChangeNty?) {
        // ignore
    }

    override fun onMuteChanged(infoType: Int, muteProp: Boolean, roomId: Long) {
        // Dropped when the view is finished or the event belongs to another room, so a late
        // notification cannot toast or update a closed or different room.
        if (view.isFinished || RoomDataManager.getInstance().roomId != roomId) {
            LogFacade.error(
                TAG,
                "Invalid onRoomManagerNotify, invalid roomId:$roomId, current roomId:${RoomDataManager.getInstance().roomId}"
            )
            return
        }

        // Returns silently when the context is not a LiveVideoBaseActivity, after the room checks
        // have passed.
        val activity = contextLazy.value ?: return

        LogFacade.debug(TAG, "onRoomManagerNotify roomId $roomId op is $infoType")

        // Types 0 and 3 share one path: toast, set pendingKickedOutFlag, refresh the UI and set
        // the common component flag. Type 1 grants manager status and 2 revokes it. Any other
        // value is only logged.
        when (infoType) {
            0, 3 -> {
                ToastUtils.showToast(
                    0,
                    NewResourceUtils.getString(R.string.a3o)
                )
                pendingKickedOutFlag = true
                activity.onUpdateUi()
                activity.setCommonComponentFlag(true)
            }

            1 -> {
                // The session state is updated before RoomCallbacks.onManagerChanged, so listeners
                // that read it see the new manager status. LiveRoomCallbacks.onEnd runs last.
                RoomHelper.getSessionState().setIsManager(true)
                (component as ComponentManager).get(RoomCallbacks::class.java)?.onManagerChanged()
                ToastUtils.showToast(
                    0,
                    activity.getString(R.string.acv)
                )
                component.get(LiveRoomCallbacks::class.java)?.onEnd()
            }

            2 -> {
                // Mirror of case 1, with the manager flag cleared and a different toast.
                RoomHelper.getSessionState().setIsManager(false)
                (component as ComponentManager).get(RoomCallbacks::class.java)?.onManagerChanged()
                ToastUtils.showToast(
                    0,
                    activity.getString(R.string.a85)
                )
                component.get(LiveRoomCallbacks::class.java)?.onEnd()
            }
        }
    }

    override fun onPermissionChanged(
        permission: Int,
        enabled: Boolean,
        roomId: Long
    ) {
        // Do nothing
    }

    override fun onRoomBroadcast(
        numUsers: Int,
        maxUsers: Int,
        broadcastType: Int,
        roomCode: Long,
        seqId: Long,
        minClientVer: String?
    ) {
        LogFacade.debug(
            TAG,
            "onChatRoomUserCountNotify, userCount:$numUsers, totalCount:$maxUsers, minClientVersion:$minClientVer"
        )

        // Here roomCode is what gets compared with the current room id. After that check, only a
        // LiveCommonApi that is a BaseLiveCommonComponent receives minClientVer; any other
        // implementation, or none, is skipped.
        if (roomCode != RoomDataManager.getInstance().roomId) {
            LogFacade.error(
                TAG,
                "Invalid onChatRoomUserCountNotify, invalid roomId:$roomCode, current roomId:${RoomDataManager.getInstance().roomId}"
            )
            return
        }

        (component as ComponentManager).get(LiveCommonApi::class.java)
            ?.takeIf { it is BaseLiveCommonComponent }
            ?.let { it as BaseLiveCommonComponent }
            ?.handleMinClientVersionNotify(minClientVer)
    }

    override fun onSendToUser(notify: PCS_SendToUserNotify?) {
        if (notify == null) return
        val barrageView = (component as ComponentManager).get(ChatPanelView::class.java) ?: return
        // Every message gets a nickname from reserve["name"], or an empty string if it is absent.
        // Ops other than 20000 and 20001 still add a message with only that nickname set.
        val msg = LiveVideoMsg().apply {
            nickname = notify.reserve["name"] as String? ?: ""
            when (notify.op) {
                20000 -> {
                    headerUrl = notify.reserve["avatar"] as String? ?: ""
                    // Only the exact String "1" counts; a missing, non-String or different value
                    // takes the type -111 branch. Example: op 20000 with is_hi "1" yields a type 1
                    // message whose reply fields name the current user and whose text is formatted
                    // with that name.
                    val isHi = (notify.reserve["is_hi"] as? String) == "1"
                    if (isHi) {
                        type = 1
                        replyUid = UserInfoHelper.SafeUserInfo.getUidOrZero()
                        replyNickname = UserInfoHelper.SafeUserInfo.getUserDisplayNameSafe()
                        this.msg = NewResourceUtils.getFormattedString(
                            R.string.mu,
                            replyNickname
                        )
                    } else {
                        type = -111
                        uid = notify.fromUid
                    }
                }

                20001 -> {
                    type = -112
                    uid = notify.fromUid
                    // Follow status is read from FollowCache at the moment the message is built.
                    isFollowing = FollowCache.getInstance().isFollowing(notify.fromUid)
                }
            }
        }
        barrageView.addMessage(msg)
    }

    override fun onContributionList(notification: PSC_MRGuestContriListEntryNfy?) {
        // Contribution entries are handled only in the user's own room.
        if (!RoomHelper.getSessionState().isMyRoom()) {
            return
        }

        val guestView = (component as ComponentManager).get(MultiRoomGuestView::class.java) ?: return
        guestView.onGuestContributionEntry(notification)
    }

    override fun onGiftRoomBroadcast(res: PCS_GiftRoomBroadcast?) {
        // Any Exception from the lookups or the callback is caught and ignored, so it does not
        // propagate to whatever delivered the broadcast.
        try {
            // The mic frame callback fires only when res is non-null, its data holds the
            // mic-frame-change key, the room is multi-live and the session is valid.
            if (res != null && res.data
                    .containsKey(PCS_GiftRoomBroadcast.UserExtraInfoChange_MultiLiveMicFrameChange)
                && RoomHelper.getSessionState().isMultiLive()
                && RoomHelper.getSessionState().isValid()
            ) {
                (component as ComponentManager).get(VoiceChatCallback::class.java)?.onMicFrameChanged()
            }
        } catch (e: Exception) {
            // ignore
        }
    }

    override fun onUserJoin(targetId: Int, forbidTextChat: Int, roomId: Long) {
        // Events for a room other than the current one are logged and ignored.
        if (roomId != RoomDataManager.getInstance().roomId) {
            LogFacade.error(
                TAG,
                "Invalid onNotifyForbidTextChat, invalid roomId:$roomId, current roomId:${RoomDataManager.getInstance().roomId}"
            )
            return
        }
        AppLog.info(TAG, "onNotifyForbidTextChat, forbidUid:$targetId")
        // Acts only when the target is the current user. forbidTextChat 1 forbids text and any
        // other value lifts the ban; the toast shows only when forbidding. The session state and
        // the chat panel both receive the same flag.
        if (RoomHelper.getSessionState().selfUid() == targetId) {
            val enable = forbidTextChat == 1
            if (enable) {
                BarcodeUtils.showResourceToast(R.string.ag3, 0, 3)
            }
            RoomHelper.getSessionState().setTextForbid(enable)
            (component as ComponentManager).get(ChatPanelView::class.java)?.setTextForbid(enable)
        }
    }

    override fun onSeatUpdate(seqId: Int, resCode: Int, interval: Int) {
        // Only logs the sequence id, result code and interval; nothing else reacts to this event.
        PacketErrorLogger.appendAndLog(
            StringBuilder()
                .append("onChatRoomBrocastRes: seqId ")
                .append(seqId)
                .append(", resCode ")
                .append(resCode)
                .append(", interval:"),
            interval,
            TAG
        )
    }

    override fun onGiftNotified(notification: GiveGiftNotificationV3?) {
        if (notification == null) return
        // A null notification is dropped silently and one for another room is dropped with an
        // error log, both before the gift listener is called.
        if (notification.roomId != RoomDataManager.getInstance().roomId) {
            LogFacade.error(
                TAG,
                "Invalid onRecvGiftNotify, invalid roomId:${notification.roomId}, current roomId:${RoomDataManager.getInstance().roomId}"
            )
            return
        }

        (component as ComponentManager).get(GiftNotificationListener::class.java)
            ?.onGiftNotification(notification)
    }

    override fun onGiftUpdate(toastInfo: UserToastInfo?) {
        // A fresh helper is created for each update and is called on the UI thread via
        // ThreadUtils, whichever thread delivered the event.
        ThreadUtils.runOnUiThread {
            WebTextureViewHelper().onGiftUpdate(toastInfo)
        }
    }

    override fun onVItemSent(notification: SendVItemNotification?) {
        // Unlike onGiftNotified, a null or other-room notification is dropped here without
        // logging.
        if (notification == null || notification.roomId != RoomDataManager.getInstance().roomId) {
            return
        }

        (component as ComponentManager).get(GiftNotificationListener::class.java)
            ?.onVItemNotification(notification)
    }

    override fun onLuckyGiftReward(roomId: Long, notify: PSC_LuckyGiftRewardNotify?) {
        // roomId is used only in this log line; no room filter is applied.
        LogFacade.info(TAG, "onLuckyGiftRewardNotify $roomId $notify")
        // After the null check the reward goes out two ways, each skipped on its own if its
        // component is absent: as a style 1 ComboEntity to ChatRoomListener, and as a type -110
        // chat panel message.
        if (notify == null) {
            return
        }

        (component as ComponentManager).get(ChatRoomListener::class.java)?.let { roomListener ->
            roomListener.onRoomInfo(ComboEntity().apply {
                avatar = notify.headImg
                nickName = notify.userName
                imgUrl = notify.giftIcon
                giftName = notify.giftName
                // In the entity, rewardType goes into extraCode and rewardNum into extraFlag.
                extraCode = notify.rewardType
                extraFlag = notify.rewardNum
                style = 1
            })
        }

        component.get(ChatPanelView::class.java)?.let { chatPanel ->
            chatPanel.addMessage(LiveVideoMsg().apply {
                type = -110
                nickname = notify.userName
                giftIcon = notify.giftIcon
                giftName = notify.giftName
                rewardType = notify.rewardType
                rewardName = notify.rewardName
                rewardIcon = notify.rewardIcon
                rewardNum = notify.rewardNum
            })
        }
    }

    override fun onCreate(lifecycle: LifecycleProvider) {
        super.onCreate(lifecycle)
    }

    override fun onDestroy(lifecycle: LifecycleProvider) {
        // Removing the forwarder pairs with the registration in init; after this, LiveVideoLet no
        // longer holds it.
        super.onDestroy(lifecycle)
        LiveVideoLet.removeLiveVideoCallback(listener)
    }
}
