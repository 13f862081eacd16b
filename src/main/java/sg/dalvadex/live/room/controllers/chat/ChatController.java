/*
 * Sends and receives live-room chat. start registers messageDispatcher with LiveVideoLet and stop
 * removes it. Incoming batches have their null entries dropped and are handed to every
 * MessageCallback in listeners. addChat and sendChat show a message to the local listeners and/or
 * send it out, using buildChatJson for the body and buildExtras for the tag map, with room and
 * owner ids taken from the session state. Send responses are only logged. sendToUser sends a
 * one-way notify to a single user in the current room.
 */
package sg.dalvadex.live.room.controllers.chat;

import android.content.Context;
import android.text.TextUtils;

import com.yy.iheima.outlets.YYServiceUnboundException;
import com.yy.sdk.protocol.chatroom.PCS_ChatRoomBroadcastRes;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.Map;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

import sg.cymeza.voicechat.BaseRoomController;
import sg.cymeza.voicechat.GiftLogger;
import sg.cymeza.voicechat.GsonUtils;
import sg.cymeza.voicechat.LogFacade;
import sg.cymeza.voicechat.LiveVideoMsg;
import sg.cymeza.voicechat.MessageCallback;
import sg.cymeza.voicechat.NotifyForwarder;
import sg.cymeza.voicechat.RoomMessageListener;
import sg.cymeza.voicechat.SessionManager2;
import sg.cymeza.voicechat.YYLog;
import sg.cymeza.voicechat.svcapi.RequestCallback;
import sg.dalvadex.live.manager.live.LiveVideoLet;
import sg.dalvadex.live.room.LiveTag;
import sg.dalvadex.live.room.RoomHelper;
import sg.dalvadex.live.room.proto.PCS_SendToUserNotify;
import sg.dalvadex.live.wealth.data.WealthMedal;

public final class ChatController extends BaseRoomController {
    public static final String TAG = LiveTag.buildPath(LiveTag.Category.MODULE, "chat");
    /**
     * Elements are cast to MessageCallback for local display; batch delivery skips any element
     * that is not one.
     */
    public final ArrayList listeners;
    /**
     * Built in the constructor. start and stop must use this same instance so that registration
     * and removal match.
     */
    public final NotifyForwarder messageDispatcher;

    @Override
    public final void onLiveStateChanged(boolean active, boolean notify) {
    }

    @Override
    public final void onRoomReset() {
    }

    @Override
    public final void start(Context context, long roomId) {
        NotifyForwarder callback = this.messageDispatcher;
        LiveVideoLet.addLiveVideoCallback(callback);
    }

