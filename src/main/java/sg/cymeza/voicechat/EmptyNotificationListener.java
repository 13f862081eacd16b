package sg.cymeza.voicechat;

import java.util.Map;

import sg.dalvadex.live.gift.param.protol.PSC_LuckyGiftRewardNotify;
import sg.dalvadex.live.protocol.multi.PSC_MRGuestContriListEntryNfy;
import sg.dalvadex.live.protocol.payment.GiveGiftNotificationV3;
import sg.dalvadex.live.protocol.payment.SendVItemNotification;
import sg.dalvadex.live.protocol.payment.UserVItemChangeNotification;
import sg.dalvadex.live.protocol.theme.PSC_RoomThemeResourceChangeNty;
import sg.dalvadex.live.room.proto.PCS_SendToUserNotify;
import sg.dalvadex.live.user.protocol.PCS_GiftRoomBroadcast;

/**
 * Implements every NotificationListener callback as a no-op, so subclasses override only the
 * events they handle. Because the class is abstract, it must be subclassed before use.
 */
public abstract class EmptyNotificationListener implements NotificationListener {
    public EmptyNotificationListener() {
    }

    /**
     * The int argument is ignored, so this behaves the same as the no-argument constructor.
     */
    public EmptyNotificationListener(int i) {
    }

    /**
     * Arrays, maps and notification objects passed to these defaults are never read or kept.
     */
    @Override
    public void onBatchUpdate(int i, LiveVideoMsg[] liveVideoMsgArr) {
    }

    @Override
    public void onExtraData(long j, Map map) {
    }

    @Override
    public void onMessage(int i, long j, String str, String str2, String str3) {
    }

    @Override
    public void onMuteChanged(int i, boolean z, long j) {
    }

    @Override
    public void onPermissionChanged(int i, boolean z, long j) {
    }

    @Override
    public void onRoomBroadcast(int i, int i2, int i3, long j, long j2, String str) {
    }

    @Override
    public void onSeatUpdate(int i, int i2, int i3) {
    }

    @Override
    public void onThemeChanged(long j, PSC_RoomThemeResourceChangeNty pSC_RoomThemeResourceChangeNty) {
    }

    @Override
    public void onUserJoin(int i, int i2, long j) {
    }

    @Override
    public void onRoomState(long j, long j2, int i, int i2, Map map, Map map2, Map map3, int i3, int i4, int i5, boolean z) {
    }

    @Override
    public void onVItemSent(SendVItemNotification sendVItemNotification) {
    }

    @Override
    public void onVItemChanged(UserVItemChangeNotification userVItemChangeNotification) {
    }

    @Override
    public void onGiftRoomBroadcast(PCS_GiftRoomBroadcast pCS_GiftRoomBroadcast) {
    }

    @Override
    public void onGiftUpdate(UserToastInfo userToastInfo) {
    }

    @Override
    public void onGiftNotified(GiveGiftNotificationV3 giveGiftNotificationV3) {
    }

    @Override
    public void onContributionList(PSC_MRGuestContriListEntryNfy pSC_MRGuestContriListEntryNfy) {
    }

    @Override
    public void onSendToUser(PCS_SendToUserNotify pCS_SendToUserNotify) {
    }

    @Override
    public void onLuckyGiftReward(long j, PSC_LuckyGiftRewardNotify pSC_LuckyGiftRewardNotify) {
    }
}
