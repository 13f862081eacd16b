/*
 * Room component that turns gift and virtual-item sends into notification objects and hands them
 * to UI-thread tasks, while resetting gift state as rooms open, close and change mode. Locally
 * sent gifts enter through onGiftPanelUpdate and onUserVItemUpdate, which stamp the sender, combo
 * flags and running combo totals. They then pass through the same room-id check in
 * onGiftNotification or onVItemNotification that incoming notifications use. The component
 * registers itself as the GiftNotificationListener in attachParams and removes itself in
 * detachParams. Its roomMode field is reset in onClose and compared on mode-change events, so the
 * gift panel reloads only on a real change.
 */
package sg.dalvadex.live.component;

import android.text.TextUtils;
import android.util.SparseArray;

import java.util.Map;
import java.util.concurrent.locks.ReentrantReadWriteLock;

import sg.cymeza.voicechat.AudienceComponent;
import sg.cymeza.voicechat.BannerComponent;
import sg.cymeza.voicechat.Marker11;
import sg.cymeza.voicechat.ChatPanelView;
import sg.cymeza.voicechat.ComboStateManager;
import sg.cymeza.voicechat.ComponentHelp;
import sg.cymeza.voicechat.ServiceRegistry;
import sg.cymeza.voicechat.ComponentHost;
import sg.cymeza.voicechat.ComponentDispatchRunnable;
import sg.cymeza.voicechat.GiftDataCenter;
import sg.cymeza.voicechat.GiftNotificationListener;
import sg.cymeza.voicechat.GiftNotifyTask;
import sg.cymeza.voicechat.GiftPanelView2;
import sg.cymeza.voicechat.GiftUtils;
import sg.cymeza.voicechat.LifecycleProvider;
import sg.cymeza.voicechat.LogFacade;
import sg.cymeza.voicechat.LogUtil;
import sg.cymeza.voicechat.LoginStateManager;
import sg.cymeza.voicechat.LogHelper4;
import sg.cymeza.voicechat.MiscUtils;
import sg.cymeza.voicechat.MultiTaskRunnable;
import sg.cymeza.voicechat.DelayedAction;
import sg.cymeza.voicechat.FunctionBtnManager;
import sg.cymeza.voicechat.ResourceUtils;
import sg.cymeza.voicechat.RoomDataManager;
import sg.cymeza.voicechat.RoomGiftSender;
import sg.cymeza.voicechat.RoomReportBuilder;
import sg.cymeza.voicechat.SettingsStore;
import sg.cymeza.voicechat.StatReporterKt;
import sg.cymeza.voicechat.StringAppendUtils;
import sg.cymeza.voicechat.ThreadUtils;
import sg.cymeza.voicechat.UserInfoHelper;
import sg.cymeza.voicechat.R;
import sg.cymeza.voicechat.core.component.AbstractComponent;
import sg.cymeza.voicechat.YYLog;
import sg.dalvadex.live.component.bus.ComponentBusEvent;
import sg.dalvadex.live.gift.VGiftInfoBean;
import sg.dalvadex.live.gift.newpanel.GiftPanelReloadSource;
import sg.dalvadex.live.protocol.payment.GiveGiftNotificationV3;
import sg.dalvadex.live.protocol.payment.SendVItemNotification;
import sg.dalvadex.live.protocol.payment.UserVitemInfo;
import sg.dalvadex.live.room.RoomHelper;
import sg.cymeza.voicechat.sdk.stat.GNStatReportWrapper;
import android.view.View;

public class GiftManager extends AbstractComponent implements GiftNotificationListener {
    private static final String TAG = "GiftManager";
    /**
     * Last room mode seen. onClose sets it from the session, and a mode-change event replaces it
     * only when the new value is positive and different: 2 then 3 updates it, while 3 again does
     * nothing.
     */
    public int roomMode;

    public GiftManager(ComponentHelp componentHelp) {
        super(componentHelp);
    }

    @Override
    public final void initViews() {
    }

    @Override
    public final void setUpListeners() {
    }

    @Override
    public final void onCreate(LifecycleProvider lifecycleProvider) {
        super.onCreate(lifecycleProvider);
        // Cancelling first keeps a repeated onCreate from queuing initTask twice. It runs once,
        // 5000 ms later, and onDestroy cancels it if the component goes away sooner.
        ThreadUtils.cancel(this.initTask);
        ThreadUtils.postDelayed(this.initTask, 5000L);
    }