    /**
     * Copies the non-null pairs from item.extras, then adds short keys for non-empty fields only.
     * Fields written later replace copied entries with the same key. For example, extras {"p":"a"}
     * with headerUrl "b" ends with "p":"b". Keys and values of extras are cast to String.
     */
    public static final HashMap buildExtras(LiveVideoMsg item) {
        String jsonTags;
        WealthMedal wealthMedal;
        HashMap itemTags = new HashMap();
        Map extras = item.extras;
        if (extras != null) {
            Set<Map.Entry> keyValue = extras.entrySet();
            for (Map.Entry entry : keyValue) {
                if (entry.getKey() != null && entry.getValue() != null) {
                    String str2 = (String) entry.getKey();
                    String m = (String) entry.getValue();
                    itemTags.put(str2, m);
                }
            }
        }

        String lv;
        boolean hasCard = !TextUtils.isEmpty(item.card);
        if (hasCard) {
            lv = item.card;
            itemTags.put("ca", lv);

        }

        lv = item.medal;
        if (!TextUtils.isEmpty(lv)) {
            lv = item.medal;
            LiveVideoMsg.putLevelUser(lv, itemTags);
        }

        wealthMedal = item.wealthMedal;
        if (wealthMedal != null) {
            try {
                // If serialization fails, "wh" is simply left out.
                itemTags.put("wh", GsonUtils.beanToJson(wealthMedal));
            } catch (Exception e) {
            }

        }
        jsonTags = item.avatarDeck;
        if (!TextUtils.isEmpty(jsonTags)) {
            jsonTags = item.avatarDeck;
            LiveVideoMsg.putAudienceUser(jsonTags, itemTags);
        }
        lv = item.headerUrl;
        if (!TextUtils.isEmpty(lv)) {
            lv = item.headerUrl;
            itemTags.put("p", lv);
        }
        lv = item.groupName;
        if (!TextUtils.isEmpty(lv)) {
            lv = item.groupName;
            itemTags.put("gn", lv);
        }
        lv = item.groupUrl;
        if (!TextUtils.isEmpty(lv)) {
            lv = item.groupUrl;
            itemTags.put("gu", lv);
        }

        int tp = item.type;
        // The target uid is added only for message types 7 and 25.
        boolean flag = tp == 7 || tp == 25;
        if (flag) {
            lv = String.valueOf(item.targetUid);
            itemTags.put("tu", lv);
        }
        // "is_rv" is added for every message, whatever the other fields hold.
        itemTags.put("is_rv", item.isRv);

        lv = item.bubbleImage;
        if (!TextUtils.isEmpty(lv)) {
            lv = item.bubbleImage;
            itemTags.put("bImg", lv);
        }

        lv = item.contentColor;
        if (!TextUtils.isEmpty(lv)) {
            lv = item.contentColor;
            itemTags.put("ctnC", lv);
        }

        tp = item.type;
        if (tp == -85) {
            lv = null;
            if (!TextUtils.isEmpty(null)) {
                lv = null;
                itemTags.put("color", lv);
            }
        }

        return itemTags;
    }

    /**
     * Builds the chat body as JSON with one-letter keys, skipping empty strings and a zero
     * replyUid; "a" and "b" are always written as strings. For example, type 6 with giftCount "3"
     * and voteTo "x" gives "c":"3" and "t":"x". A count of 0 or less, or a type other than 6 or
     * 137, omits both keys.
     */
    public static final String buildChatJson(LiveVideoMsg item) {
        String str;
        WealthMedal wealthMedal;
        JSONObject jSONObject = new JSONObject();
        HashMap hashMap = new HashMap();
        try {
            int intValue = 0;

            if (!TextUtils.isEmpty(item.giftCount)) {
                // A non-numeric giftCount throws NumberFormatException, which the JSONException
                // catch below does not handle.
                intValue = Integer.valueOf(item.giftCount);

            }
            int tp = item.type;
            boolean flag = tp == 6 || tp == 137;
            if (flag) {
                if (intValue > 0) {
                    String countNum = String.valueOf(intValue);
                    jSONObject.put("c", countNum);
                    boolean hasVoteTo = !TextUtils.isEmpty(item.voteTo);
                    if (hasVoteTo) {
                        str = item.voteTo;
                        jSONObject.put("t", str);
                    }
                }
            }

            str = item.nickname;

            if (!TextUtils.isEmpty(str)) {
                str = item.nickname;
                jSONObject.put("n", str);
            }

            str = item.msg;
            if (!TextUtils.isEmpty(str)) {
                str = item.msg;
                jSONObject.put("m", str);
            }

            intValue = item.replyUid;
            if (intValue != 0) {
                intValue = item.replyUid;

                String rm = String.valueOf(intValue);
                jSONObject.put("d", rm);
            }

            str = item.replyNickname;
            if (!TextUtils.isEmpty(str)) {
                str = item.replyNickname;
                jSONObject.put("k", str);
            }

            str = String.valueOf(item.audienceIsManager);
            jSONObject.put("a", str);

            str = String.valueOf(item.isBroadcaster);
            jSONObject.put("b", str);

            str = item.headerUrl;
            if (!TextUtils.isEmpty(str)) {
                str = item.headerUrl;
                jSONObject.put("p", str);

            }
        } catch (JSONException unused) {
        }

        str = item.card;
        if (!TextUtils.isEmpty(str)) {
            str = item.card;
            hashMap.put("ca", str);
        }

        str = item.medal;
        if (!TextUtils.isEmpty(str)) {
            str = item.medal;
            LiveVideoMsg.putLevelUser(str, hashMap);
        }

        wealthMedal = item.wealthMedal;
        if (wealthMedal != null) {
            try {
                String res = GsonUtils.beanToJson(wealthMedal);
                hashMap.put("wh", res);
            } catch (Exception e) {
            }
        }
        str = item.avatarDeck;

        if (!TextUtils.isEmpty(str)) {
            str = item.avatarDeck;
            LiveVideoMsg.putAudienceUser(str, hashMap);
        }
        hashMap.put("is_rv", item.isRv);


        String json = jSONObject.toString();
        return json;
    }

