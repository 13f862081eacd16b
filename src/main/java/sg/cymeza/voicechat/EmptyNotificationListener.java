/*
 * Gives a base class for NotificationListener in which each callback written here ignores its
 * arguments and returns. A subclass overrides only the room, seat, gift, theme and user events it
 * needs. Because the class is abstract, it is used only through such subclasses.
 */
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

public abstract class EmptyNotificationListener implements NotificationListener {
    public EmptyNotificationListener() {
    }

    /**
     * The int argument is ignored, and both constructors do nothing.
     */
    public EmptyNotificationListener(int i) {
    }

    /**
     * Each callback below returns at once without reading its arguments, so null arrays, maps or
     * notification objects do no harm in this base.
     */
    @Override
    public void onBatchUpdate(int roomId, LiveVideoMsg[] messages) {
    }

    @Override
    public void onExtraData(long uid, Map map) {
    }

    @Override
    public void onMessage(int ext1Int, long ext2Long, String ext3Str, String ext4Str, String extraNull) {
    }

    @Override
    public void onMuteChanged(int uid, boolean isMuted, long timestamp) {
    }

    @Override
    public void onPermissionChanged(int uid, boolean hasPermission, long timestamp) {
    }

    @Override
    public void onRoomBroadcast(int uid, int ext1Int, int ext2Int, long ext3Long, long msgId, String text) {
    }

    @Override
    public void onSeatUpdate(int roomId, int micCount, int recommendedSeatIndex) {
    }

    @Override
    public void onThemeChanged(long uid, PSC_RoomThemeResourceChangeNty pSC_RoomThemeResourceChangeNty) {
    }

    @Override
    public void onUserJoin(int uid, int role, long timestamp) {
    }

    /**
     * An override must repeat all eleven parameters with these types in this order to replace the
     * no-op.
     */
    @Override
    public void onRoomState(long ext1Long, long ownerUid, int roomId, int timestamp, Map ext5Map, Map ext6Map, Map ext7Map, int micCount, int seatCount, int micOnCount, boolean isMicOn) {
    }

    /**
     * The payment and gift callbacks from here on receive whole protocol notification objects
     * rather than unpacked fields.
     */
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

    /**
     * As with the others, a subclass receives lucky gift rewards only by overriding this method.
     */
    @Override
    public void onLuckyGiftReward(long param0, PSC_LuckyGiftRewardNotify pSC_LuckyGiftRewardNotify) {
    }
}