    @Override
    public final void onDestroy(LifecycleProvider lifecycleProvider) {
        super.onDestroy(lifecycleProvider);
        // The repository lives on the GiftDataCenter singleton, so clearing it here affects every
        // user of that instance, not just this component.
        GiftDataCenter.getInstance().giftRepository.clear();
        // Drop the cached gift info under the write lock
        ReentrantReadWriteLock.WriteLock writeLock = GiftUtils.giftWriteLock;
        writeLock.lock();
        // Holding the write lock keeps readers of giftCache out while it is emptied. Any exception
        // from clear is swallowed, and the finally block always releases the lock.
        try {
            GiftUtils.giftCache.clear();
        } catch (Exception e) {} finally {
            writeLock.unlock();
        }
        // Stops a pending initTask so it cannot run after teardown.
        ThreadUtils.cancel(this.initTask);
    }

    @Override
    public final Marker11[] getEvents() {
        // onEvent casts each event to ComponentBusEvent and branches on these four; the live-end
        // event is subscribed, but its branch does nothing.
        return new ComponentBusEvent[]{
                ComponentBusEvent.EVENT_ON_ROOM_INIT_COMPONENT,
                ComponentBusEvent.EVENT_ON_LIVE_END_VIEW_SHOW,
                ComponentBusEvent.EVENT_LIVE_ROOM_MODE_CHANGED,
                ComponentBusEvent.EVENT_ON_SWITCH_ROOM_PREPARING
        };
    }

    @Override
    public final void onEvent(Marker11 busEvent, SparseArray sparseArray) {
        Object obj;
        ComponentBusEvent componentBusEvent = (ComponentBusEvent) busEvent;
        // A room-init event runs the same reset as onClose.
        if (componentBusEvent == ComponentBusEvent.EVENT_ON_ROOM_INIT_COMPONENT) {
            onClose();
        } else if (componentBusEvent == ComponentBusEvent.EVENT_ON_LIVE_END_VIEW_SHOW) {
        } else {
            if (componentBusEvent == ComponentBusEvent.EVENT_LIVE_ROOM_MODE_CHANGED) {
                // The new mode is read from key 1 of the event data and must be an Integer. A null
                // array, a missing key or any other type is ignored.
                if (sparseArray != null && (obj = sparseArray.get(1)) != null && (obj instanceof Integer)) {
                    int newRoomMode = (Integer) obj;
                    if (newRoomMode > 0 && this.roomMode != newRoomMode) {
                        // roomMode is stored even when the session is invalid, so a later event
                        // with the same mode will not reload the panel.
                        this.roomMode = newRoomMode;
                        if (RoomHelper.getSessionState().isValid()) {
                            LogFacade.error(TAG, "onRoomModeChanged loadGifts");
                            // The panel is refreshed first and then reloaded with GIFT_MANAGER as
                            // the source. Each step is skipped if no GiftPanelView2 is registered
                            // with the host.
                            GiftPanelView2 giftPanelViewComponentHost = ((ComponentHost) this.view).getComponent().get(GiftPanelView2.class);
                            if (giftPanelViewComponentHost != null) {
                                giftPanelViewComponentHost.refresh();
                            }

                            GiftPanelView2 giftPanelViewComponentHost2 = ((ComponentHost) this.view).getComponent().get(GiftPanelView2.class);
                            if (giftPanelViewComponentHost2 != null) {
                                giftPanelViewComponentHost2.reload(GiftPanelReloadSource.GIFT_MANAGER);
                            }
                        }
                    }
                }
            } else if (componentBusEvent == ComponentBusEvent.EVENT_ON_SWITCH_ROOM_PREPARING) {
                // Clears RoomGiftSender's static busy flag when a room switch begins, so the flag
                // does not carry over into the next room.
                RoomGiftSender.sendingBusy = false;
            }
        }
    }


    @Override
    public final void onClose() {
        // Pending repository work is cancelled before the data is cleared. roomMode is then
        // re-read from the session, so the next mode-change event is compared against the current
        // room.
        GiftDataCenter.getInstance().giftRepository.cancelPending();
        GiftDataCenter.getInstance().giftRepository.clear();
        this.roomMode = RoomHelper.getSessionState().getRoomMode();
        // In a room the user does not own, the banner's operation view is hidden, provided the
        // BannerComponent view model exists.
        if (!RoomHelper.getSessionState().isMyRoom()) {
            BannerComponent bannerComponentViewModel = FunctionBtnManager.getViewModel(BannerComponent.class);
            if (bannerComponentViewModel != null) {
                bannerComponentViewModel.bannerView.binding.operationView.setVisibility(View.GONE);
            }
        }
        // Re-arms refreshTask for 1000 ms later. Cancelling first means repeated closes or room
        // inits leave only one pending run.
        ThreadUtils.cancel(this.refreshTask);
        ThreadUtils.postDelayed(this.refreshTask, 1000L);
    }

