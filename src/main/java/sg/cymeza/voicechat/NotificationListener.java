/*
 * Callback contract for room push notifications. Each of its 18 methods handles one kind of
 * notification. Some receive decoded protocol objects and others receive values already unpacked
 * into primitives, strings and maps. There are no default methods, so an implementer must supply
 * all of them.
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

public interface NotificationListener {
    /**
     * Several int and long parameters sit side by side here and in onSeatUpdate, onUserJoin and
     * onRoomState. A caller that swaps two of the same type still compiles but delivers wrong
     * values.
     */
    void onRoomBroadcast(
            int uid,
            int ext1Int,
            int ext2Int,
            long ext3Long,
            long msgId,
            String text
    );

    void onLuckyGiftReward(
            long param0,
            PSC_LuckyGiftRewardNotify notification
    );

    void onGiftUpdate(
            UserToastInfo toastInfo
    );

    void onGiftRoomBroadcast(
            PCS_GiftRoomBroadcast broadcast
    );

    void onSeatUpdate(
            int roomId,
            int micCount,
            int recommendedSeatIndex
    );

    void onUserJoin(
            int uid,
            int role,
            long timestamp
    );

    void onSendToUser(
            PCS_SendToUserNotify notification
    );

    void onContributionList(
            PSC_MRGuestContriListEntryNfy notification
    );

    void onVItemSent(
            SendVItemNotification notification
    );

    void onBatchUpdate(
            int roomId,
            LiveVideoMsg[] messages
    );

    /**
     * Raw Map: the signature fixes no key or value types, so implementers must cast entries. The
     * same holds for the three maps of onRoomState.
     */
    void onExtraData(
            long uid,
            Map map
    );

    void onMuteChanged(
            int uid,
            boolean isMuted,
            long timestamp
    );

    void onMessage(
            int ext1Int,
            long ext2Long,
            String ext3Str,
            String ext4Str,
            String extraNull
    );

    void onGiftNotified(
            GiveGiftNotificationV3 notification
    );

    void onVItemChanged(
            UserVItemChangeNotification notification
    );


    /**
     * Takes eleven arguments, among them three raw maps and five int values, so keep call sites in
     * this exact order.
     */
    void onRoomState(
            long ext1Long,
            long ownerUid,
            int roomId,
            int timestamp,
            Map ext5Map,
            Map ext6Map,
            Map ext7Map,
            int micCount,
            int seatCount,
            int micOnCount,
            boolean isMicOn
    );


    void onPermissionChanged(
            int uid,
            boolean hasPermission,
            long timestamp
    );

    void onThemeChanged(
            long uid,
            PSC_RoomThemeResourceChangeNty notification
    );
}
