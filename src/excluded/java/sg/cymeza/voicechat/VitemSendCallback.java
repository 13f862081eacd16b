/*
 * Receives the server result of sending a virtual item. Failures show a toast chosen by result
 * code, notify the optional sender, and log and report stats. Successes notify the sender, update
 * the gift listener and chat panel when the send targeted the current room, and always report
 * success stats. Both paths end by emitting a send event with the stat reporter through
 * ChannelConfig2.
 */
package sg.cymeza.voicechat;

import java.util.Map;

import sg.cymeza.voicechat.core.component.AbstractComponent;
import sg.dalvadex.live.gift.parcel.LiveParcelSendComponent;
import sg.dalvadex.live.protocol.payment.ItemAttrInfo;
import sg.dalvadex.live.protocol.payment.UserVitemInfo;
import sg.dalvadex.live.room.RoomSessionHolder;

public final class VitemSendCallback implements DataCallback4 {
    /**
     * May be null; every use is guarded.
     */
    public final SuccessFailureCallback sender;

    /**
     * Compared with the current session's room id to decide whether the in-room updates run.
     */
    public final long targetRoomId;

    public final LiveParcelSendComponent component;

    public final UserVitemInfo vitemInfo;

    public final int count;

    public final int subType;

    public final int giftId;

    public final String sendToken;

    public final String tag;

    public final String extraInfo;

    public final int quantity;

    public final GiftStatReporter2 reporter;

    public VitemSendCallback(GiftSendCallback sender, long j, LiveParcelSendComponent liveParcelSendComponent, UserVitemInfo userVitemInfo, int i, int i2, int i3, String str, String str2, String str3, int i4, GiftStatReporter2 giftStatReporter2) {
        this.sender = sender;
        this.targetRoomId = j;
        this.component = liveParcelSendComponent;
        this.vitemInfo = userVitemInfo;
        this.count = i;
        this.subType = i2;
        this.giftId = i3;
        this.sendToken = str;
        this.tag = str2;
        this.extraInfo = str3;
        this.quantity = i4;
        this.reporter = giftStatReporter2;
    }

    /**
     * Shared failure path for error results and cancellation. It reads the item's id, price and
     * type, so vitemInfo and its itemInfo must be non-null.
     */
    public final void reportSendFailure(int i, Map<String, String> map) {
        UserVitemInfo vitemInfo = this.vitemInfo;
        int itemId = vitemInfo.itemId;
        int price = vitemInfo.price;
        short itemType = vitemInfo.itemInfo.itemType;
        VitemSendReporter.reportFail(itemId, this.subType, 2, this.giftId, this.extraInfo, price, itemType, this.quantity, i, "", -1, 0, map);
        ChannelConfig2.INSTANCE.emit(ChannelConfig2.SEND_FAIL, this.reporter);
    }

    @Override
    public final void onDataReceived(int i, Map<String, String> map) {
        SuccessFailureCallback sender = this.sender;
        UserVitemInfo vitemInfo = this.vitemInfo;
        // Only 0 and 200 count as success.
        if (i != 0 && i != 200) {
            // Code 1 gets a toast naming the item; 2 and 7 share one message, 6 has its own, 9 and
            // 10 share R.string.a48, and any other code, e.g. 5, falls back to R.string.ka.
            if (i != 1) {
                int resId;
                if (i != 2) {
                    if (i == 6) {
                        resId = R.string.a1p;
                    } else if (i != 7) {
                        resId = i != 9 && i != 10 ? R.string.ka : R.string.a48;
                    } else {
                        resId = R.string.al7;
                    }
                } else {
                    resId = R.string.al7;
                }
                ToastUtils.showToastByResId(resId, 0);
            } else {
                ToastUtils.showToast(0, ResStrings.format(R.string.ba, vitemInfo.itemInfo.name));
            }
            if (sender != null) {
                sender.onFailure(i);
            }
            ResCodeLogger.log("send vitem fail resCode:", i, "gift_tag");
            reportSendFailure(i, map);
            return;
        }
        if (sender != null) {
            sender.onSuccess();
        }
        long roomId = RoomSessionHolder.get().roomId();
        long targetRoomId = this.targetRoomId;
        AbstractComponent component = this.component;
        // The listener update and the chat report happen only for a send to the room this client
        // is in; sends to another room go straight to the stats.
        if (targetRoomId == roomId) {
            GiftNotificationListener giftNotificationListener = ((ComponentHost) component.view).getComponent().get(GiftNotificationListener.class);
            if (giftNotificationListener != null) {
                int subType = this.subType;
                int giftId = this.giftId;
                giftNotificationListener.onUserVItemUpdate(this.vitemInfo, this.targetRoomId, this.count, subType, giftId, this.sendToken, this.tag, map);
            }
            RoomReportBuilder report = new RoomReportBuilder();
            String imageUrl = "";
            String itemIdText;
            // Null item fields become empty strings in the report rather than failing.
            if (vitemInfo == null || (itemIdText = Integer.valueOf(vitemInfo.itemId).toString()) == null) {
                itemIdText = "";
            }
            report.text = itemIdText;
            report.mode = 137;
            report.showing = false;
            report.muted = true;
            report.count = this.subType;
            report.flags = this.giftId;
            ItemAttrInfo itemInfo;
            String name;
            if (vitemInfo == null || (itemInfo = vitemInfo.itemInfo) == null || (name = itemInfo.name) == null) {
                name = "";
            }
            report.remark = name;
            if (vitemInfo != null) {
                ItemAttrInfo attrInfo = vitemInfo.itemInfo;
                if (attrInfo != null) {
                    String imgUrl = attrInfo.imgUrl;
                    if (imgUrl != null) {
                        imageUrl = imgUrl;
                    }
                }
            }
            report.source = imageUrl;
            report.detail = this.sendToken;
            // The chat panel is looked up through component.component, whereas the gift listener
            // and gift panel come from component.view.
            ChatPanelView chatPanelView = ((ComponentManager) component.component).get(ChatPanelView.class);
            if (chatPanelView != null) {
                chatPanelView.addReport(report);
            }
        }
        // Unlike the report above, these reads assume vitemInfo and its itemInfo are non-null.
        int itemId = vitemInfo.itemId;
        int price = vitemInfo.price;
        short itemType = vitemInfo.itemInfo.itemType;
        GiftPanelView2 giftPanelView = ((ComponentHost) component.view).getComponent().get(GiftPanelView2.class);
        // Tab 0 is reported when no gift panel is found.
        int currentTab = giftPanelView != null ? giftPanelView.currentTab() : 0;
        int quantity = this.quantity;
        VitemSendReporter.reportSuccess(itemId, this.subType, this.count, this.giftId, this.extraInfo, price, itemType, quantity, "", currentTab, map, 0);
        ChannelConfig2.INSTANCE.emit(ChannelConfig2.SEND_SUCCESS, this.reporter);
    }

    @Override
    public final void onCancel() {
        // Cancellation is treated as failure code 13: it is logged and reported to the sender and
        // the stats, with no extra map and no toast.
        YYLog.info("gift_tag", "send vitem fail resCode:13");
        SuccessFailureCallback sender = this.sender;
        if (sender != null) {
            sender.onFailure(13);
        }
        reportSendFailure(13, null);
    }
}
