/*
 * Turns one gift notification into a display entity and sends it to the room's animation or chat
 * component, then raises two stat counters. The run returns early if the host view is finished or
 * the notification is a broadcast copy without forceShow. showType 0 becomes a SpecialGiftEntity
 * or a ComboEntity, depending on the gift info, and showType 2 becomes a BlastEntity.
 */
package sg.cymeza.voicechat;

import android.text.TextUtils;

import java.util.Map;

import sg.cymeza.voicechat.core.component.AbstractComponent;
import sg.dalvadex.live.component.GiftManager;
import sg.dalvadex.live.gift.VGiftInfoBean;
import sg.dalvadex.live.protocol.payment.GiveGiftNotificationV3;
import sg.dalvadex.live.room.RoomHelper;
import sg.dalvadex.live.room.stat.AudienceLiveStatBase;
import sg.dalvadex.live.room.stat.OwnerStatTracker;

public final class GiftNotifyTask implements Runnable {
    public final GiftManager giftManager;
    public final GiveGiftNotificationV3 notification;
    public final boolean fromBroadcast;

    public GiftNotifyTask(GiftManager manager, GiveGiftNotificationV3 notification, boolean fromBroadcast) {
        this.giftManager = manager;
        this.notification = notification;
        this.fromBroadcast = fromBroadcast;
    }