    /**
     * Delayed task that onClose cancels and re-posts on each call.
     */
    public final DelayedAction refreshTask = new DelayedAction(0);

    /**
     * Posted 5000 ms after onCreate and cancelled in onDestroy.
     */
    public final MultiTaskRunnable initTask = new MultiTaskRunnable(this, 2);

    @Override
    public final void attachParams(ServiceRegistry componentHolder) {
        // Exposes this component to others through the registry under the listener interface.
        // detachParams removes the entry by the same key.
        componentHolder.register(GiftNotificationListener.class, this);
    }

    @Override
    public final void detachParams(ServiceRegistry componentHolder) {
        componentHolder.remove(GiftNotificationListener.class);
    }

    @Override
    public final void onVItemNotification(SendVItemNotification sendVItemNotification) {
        // Notifications for any room other than the current session's are logged and dropped,
        // including those built by onUserVItemUpdate with a roomId that no longer matches.
        if (sendVItemNotification.roomId != RoomHelper.getSessionState().roomId()) {
            YYLog.info("vitem", "onRecvVItemNotification error. room id = " + RoomHelper.getSessionState().roomId()
                    + ", roomId in notify = " + sendVItemNotification.roomId);
            return;
        }
        YYLog.info("vitem", "onRecvVItemNotification " + sendVItemNotification);
        // Display is posted to the UI thread through ComponentDispatchRunnable, tagged 4, carrying
        // this component and the notification.
        ThreadUtils.runOnUiThread(new ComponentDispatchRunnable(4, this, sendVItemNotification));
    }

    @Override
    public final void onUserVItemUpdate(UserVitemInfo userVItemInfo, long roomId, int comboTime, int vitemCount, int toUid, String toNickName, String flyComboFlag, Map<String, String> map) {
        SendVItemNotification sendVItemNotification = new SendVItemNotification();
        sendVItemNotification.showType = userVItemInfo.showType;
        sendVItemNotification.vitemId = userVItemInfo.itemId;
        sendVItemNotification.roomId = roomId;
        sendVItemNotification.fromUid = UserInfoHelper.safeUserInfo.getUidOrZero();
        sendVItemNotification.vitemName = userVItemInfo.itemInfo.name;
        sendVItemNotification.fromHeadIcon = UserInfoHelper.safeUserInfo.getUserDisplayNameSafe();
        // An empty or null combo flag is replaced by the current time in milliseconds, so each
        // such send starts its own combo group.
        if (TextUtils.isEmpty(flyComboFlag)) {
            flyComboFlag = "" + System.currentTimeMillis();
        }
        ComboStateManager comboStateManager = (ComboStateManager) ((ComponentHost) this.view).getComponent().get((Class) ComboStateManager.class);
        int totalComboCount;
        // The count is added to the combo manager before the total is read, so the total includes
        // this send. With no manager, the total is just vitemCount: 3 items report "3".
        if (comboStateManager != null) {
            comboStateManager.addComboCount(vitemCount, flyComboFlag);
            totalComboCount = comboStateManager.getComboTotal(flyComboFlag);
        } else {
            totalComboCount = vitemCount;
        }
        sendVItemNotification.others.put("totalComboGiftNum", String.valueOf(totalComboCount));
        sendVItemNotification.fromNickName = RoomDataManager.getInstance().nickName;
        sendVItemNotification.toUid = toUid;
        sendVItemNotification.toNickName = toNickName;
        sendVItemNotification.vitemImgUrl = userVItemInfo.itemInfo.imgUrl;
        sendVItemNotification.vitemCount = vitemCount;
        sendVItemNotification.comboTime = comboTime;
        sendVItemNotification.others.put("price", "" + userVItemInfo.price);
        sendVItemNotification.others.put("cb", flyComboFlag);
        // tid and giftTrayUrl are copied only when extra data is given, and they may be null if
        // the map lacks those keys.
        if (map != null) {
            sendVItemNotification.others.put("tid", map.get("tid"));
            sendVItemNotification.others.put("giftTrayUrl", map.get("giftTrayUrl"));
        }
        // Routed through onVItemNotification, so the room-id check and UI dispatch match those for
        // incoming notifications.
        onVItemNotification(sendVItemNotification);
    }

