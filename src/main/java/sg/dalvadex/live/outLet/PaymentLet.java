/*
 * Builds payment protocol requests and sends them through the shared SessionManager2 instance,
 * each paired with its own callback wrapper, for four operations: sending a virtual item, sending
 * a gift to one or more recipients, querying the user's backpack, and querying the notify backpack
 * list. Every method is static and keeps no state between calls. Each one fills a fresh request
 * object, starting from appId 126 where it sets one, and reads the sender's identity from
 * UserInfoHelper. It then hands the request off and logs it afterwards, so the log line is written
 * whether or not a reply ever arrives.
 */
package sg.dalvadex.live.outLet;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.TreeMap;

import sg.cymeza.voicechat.AppInfo2;
import sg.cymeza.voicechat.BackpackListener;
import sg.cymeza.voicechat.FirebaseReporter;
import sg.cymeza.voicechat.GiftVitemSendCallback;
import sg.cymeza.voicechat.LogHelper4;
import sg.cymeza.voicechat.MpvSendGiftCallback;
import sg.cymeza.voicechat.SendGiftRequestInfo;
import sg.cymeza.voicechat.SessionManager2;
import sg.cymeza.voicechat.NotifyBackpackListener;
import sg.cymeza.voicechat.UserInfoHelper;
import sg.cymeza.voicechat.VoiceChatUtils;
import sg.cymeza.voicechat.YYLog;
import sg.dalvadex.live.gift.PaymentVMType;
import sg.dalvadex.live.protocol.payment.PCS_GetUserNotifyBackpackListReq;
import sg.dalvadex.live.protocol.payment.PCS_MpvSendGiftReqV2;
import sg.dalvadex.live.protocol.payment.PCS_QryUserBackpackReq;
import sg.dalvadex.live.protocol.payment.PCS_SendVItemReq;
import sg.dalvadex.live.room.RoomHelper;

public final class PaymentLet {
    static {
        new HashMap<>(0);
    }

    /**
     * Fills a PCS_SendVItemReq whose sender fields come from UserInfoHelper.safeUserInfo and whose
     * recipient is uid, with uidTok stored as toNickName and toHeadIcon left empty. The reply goes
     * to callback through PaymentLetVItemCallback.
     */
    public static void sendVItem(long roomId, int uid, String uidTok, int vitemId, int vitemType, int vitemCount, int comboTime, String cb, String tid, GiftVitemSendCallback callback) {
        PCS_SendVItemReq sendItemReq = new PCS_SendVItemReq();
        sendItemReq.appId = 126;
        sendItemReq.sendType = 1;
        sendItemReq.roomId = roomId;
        sendItemReq.fromUid = UserInfoHelper.safeUserInfo.getUidOrZero();
        sendItemReq.fromNickName = UserInfoHelper.safeUserInfo.getTokenOrEmpty();
        sendItemReq.fromHeadIcon = UserInfoHelper.safeUserInfo.getSecondaryTokenOrEmpty();
        sendItemReq.toUid = uid;
        sendItemReq.toHeadIcon = "";
        sendItemReq.toNickName = uidTok;
        sendItemReq.vitemId = vitemId;
        // The cast keeps only the low 16 bits, so a vitemType of 70000 is sent as 4464.
        sendItemReq.vitemType = (short) vitemType;
        sendItemReq.vitemCount = vitemCount;
        sendItemReq.comboTime = comboTime;
        sendItemReq.others.put("cb", cb);
        // In a multi-live session the extras also carry multiRoom "1" and the session owner's uid
        // as text, read again from RoomHelper.getSessionState() for the put.
        if (RoomHelper.getSessionState().isMultiLive()) {
            String ownerUidStr = String.valueOf(RoomHelper.getSessionState().ownerUid());
            LogHelper4.logWithTag("send packGift in multiRoom, owner uid=", ownerUidStr, "PaymentLet");
            sendItemReq.others.put("multiRoom", "1");
            sendItemReq.others.put("roomUid", ownerUidStr);
        }
        // TextUtils.isEmpty treats both null and "" as empty, so either one leaves the tid key out
        // of the extras.
        if (!TextUtils.isEmpty(tid)) {
            sendItemReq.others.put("tid", tid);
        }
        SessionManager2.getInstance().sendRequestDefault(sendItemReq, new PaymentLetVItemCallback(callback));
        YYLog.info("vitem", "sendVItem req=" + sendItemReq);
    }