    @Override
    public void run() {
        BaseEntity entity;
        AbstractComponent component = this.giftManager;
        GiveGiftNotificationV3 notification = this.notification;
        // A finished host drops the notification, and the counters stay unchanged.
        if (((ComponentHost) component.view).isFinished()) {
            return;
        }
        // Copies with localSeqId 0 are always shown, and so are direct notifications.
        if (notification.localSeqId != 0 && fromBroadcast) {
            // Broadcast copies are only shown when explicitly forced
            if (!"1".equals(notification.others.get("forceShow"))) {
                // The dropped broadcast's localSeqId is logged with the "GiftManager" tag.
                PacketErrorLogger.appendAndLog(new StringBuilder().append("onRecvGiftNotify return broadcast notification="), notification.localSeqId, "GiftManager");
                return;
            }
        }
        ComponentHost host = (ComponentHost) component.view;
        // Default cost is 10, used when no gift info is found.
        int cost = 10;
        // showType 0 and 2 build entities; any other value leaves entity null, so nothing is
        // displayed.
        switch (notification.showType) {
            case 0:
                // Special gifts get a full-screen record; other gifts become a combo banner.
                if (GiftUtils.isSpecialGift(GiftUtils.getGiftInfo(notification.vGiftTypeId))) {
                    String imgUrl = notification.imgUrl;
                    SpecialGiftEntity record = new SpecialGiftEntity();
                    record.giftTypeId = notification.vGiftTypeId;
                    record.fromUid = notification.fromUid;
                    record.fromNickName = notification.nickName;
                    record.fromHeader = notification.headIconUrl;
                    record.toUid = notification.toUid;
                    record.imgUrl = imgUrl;
                    record.giftCount = notification.vGiftCount;
                    String comboFlag = notification.others.get("cb");
                    record.fcb = notification.others.get("fcb");
                    int totalCount = notification.vGiftCount;
                    String totalText = notification.others.get("totalComboGiftNum");
                    if (!TextUtils.isEmpty(totalText)) {
                        // totalComboGiftNum overrides vGiftCount; the current count is passed as
                        // the fallback, presumably used when parsing fails.
                        totalCount = ParseUtils.parseInt(totalCount, totalText);
                    }
                    VGiftInfoBean giftInfo = GiftUtils.getGiftInfo(notification.vGiftTypeId);
                    if (giftInfo != null) {
                        record.showUrl = giftInfo.showUrl;
                    }
                    record.totalCount = totalCount;
                    // Special records always use show mode 3.
                    record.showMode = 3;
                    record.tid = notification.others.get("tid");
                    // The receiver's nickname is copied only in multi-live rooms.
                    if (RoomHelper.getSessionState().isMultiLive()) {
                        record.toNickName = notification.others.get("toNickName");
                    }
                    Map<String, String> others = notification.others;
                    if (others != null && others.containsKey("to_uid_status")) {
                        String toUidStatus = notification.others.get("to_uid_status");
                    }
                    entity = record;
                } else {
                    ComboEntity combo = new ComboEntity();
                    combo.id = notification.vGiftTypeId;
                    combo.fromUid = notification.fromUid;
                    combo.avatar = notification.headIconUrl;
                    combo.nickName = notification.nickName;
                    combo.toUid = notification.toUid;
                    combo.imgUrl = notification.imgUrl;
                    combo.batch = notification.vGiftCount;
                    combo.continueCount = notification.continueCount;
                    combo.extraText = notification.others.get("toNickName");
                    combo.comboFlag = notification.others.get("cb");
                    int totalCount = notification.vGiftCount;
                    String totalText = notification.others.get("totalComboGiftNum");
                    // With totalComboGiftNum "12" and vGiftCount 3, allCount uses the parsed 12;
                    // if it is empty, allCount is 3.
                    combo.allCount = !TextUtils.isEmpty(totalText) ? ParseUtils.parseInt(totalCount, totalText) : totalCount;
                    combo.style = 0;
                    VGiftInfoBean gi = GiftUtils.getGiftInfo(notification.vGiftTypeId);
                    if (gi != null) {
                        // Cost and name come from local gift info when it exists; otherwise the
                        // notification's name is used and cost stays 10.
                        cost = gi.vmCost;
                        combo.giftName = gi.vGiftName;
                        combo.dynamicImageUrl = gi.getDynamicImageUrl();
                    } else {
                        combo.giftName = notification.vGiftName;
                    }
                    combo.giftCost = cost;
                    entity = combo;
                }
                break;
            case 2:
                BlastEntity blast = new BlastEntity();
                blast.effectType = notification.vGiftTypeId;
                blast.fromNickName = notification.nickName;
                blast.fromUid = notification.fromUid;
                blast.fromHeader = notification.headIconUrl;
                blast.toUid = notification.toUid;
                blast.imgUrl = notification.imgUrl;
                blast.isSuperShow = false;
                blast.batchCount = notification.vGiftCount;
                blast.giftCount = notification.vGiftCount;
                blast.comboFlag = notification.others.get("cb");
                String fcb = notification.others.get("fcb");
                blast.text = notification.others.get("toNickName");
                VGiftInfoBean gi1 = GiftUtils.getGiftInfo(notification.vGiftTypeId);
                // giftValue starts at 10 and is replaced by vmCost when gift info exists.
                blast.giftValue = 10;
                if (gi1 != null) {
                    blast.giftName = gi1.vGiftName;
                    blast.giftValue = gi1.vmCost;
                    blast.dynamicImageUrl = gi1.getDynamicImageUrl();
                } else {
                    blast.giftName = notification.vGiftName;
                }
                entity = blast;
                break;
            default:
                entity = null;
                break;
        }
        // Special gifts go to GiftAnimComponent, and combo and blast entities to ChatRoomListener;
        // a missing component means the entity is skipped.
        if (entity instanceof SpecialGiftEntity) {
            GiftAnimComponent animComponent = ((ComponentHost) component.view).getComponent().get(GiftAnimComponent.class);
            if (animComponent != null) {
                animComponent.playGiftAnim((SpecialGiftEntity) entity);
            }
        } else if (entity instanceof ComboEntity) {
            ChatRoomListener showComponent = component.component.get(ChatRoomListener.class);
            if (showComponent != null) {
                showComponent.onRoomInfo((ComboEntity) entity);
            }
        } else if (entity instanceof BlastEntity) {
            ChatRoomListener showComponent = component.component.get(ChatRoomListener.class);
            if (showComponent != null) {
                // A count of 0 or less is raised to 1: vGiftCount 0 gives 1.
                showComponent.onInvite((BlastEntity) entity, Math.max(notification.vGiftCount, 1));
            }
        }

        // Both counters rise even when no entity was built or no component was found.
        OwnerStatTracker ownerStats = OwnerStatTracker.getInstance(OwnerStatTracker.handlerClass);
        ownerStats.count++;

        AudienceLiveStatBase audienceStats = AudienceLiveStatBase.getInstance(AudienceLiveStatBase.statClass);
        audienceStats.count++;
    }
}