    /**
     * Local listeners get the item first. Then, if requested, the item is serialized and sent
     * using the sender, room and owner ids from the session state.
     */
    public final void addChat(final LiveVideoMsg item, boolean isShowLocal, boolean isNeedSendOut) {
        String TAG2 = "addChat, isShowLocal = " + isShowLocal + ", isNeedSendOut = " + isNeedSendOut;
        String TAG3 = TAG;
        YYLog.debug(TAG3, TAG2);
        int selfUid = RoomHelper.getSessionState().selfUid();
        if (isShowLocal) {
            // Every listener receives the same item object.
            Iterator it = listeners.iterator();
            while (it.hasNext()) {
                MessageCallback listener = (MessageCallback) it.next();
                String TAG4 = "addChat mListeners = " + listeners;
                LogFacade.debug(TAG3, TAG4);
                listener.onLiveVideoMessage(item);
            }
        }
        if (isNeedSendOut) {
            try {
                // keeps the checked catch below valid
                if (false) {
                    throw (YYServiceUnboundException) null;
                }
                long roomId = RoomHelper.getSessionState().roomId();
                String TAG5 = "addChat.sendOut chat roomid ::" + roomId;
                LogFacade.debug(TAG3, TAG5);
                int type = item.type;
                int subType = item.beanGrade;
                // Body and extras are built when the message is sent. beanGrade travels as the
                // subtype, and the fourth argument is always 0.
                final String json = buildChatJson(item);
                HashMap extMap = buildExtras(item);
                int ownerUid = RoomHelper.getSessionState().ownerUid();
                LiveVideoLet.sendChatMsg(selfUid, roomId, type, 0, subType, json, extMap, ownerUid, new RequestCallback<PCS_ChatRoomBroadcastRes>() {

                    @Override
                    public void onResponse(PCS_ChatRoomBroadcastRes res) {
                        // The result code is only logged here; nothing is retried or reported back
                        // to the caller.
                        GiftLogger.logResult(new StringBuilder("addChat.sendOut onResponse: type=").append(item.type).append("\uff0cisTextForbid=").append(RoomHelper.getSessionState().isTextForbid()).append(", resCode="), res.resCode, TAG3);
                    }

                    @Override
                    public void onTimeout() {
                        String TAG4 = "addChat.sendOut onResponse: onTimeout!";
                        YYLog.error(TAG3, TAG4);
                    }
                });
            } catch (YYServiceUnboundException unused) {
            }
        }
    }

    /** A chat built by the room UI: shown to the listeners and/or sent out, as addChat does. */
    public final void sendMessage(LiveVideoMsg item, boolean isShowLocal, boolean isNeedSendOut) {
        addChat(item, isShowLocal, isNeedSendOut);
    }