    @Override
    public final void onGiftPanelUpdate(int giftId, int count, int continueCount, int toUid, String toNickName, String comboFlag, String flyComboFlag, Map map) {
        VGiftInfoBean giftInfo = GiftUtils.getGiftInfo(giftId);
        // An unknown gift id ends the method silently, with no chat report and no notification.
        if (giftInfo == null) {
            return;
        }
        StringBuilder sb = MiscUtils.buildString("onSendGiftSucceed giftId=", giftId, ";count=", count, "; continueCount=");
        StringAppendUtils.appendAll(sb, continueCount, "; comboFlag=", comboFlag, "; flyComboFlag=");
        LogUtil.appendAndLog(sb, flyComboFlag, TAG);
        int vGiftTypeId = giftInfo.vGiftTypeId;
        // Builds a chat-panel report of the send, using the gift type id as text, the count, and
        // the receiver's name and uid. The report is dropped if no ChatPanelView is registered.
        RoomReportBuilder roomReportBuilder = new RoomReportBuilder();
        roomReportBuilder.text = String.valueOf(vGiftTypeId);
        roomReportBuilder.mode = 6;
        roomReportBuilder.showing = false;
        roomReportBuilder.muted = true;
        roomReportBuilder.enabled = false;
        roomReportBuilder.count = count;
        roomReportBuilder.type = 0;
        roomReportBuilder.category = null;
        roomReportBuilder.detail = toNickName;
        roomReportBuilder.flags = toUid;
        ChatPanelView chatPanelViewComponentHolder = ((ServiceRegistry) this.component).get(ChatPanelView.class);
        if (chatPanelViewComponentHolder != null) {
            chatPanelViewComponentHolder.addReport(roomReportBuilder);
        }

        // An empty comboFlag falls back to the current time, as in onUserVItemUpdate. flyComboFlag
        // is passed through unchanged as "fcb".
        if (TextUtils.isEmpty(comboFlag)) {
            comboFlag = "" + System.currentTimeMillis();
        }
        GiveGiftNotificationV3 giveGiftNotificationV3 = new GiveGiftNotificationV3();
        giveGiftNotificationV3.vGiftTypeId = giftInfo.vGiftTypeId;
        giveGiftNotificationV3.vGiftCount = count;
        // roomId comes from the current session, so onGiftNotification's room check passes unless
        // the session changes in between.
        giveGiftNotificationV3.roomId = RoomHelper.getSessionState().roomId();
        giveGiftNotificationV3.imgUrl = giftInfo.imgUrl;
        giveGiftNotificationV3.showType = giftInfo.showType;
        giveGiftNotificationV3.ticketNum = -1;
        giveGiftNotificationV3.fromUid = UserInfoHelper.safeUserInfo.getUidOrZero();
        ComboStateManager comboStateManager = (ComboStateManager) ((ComponentHost) this.view).getComponent().get((Class) ComboStateManager.class);
        // vGiftCount was already set from this send's count, and only afterwards is count replaced
        // by the manager's total. So vGiftCount stays per send while totalComboGiftNum carries the
        // group total. Without a manager both hold the same value, such as 5 and "5".
        if (comboStateManager != null) {
            comboStateManager.addComboCount(count, comboFlag);
            count = comboStateManager.getComboTotal(comboFlag);
        }
        giveGiftNotificationV3.others.put("totalComboGiftNum", String.valueOf(count));
        giveGiftNotificationV3.toUid = toUid;
        giveGiftNotificationV3.vGiftName = giftInfo.vGiftName;
        giveGiftNotificationV3.others.put("cb", comboFlag);
        giveGiftNotificationV3.others.put("fcb", flyComboFlag);
        // gtype and to_uid_status are copied only when present. tid and giftTrayUrl are always put
        // whenever a map is given.
        if (map != null) {
            giveGiftNotificationV3.others.put("tid", (String) map.get("tid"));
            giveGiftNotificationV3.others.put("giftTrayUrl", (String) map.get("giftTrayUrl"));
            if (map.containsKey("gtype")) {
                giveGiftNotificationV3.others.put("gtype", (String) map.get("gtype"));
            }
            if (map.containsKey("to_uid_status")) {
                giveGiftNotificationV3.others.put("to_uid_status", (String) map.get("to_uid_status"));
            }
        }
        // Visitors get a fixed resource string as nickName; everyone else gets the value from
        // getTokenOrEmpty.
        giveGiftNotificationV3.nickName = LoginStateManager.getInstance().isVisitor() ? ResourceUtils.getString(R.string.akl) : UserInfoHelper.safeUserInfo.getTokenOrEmpty();
        giveGiftNotificationV3.headIconUrl = UserInfoHelper.safeUserInfo.getSecondaryTokenOrEmpty();
        // toNickName is attached only in multi-live rooms.
        if (RoomHelper.getSessionState().isMultiLive()) {
            giveGiftNotificationV3.others.put("toNickName", toNickName);
        }
        giveGiftNotificationV3.continueCount = continueCount;
        onGiftNotification(giveGiftNotificationV3);
    }

