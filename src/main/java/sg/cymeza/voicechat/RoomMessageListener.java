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

/** NotificationListener with every callback a no-op, so users override only what they need. */
public interface RoomMessageListener extends NotificationListener {
    @Override
    default void onRoomBroadcast(int uid, int ext1Int, int ext2Int, long ext3Long, long msgId, String text) {
    }

    @Override
    default void onLuckyGiftReward(long param0, PSC_LuckyGiftRewardNotify notification) {
    }

    @Override
    default void onGiftUpdate(UserToastInfo toastInfo) {
    }

    @Override
    default void onGiftRoomBroadcast(PCS_GiftRoomBroadcast broadcast) {
    }

    @Override
    default void onSeatUpdate(int roomId, int micCount, int recommendedSeatIndex) {
    }

    @Override
    default void onUserJoin(int uid, int role, long timestamp) {
    }

    @Override
    default void onSendToUser(PCS_SendToUserNotify notification) {
    }

    @Override
    default void onContributionList(PSC_MRGuestContriListEntryNfy notification) {
    }

    @Override
    default void onVItemSent(SendVItemNotification notification) {
    }

    @Override
    default void onBatchUpdate(int roomId, LiveVideoMsg[] messages) {
    }

    @Override
    default void onExtraData(long uid, Map map) {
    }

    @Override
    default void onMuteChanged(int uid, boolean isMuted, long timestamp) {
    }

    @Override
    default void onMessage(int ext1Int, long ext2Long, String ext3Str, String ext4Str, String extraNull) {
    }

    @Override
    default void onGiftNotified(GiveGiftNotificationV3 notification) {
    }

    @Override
    default void onVItemChanged(UserVItemChangeNotification notification) {
    }

    @Override
    default void onRoomState(long ext1Long, long ownerUid, int roomId, int timestamp, Map ext5Map, Map ext6Map, Map ext7Map, int micCount, int seatCount, int micOnCount, boolean isMicOn) {
    }

    @Override
    default void onPermissionChanged(int uid, boolean hasPermission, long timestamp) {
    }

    @Override
    default void onThemeChanged(long uid, PSC_RoomThemeResourceChangeNty notification) {
    }
}