    /**
     * Follows the same path as addChat; only the log text differs.
     */
    public final void sendChat(final LiveVideoMsg item, boolean isShowLocal, boolean isNeedSendOut) {
        String newLine = "sendChat, isShowLocal = " + isShowLocal + ", isNeedSendOut = " + isNeedSendOut;
        String TAG3 = TAG;
        YYLog.debug(TAG3, newLine);
        int selfUid = RoomHelper.getSessionState().selfUid();
        if (isShowLocal) {
            Iterator it = listeners.iterator();
            while (it.hasNext()) {
                MessageCallback listener = (MessageCallback) it.next();
                String TAG4 = "sendChat mListeners = " + listeners;
                LogFacade.debug(TAG3, TAG4);
                listener.onLiveVideoMessage(item);
            }
        }
        if (isNeedSendOut) {
            try {
                // keeps the checked catch below valid
                if (false) {
                    throw (YYServiceUnboundException) null;
                }
                long roomId = RoomHelper.getSessionState().roomId();
                String TAG5 = "sendChat.sendOut roomid ::" + roomId;
                LogFacade.debug(TAG3, TAG5);
                int type = item.type;
                int subType = item.beanGrade;
                final String json = buildChatJson(item);
                HashMap extMap = buildExtras(item);
                int ownerUid = RoomHelper.getSessionState().ownerUid();
                LiveVideoLet.sendChatMsg(selfUid, roomId, type, 0, subType, json, extMap, ownerUid, new RequestCallback<PCS_ChatRoomBroadcastRes>() {

                    @Override
                    public void onResponse(PCS_ChatRoomBroadcastRes res) {
                        GiftLogger.logResult(new StringBuilder("sendChat.sendOut onResponse: type=").append(item.type).append("\uff0cisTextForbid=").append(RoomHelper.getSessionState().isTextForbid()).append(", resCode="), res.resCode, TAG3);
                    }

                    @Override
                    public void onTimeout() {
                        YYLog.error(TAG3, "sendChat.sendOut onResponse: onTimeout!");
                    }
                });
            } catch (YYServiceUnboundException unused) {
            }
        }
    }

    /**
     * The sequence number comes from SessionManager2's status and the room id from the session
     * state. The reserve map is passed as given. sendProtocol is used, so there is no response
     * callback.
     */
    public final void sendToUser(int op, int fromUid, int toUid, LinkedHashMap<String, String> linkedHashMap) {

        PCS_SendToUserNotify notify = new PCS_SendToUserNotify();
        notify.setSeq(SessionManager2.getInstance().getStatus());
        notify.setOp(op);
        notify.setRoomId(RoomHelper.getSessionState().roomId());
        notify.setFromUid(fromUid);
        notify.setToUid(toUid);

        notify.setReserve(linkedHashMap);
        SessionManager2.getInstance().sendProtocol(notify);
    }

    @Override
    public final void stop() {
        NotifyForwarder callback = this.messageDispatcher;
        LiveVideoLet.removeLiveVideoCallback(callback);
    }

    public ChatController() {
        super(null);
        new LinkedList();
        this.listeners = new ArrayList();
        this.messageDispatcher = new NotifyForwarder(new RoomMessageListener() {
            @Override
            public final void onBatchUpdate(int count, LiveVideoMsg[] msgs) {
                // count must not exceed msgs.length. Null entries are dropped, so for example a
                // count of 3 with one null delivers a list of 2.
                ArrayList list = new ArrayList(count);
                for (int i = 0; i < count; i++) {
                    LiveVideoMsg chatMsg = msgs[i];
                    if (chatMsg != null) {
                        String tag = ChatController.TAG;
                        list.add(chatMsg);
                    }
                }
                // Iterates over an array copy, so listeners added or removed during a callback
                // don't affect this loop.
                Object[] snapshot = ChatController.this.listeners.toArray();
                for (Object listener : snapshot) {
                    if (listener instanceof MessageCallback) {
                        ((MessageCallback) listener).onMessagesLoaded(list);
                    }
                }
            }
        }, true);


    }
}