    @Override
    public final void onGiftNotification(GiveGiftNotificationV3 giveGiftNotificationV3) {
        // Gifts for another room are logged and dropped before any stat or UI work.
        if (giveGiftNotificationV3.roomId != RoomHelper.getSessionState().roomId()) {
            LogFacade.warn(TAG, "It's not a gift towards this room, skip notification:" + giveGiftNotificationV3);
            return;
        }
        // Gifts in the user's own room, or sent by the user, are logged in full; all others are
        // logged only as a short summary of id, count and uids.
        if (RoomHelper.getSessionState().isMyRoom() || giveGiftNotificationV3.fromUid == RoomHelper.getSessionState().selfUid()) {
            YYLog.info("gift_tag", "onRecvGiftNotify " + giveGiftNotificationV3);
        } else {
            LogHelper4.logIntWithTag(new StringBuilder("onRecvGiftNotify giftId:").append(giveGiftNotificationV3.vGiftTypeId)
                    .append(", vGiftCount").append(giveGiftNotificationV3.vGiftCount)
                    .append(", fromUid").append(giveGiftNotificationV3.fromUid)
                    .append(", toUid"), giveGiftNotificationV3.toUid, "gift_tag");
        }
        int uidOrZero = UserInfoHelper.safeUserInfo.getUidOrZero();
        int toUid = giveGiftNotificationV3.toUid;
        // A receive stat is reported only when the local user is the receiver. In the user's own
        // room, the gift is also passed to AudienceComponent.
        if (uidOrZero == toUid) {
            int fromUid = giveGiftNotificationV3.fromUid;
            String tid = giveGiftNotificationV3.getTid();
            int giftTypeId = giveGiftNotificationV3.vGiftTypeId;
            int giftCount = giveGiftNotificationV3.vGiftCount;
            StatReporterKt.reportStat(new GNStatReportWrapper().putData("type", "101").putData("action", "3")
                    .putData("gift_id", "" + giftTypeId).putData("tid", tid).putData("from_uid", "" + fromUid)
                    .putData("to_uid", "" + toUid).putData("gift_count", "" + giftCount), "050101047");
            if (RoomHelper.getSessionState().isMyRoom()) {
                AudienceComponent audienceComponentViewModel = ((ComponentHost) this.view).getComponent().get(AudienceComponent.class);
                if (audienceComponentViewModel != null) {
                    audienceComponentViewModel.onGiftReceived(giveGiftNotificationV3);
                }
            }
        }
        // isPortrait, the clear-mode setting and isMyRoom feed only the log line; isFromSelf is
        // also handed to GiftNotifyTask.
        boolean isPortrait = ((ComponentHost) view).isPortrait();
        boolean displayGiftEffectInClearMode2 = SettingsStore.INSTANCE.getDisplayGiftEffectInClearMode();
        boolean isMyRoom = RoomHelper.getSessionState().isMyRoom();
        boolean isFromSelf = giveGiftNotificationV3.fromUid == RoomHelper.getSessionState().selfUid();
        LogFacade.info(TAG, "onRecvGiftNotify(), isPCGameLive=" + RoomHelper.getSessionState().isPCGameLive() + ", isHorizontalScreen=" + (!isPortrait) + ", canClearModeDisplayGift=" + displayGiftEffectInClearMode2 + ", isMyLive=" + RoomHelper.getSessionState().isPCGameLive() + ", isMyRoom=" + isMyRoom);
        // Display runs on the UI thread through GiftNotifyTask.
        ThreadUtils.runOnUiThread(new GiftNotifyTask(this, giveGiftNotificationV3, isFromSelf));
    }

    @Override
    public final boolean isShowing() {
        // True only when a GiftPanelView2 is registered and reports its panel as showing; false
        // when none is registered.
        GiftPanelView2 giftPanelViewComponentHost = ((ComponentHost)this.view).getComponent().get(GiftPanelView2.class);
        return giftPanelViewComponentHost != null && giftPanelViewComponentHost.isPanelShowing();
    }
}