    /**
     * Sends one gift request to every entry of infoList whose uid is non-zero. The uids,
     * micNumList and others lists grow in the same branch, so index i of each one describes the
     * same recipient. The method returns without sending if infoList is empty or if every entry is
     * skipped.
     */
    public static void sendMpvGiftV2(int tabId, ArrayList<SendGiftRequestInfo> infoList, int roomUid, long roomId, int giftId, int giftCount, int combo, int roomType, String sendSource, MpvSendGiftCallback callback, String tid, PaymentVMType vmType) {
        if (FirebaseReporter.isEmptyCollection(infoList)) {
            YYLog.error("gift_tag", "giveMpvGiftV2 uids is Empty");
            return;
        }
        ArrayList<Integer> uids = new ArrayList<>();
        ArrayList<Byte> micNumList = new ArrayList<>();
        ArrayList<Map<String, String>> others = new ArrayList<>();
        Iterator<SendGiftRequestInfo> it = infoList.iterator();
        while (it.hasNext()) {
            SendGiftRequestInfo next = it.next();
            // Entries with uid 0 are logged and dropped, so they add nothing to any of the three
            // parallel lists.
            if (next.getUid() == 0) {
                YYLog.error("gift_tag", "giveMpvGiftV2 uid == 0" + next);
            } else {
                uids.add(Integer.valueOf(next.getUid()));
                micNumList.add(Byte.valueOf(next.getMicNum()));
                // The per-recipient extras go into a TreeMap, so their keys keep sorted order.
                Map<String, String> m = new TreeMap<>();
                if (!TextUtils.isEmpty(sendSource)) {
                    m.put("scene", sendSource);
                }
                m.put("client_version", String.valueOf(AppInfo2.getClientVersion()));
                m.put("room_type", String.valueOf(roomType));
                String cb = next.getComboFlag();
                if (TextUtils.isEmpty(cb)) {
                    // The fallback combo flag joins the current millis to the toString of uids,
                    // which already holds this recipient. With millis 1000 and uids [5] the flag
                    // is "1000[5]".
                    cb = "" + System.currentTimeMillis() + uids;
                }
                m.put("cb", cb);
                m.put("recv_id", String.valueOf(VoiceChatUtils.getUserRole(next.getUid())));
                String tid1;
                if (TextUtils.isEmpty(tid)) {
                    // With no tid given, each recipient gets its own id of
                    // senderUid_recvUid_millis. Sender 7 and receiver 5 at millis 1000 give
                    // "7_5_1000".
                    tid1 = UserInfoHelper.safeUserInfo.getUidOrZero() + "_" + next.getUid() + "_" + System.currentTimeMillis();
                } else {
                    tid1 = tid;
                }
                m.put("tid", tid1);
                if (!TextUtils.isEmpty(sendSource)) {
                    m.put("send_source", sendSource);
                }
                others.add(m);
            }
        }
        // This check catches the case where infoList was non-empty but every entry had uid 0.
        if (FirebaseReporter.isEmptyCollection(uids)) {
            YYLog.error("gift_tag", "giveMpvGiftV2 toUids isEmpty");
            return;
        }
        PCS_MpvSendGiftReqV2 mpvSendGiftReq = new PCS_MpvSendGiftReqV2();
        mpvSendGiftReq.appId = 126;
        mpvSendGiftReq.fromUid = UserInfoHelper.getUid();
        mpvSendGiftReq.toUids = uids;
        mpvSendGiftReq.roomUid = roomUid;
        mpvSendGiftReq.roomId = roomId;
        mpvSendGiftReq.giftId = giftId;
        mpvSendGiftReq.giftCount = giftCount;
        mpvSendGiftReq.combo = combo;
        mpvSendGiftReq.fromNickName = UserInfoHelper.getAuthToken();
        mpvSendGiftReq.fromHeadIcon = UserInfoHelper.getDeviceId();
        // The request's roomType field takes tabId, while the roomType parameter only reaches the
        // server as the "room_type" extra on each recipient.
        mpvSendGiftReq.roomType = tabId;
        mpvSendGiftReq.micNum = micNumList;
        mpvSendGiftReq.others = others;
        // vmType must not be null, since getValue() is called on it directly.
        mpvSendGiftReq.vmType = vmType.getValue();
        mpvSendGiftReq.senderRole = VoiceChatUtils.getUserRole(UserInfoHelper.getUid());
        // The callback wrapper also receives the request itself, so the reply can be matched with
        // what was sent.
        SessionManager2.getInstance().sendRequestWithOptions(mpvSendGiftReq, new PaymentLetGiftCallback(callback, mpvSendGiftReq), 30000, false);
        YYLog.info("gift_tag", "giveMpvGiftV2 req=" + mpvSendGiftReq);
    }

    /**
     * Requests backpack items of one itemType, with platform 1, and passes itemType to the
     * callback wrapper along with the listener.
     */
    public static void queryUserBackpack(final BackpackListener callback, int itemType) {
        PCS_QryUserBackpackReq qryUserBackpackReq = new PCS_QryUserBackpackReq();
        qryUserBackpackReq.appId = 126;
        qryUserBackpackReq.itemType = itemType;
        qryUserBackpackReq.platform = 1;
        SessionManager2.getInstance().sendRequestDefault(qryUserBackpackReq, new PaymentLetBackpackCallback(callback, itemType));
        YYLog.info("vitem", "req = " + qryUserBackpackReq);
    }

    /**
     * The request goes out with no fields set here, and the reply is delivered to callback through
     * PaymentLetNotifyCallback.
     */
    public static void queryNotifyBackpackList(NotifyBackpackListener callback) {
        PCS_GetUserNotifyBackpackListReq req = new PCS_GetUserNotifyBackpackListReq();
        SessionManager2.getInstance().sendRequestDefault(req, new PaymentLetNotifyCallback(callback));
        YYLog.info("vitem", "req = " + req);
    }
}
