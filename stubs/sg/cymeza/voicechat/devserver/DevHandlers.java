// Stands in for the app's LBS and linkd servers, which can't be had: the stand-in's state and its answers.
package sg.cymeza.voicechat.devserver;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.BiConsumer;
import java.util.logging.Level;

import com.yy.sdk.protocol.chatroom.PCS_ChatRoomBroadcastReq;
import com.yy.sdk.protocol.chatroom.PCS_ChatRoomBroadcastRes;
import com.yy.sdk.protocol.userinfo.AppUserInfoMap;
import com.yy.sdk.protocol.userinfo.PCS_AppGetUserInfoReq;
import com.yy.sdk.protocol.userinfo.PCS_AppGetUserInfoRes;
import sg.cymeza.voicechat.Marshallable;
import sg.cymeza.voicechat.sdk.network.proto.lbs.CImLinkdInfo;
import sg.cymeza.voicechat.sdk.network.proto.linkd.PCS_GlobalKick;
import sg.cymeza.voicechat.sdk.network.proto.linkd.PCS_LoginLinkd;
import sg.cymeza.voicechat.sdk.network.proto.linkd.PCS_LoginLinkdRes;
import sg.cymeza.voicechat.sdk.network.proto.linkd.PCS_PingImLinkd;
import sg.cymeza.voicechat.sdk.network.proto.linkd.PCS_PrepareLoginLinkd;
import sg.cymeza.voicechat.sdk.network.proto.linkd.PCS_PrepareLoginLinkdRes;
import sg.cymeza.voicechat.sdk.network.yymeet.proto.lbs.PAppUserRegister;
import sg.cymeza.voicechat.sdk.network.yymeet.proto.lbs.PAppUserRegisterRes;
import sg.cymeza.voicechat.sdk.network.yymeet.proto.lbs.PCS_LoginLbs;
import sg.cymeza.voicechat.sdk.network.yymeet.proto.lbs.PCS_LoginLbsRes;
import sg.cymeza.voicechat.sdk.network.yymeet.proto.lbs.PCheckPINCode;
import sg.cymeza.voicechat.sdk.network.yymeet.proto.lbs.PCheckPINCodeRes;
import sg.cymeza.voicechat.sdk.network.yymeet.proto.lbs.PGetPINCode;
import sg.cymeza.voicechat.sdk.network.yymeet.proto.lbs.PGetPINCodeRes;
import sg.cymeza.voicechat.sdk.network.yymeet.proto.lbs.PGetUserBindStatus;
import sg.cymeza.voicechat.sdk.network.yymeet.proto.lbs.PGetUserBindStatusRes;
import sg.cymeza.voicechat.sdk.network.yymeet.proto.lbs.PLoginInfo;
import sg.dalvadex.live.room.data.RoomDetail;
import sg.cymeza.voicechat.svcapi.proto.IpInfo;
import sg.dalvadex.live.room.proto.PJoinChannel2;
import sg.dalvadex.live.room.proto.PJoinChannelRes;
import sg.dalvadex.live.gift.VGiftInfoBean;
import sg.dalvadex.live.protocol.gift.PCS_GetGiftInfoAck;
import sg.dalvadex.live.protocol.gift.PCS_GetGiftInfoReq;
import sg.dalvadex.live.protocol.gift.PCS_GetGiftListV10Ack;
import sg.dalvadex.live.protocol.gift.PCS_GetGiftListV10Req;
import sg.dalvadex.live.protocol.gift.VGiftInfoV10;
import sg.dalvadex.live.protocol.gift.VGiftVersion;
import sg.dalvadex.live.protocol.payment.GiveGiftNotificationV3;
import sg.dalvadex.live.protocol.payment.PCS_MpvSendGiftReqV2;
import sg.dalvadex.live.protocol.payment.PCS_MpvSendGiftResV2;
import sg.dalvadex.live.room.proto.PChatRoomBroadcastReq;
import sg.dalvadex.live.room.proto.PCS_UserJoinMediaGroup;
import sg.dalvadex.live.room.proto.PCS_UserJoinMediaGroupRes;
import sg.dalvadex.live.room.proto.micconnect.MicUserStatus;
import sg.dalvadex.live.room.proto.micconnect.MicUserStatusTimeV2;
import sg.dalvadex.live.room.proto.micconnect.PCS_MicStatusChgPush;
import sg.dalvadex.live.room.proto.micconnect.multi.PCS_MicStatusReq;
import sg.dalvadex.live.room.proto.micconnect.multi.PCS_MicStatusRes;
import sg.ixvalin.sdk.message.service.protocol.PCS_MessageFromUser;
import sg.ixvalin.sdk.message.service.protocol.PCS_MessageFromUserAck;
import sg.ixvalin.sdk.message.service.protocol.Message;
import sg.ixvalin.sdk.message.service.protocol.PCS_GetMessageReq;
import sg.ixvalin.sdk.message.service.protocol.PCS_GetMessageRes;
import sg.ixvalin.sdk.message.service.protocol.PCS_MessageToUser;
import sg.ixvalin.sdk.message.service.protocol.PCS_NewMsgNotify;

/**
 * Reads each request with the app's own protocol class and builds the answer from it and from the
 * state: users by phone, the uid and cookie issued at login, the linkd connection of each uid,
 * rooms with their members and seats, IM texts waiting for their receiver, each user's IM inbox
 * (what the app's IM reader pulls after a new-message notice), the gift catalogue.
 * All of it runs under this object's lock, one request at a time.
 */
final class DevHandlers {
    private static final int OK = 200;
    /** Any login whose code, cookie or auth type doesn't check out. */
    private static final int UNAUTHORIZED = 401;
    /** A room or gift request that names a room the sender isn't in, or an unknown gift. */
    private static final int BAD_REQUEST = 400;
    /** PCS_MicStatusRes code of a seat that another user holds. */
    private static final int SEAT_TAKEN = 2;
    /** The numeric app id that the app's own requests carry (PCS_MessageFromUser, PCS_GetGiftListV10Req). */
    private static final int APP_ID = 126;
    /** LBS login by phone number and SMS code (authType 7 is the same with a temporary code). */
    private static final int AUTH_PIN_CODE = 5;
    private static final int AUTH_TEMP_PIN_CODE = 7;
    /** LBS login of a known uid with its cookie. */
    private static final int AUTH_COOKIE = 3;
    /** PCS_MessageFromUser chat types: 1 addresses the peer uid, 3 carries it in the high word. */
    private static final byte CHAT_TYPE_UID = 1;
    /** PCS_NewMsgNotify notifyType of a new one-to-one text (the IM reader pulls on it). */
    private static final byte NOTIFY_PRIVATE_MSG = 1;

    private final SecureRandom random = new SecureRandom();
    private final Map<Integer, BiConsumer<DevLink, ByteBuffer>> handlers = new HashMap<>();

    private final Map<Long, User> usersByPhone = new HashMap<>();
    private final Map<Integer, User> usersByUid = new HashMap<>();
    private final Map<Long, String> pinCodes = new HashMap<>();
    private final Map<Integer, DevLink> linkdLinks = new HashMap<>();
    private final Map<Long, Room> rooms = new HashMap<>();
    private final Map<Integer, List<PCS_MessageToUser>> undelivered = new HashMap<>();
    private final Map<Integer, List<Message>> inboxes = new HashMap<>();
    private final Set<String> deliveredTexts = new HashSet<>();
    private final Map<Integer, Gift> gifts = new LinkedHashMap<>();
    final DevSocial social;
    final DevConfig config;
    private int nextUid = 100001;
    private int nextSid = 1;
    /** One number for every push the stand-in sends, as one server numbers them (the app drops a push whose uri and seq it saw). */
    private final AtomicInteger pushSeq = new AtomicInteger();
    /** Run after a seat's push, under this object's lock (DevMicInvite ends the seat links that it finds over). */
    final List<Runnable> seatWatchers = new ArrayList<>();

    DevHandlers() {
        handlers.put(PGetUserBindStatus.URI, this::onBindStatus);
        handlers.put(PGetPINCode.URI, this::onGetPinCode);
        handlers.put(PCheckPINCode.URI, this::onCheckPinCode);
        handlers.put(PAppUserRegister.URI, this::onRegister);
        handlers.put(PCS_LoginLbs.URI, this::onLoginLbs);
        handlers.put(PCS_PrepareLoginLinkd.uri, this::onPrepareLoginLinkd);
        handlers.put(PCS_LoginLinkd.URI, this::onLoginLinkd);
        handlers.put(PCS_PingImLinkd.URI, this::onPing);
        handlers.put(PCS_UserJoinMediaGroup.URI, this::onJoinMediaGroup);
        handlers.put(PCS_MicStatusReq.URI, this::onMicStatus);
        handlers.put(PJoinChannel2.URI, this::onJoinChannel);
        handlers.put(PCS_ChatRoomBroadcastReq.URI, this::onRoomChat);
        handlers.put(PCS_MessageFromUser.URI, this::onImText);
        handlers.put(PCS_GetMessageReq.URI, this::onGetMessages);
        handlers.put(PCS_MpvSendGiftReqV2.URI, this::onSendGift);
        handlers.put(PCS_AppGetUserInfoReq.URI, this::onGetUserInfo);
        handlers.put(new PCS_GetGiftListV10Req().uri(), this::onGiftList);
        handlers.put(new PCS_GetGiftInfoReq().uri(), this::onGiftInfo);
        new DevDiscovery(this, new DevRoomList(this, handlers));
        new DevSignup(this);
        social = new DevSocial(this);
        new DevPosts(this);
        new DevProfile(this);
        new DevOwnRoom(this);
        new DevReport(this);
        new DevMembers(this);
        new DevThirdParty(this);
        config = new DevConfig(this);
        new DevRanking(this);
        new DevFreeMode(this);
        new DevMicInvite(this);
        new DevRoomManage(this);
        new DevRelationCounts(this);
    }

    /** Sets the handler of a uri (for the stand-in's other parts) and gives the one it replaces. */
    BiConsumer<DevLink, ByteBuffer> on(int uri, BiConsumer<DevLink, ByteBuffer> handler) {
        return handlers.put(uri, handler);
    }

    /** Lets a handler class of the stand-in (DevSocial, ...) answer the uri. */
    void register(int uri, BiConsumer<DevLink, ByteBuffer> handler) {
        handlers.put(uri, handler);
    }

    /** The seq of the stand-in's next push. */
    int nextPushSeq() {
        return pushSeq.incrementAndGet();
    }

    /** The linkd connection of a uid, or null when it is not connected (called under this object's lock). */
    DevLink linkOf(int uid) {
        return linkdLinks.get(uid);
    }

    /** The uids of the users the stand-in knows. */
    Set<Integer> uids() {
        return usersByUid.keySet();
    }

    /** Whether the user is connected to the stand-in's linkd. */
    boolean isOnline(int uid) {
        return linkdLinks.containsKey(uid);
    }

    /** Whether the uid belongs to a user the stand-in knows. */
    boolean isUser(int uid) {
        return usersByUid.containsKey(uid);
    }

    /** The nickname the stand-in gives a known user (the phone number it logged in with), or null. */
    String nickNameOf(int uid) {
        User user = usersByUid.get(uid);
        return user == null ? null : String.valueOf(user.phone);
    }

    synchronized void handle(DevLink link, int uri, ByteBuffer body) {
        BiConsumer<DevLink, ByteBuffer> handler = handlers.get(uri);
        if (handler == null) {
            DevServer.LOG.info("no answer for uri " + uri);
            return;
        }
        handler.accept(link, body);
    }

    synchronized void onClosed(DevLink link) {
        if (link.uid != 0 && linkdLinks.get(link.uid) == link) {
            linkdLinks.remove(link.uid);
            for (Room room : rooms.values()) {
                room.members.remove(link.uid);
            }
        }
    }

    synchronized String pinCodeSentTo(long phone) {
        return pinCodes.get(phone);
    }

    synchronized int uidOf(long phone) {
        User user = usersByPhone.get(phone);
        return user == null ? 0 : user.uid;
    }

    synchronized int addUser(long phone) {
        return userOf(phone).uid;
    }

    /** The rooms held, for the stand-in's other handlers (called under this object's lock). */
    Collection<Room> rooms() {
        return rooms.values();
    }

    /** The name the stand-in gives a user (the phone number it logged in with), or null for an unknown uid. */
    String nameOf(int uid) {
        User user = usersByUid.get(uid);
        return user == null ? null : String.valueOf(user.phone);
    }

    synchronized void addGift(int giftId, short version, String name, String imgUrl, int price) {
        gifts.put(giftId, new Gift(giftId, version, name, imgUrl, price));
    }

    synchronized void giftCounts(int giftId, String counts) {
        gifts.get(giftId).counts = counts;
    }

    synchronized void removeGift(int giftId) {
        gifts.remove(giftId);
    }

    /** The price of a catalogue gift, or -1 for a gift the catalogue doesn't hold (called under this object's lock). */
    int priceOf(int giftId) {
        Gift gift = gifts.get(giftId);
        return gift == null ? -1 : gift.price;
    }

    // ---------------------------------------------------------------- LBS

    /** Whether the phone number belongs to a user (one that has logged in or registered before). */
    private void onBindStatus(DevLink link, ByteBuffer body) {
        PGetUserBindStatus req = new PGetUserBindStatus();
        req.unmarshall(body);
        PGetUserBindStatusRes res = new PGetUserBindStatusRes();
        res.telNo = req.telNo;
        res.seqId = req.seqId;
        res.resCode = OK;
        res.registerFlag = usersByPhone.containsKey(req.telNo);
        link.send(PGetUserBindStatusRes.URI, res);
    }

    /**
     * Draws a six-digit code for the number (the "SMS") and answers with the request's seq. The
     * code has no leading zero: the code check carries it as a number.
     */
    private void onGetPinCode(DevLink link, ByteBuffer body) {
        PGetPINCode req = new PGetPINCode();
        req.unmarshall(body);
        String code = String.valueOf(100_000 + random.nextInt(900_000));
        pinCodes.put(req.telNo, code);
        User user = usersByPhone.get(req.telNo);
        PGetPINCodeRes res = new PGetPINCodeRes();
        res.resCode = OK;
        res.telNo = req.telNo;
        res.seqId = req.reqId;
        res.businessType = req.businessType;
        res.uid = user == null ? 0 : user.uid;
        res.pincodeType = req.pincodeType;
        link.send(PGetPINCodeRes.URI, res);
    }

    /** Checks the code last sent to the number, which stays valid for the registration that follows. */
    private void onCheckPinCode(DevLink link, ByteBuffer body) {
        PCheckPINCode req = new PCheckPINCode();
        req.clientInfo = new HashMap<>();
        req.unmarshall(body);
        User user = usersByPhone.get(req.telNo);
        PCheckPINCodeRes res = new PCheckPINCodeRes();
        res.resCode = req.nvPinCode != null && req.nvPinCode.equals(pinCodes.get(req.telNo)) ? OK : UNAUTHORIZED;
        res.deviceId = req.deviceId;
        res.seqId = req.seqId;
        res.telNo = String.valueOf(req.telNo);
        res.loginInfo = new PLoginInfo();
        res.loginInfo.uid = user == null ? 0 : user.uid;
        res.loginInfo.appId = APP_ID;
        res.loginInfo.clientIp = link.clientIp();
        res.loginInfo.timestamp = now();
        link.send(PCheckPINCodeRes.URI, res);
    }

    /** Registers the number with the code last sent to it and logs it in: uid, cookie, this server as linkd. */
    private void onRegister(DevLink link, ByteBuffer body) {
        PAppUserRegister req = new PAppUserRegister();
        req.unmarshall(body);
        PAppUserRegisterRes res = new PAppUserRegisterRes();
        res.deviceId = req.deviceId;
        res.seqId = req.seqId;
        res.telNo = req.telNo;
        res.timestamp = now();
        res.appId = APP_ID;
        res.clientIp = link.clientIp();
        String code = pinCodes.get(req.telNo);
        if (code == null || !code.equals(req.pinCode)) {
            res.resCode = UNAUTHORIZED;
        } else {
            pinCodes.remove(req.telNo);
            User user = userOf(req.telNo);
            res.resCode = OK;
            res.uid = user.uid;
            res.cookie = newCookie(user);
            res.shortId = user.uid;
            res.username = String.valueOf(user.phone);
            res.linkds.add(linkdOf(link));
        }
        link.send(PAppUserRegisterRes.URI, res);
    }

    /**
     * A phone number with the code last sent to it (a new number becomes a new user), or a uid
     * with the cookie it was given, gets a fresh cookie and this server as its linkd.
     */
    private void onLoginLbs(DevLink link, ByteBuffer body) {
        PCS_LoginLbs req = new PCS_LoginLbs();
        req.unmarshall(body);
        User user = null;
        if (req.authType == AUTH_PIN_CODE || req.authType == AUTH_TEMP_PIN_CODE) {
            long phone = parsePhone(req.userId);
            String code = pinCodes.get(phone);
            if (code != null && req.token != null && code.equals(new String(req.token, StandardCharsets.UTF_8))) {
                pinCodes.remove(phone);
                user = userOf(phone);
            }
        } else if (req.authType == AUTH_COOKIE) {
            User known = usersByUid.get(req.uid);
            if (known != null && known.cookie != null && Arrays.equals(known.cookie, req.token)) {
                user = known;
            }
        }
        link.send(PCS_LoginLbsRes.URI, loginAnswer(link, req, user));
    }

    /** The login answer of the user the stand-in keys by that number (made on its first login), for DevThirdParty. */
    synchronized PCS_LoginLbsRes loginAnswer(DevLink link, PCS_LoginLbs req, long number) {
        return loginAnswer(link, req, userOf(number));
    }

    /** A fresh cookie and this server as linkd for the user, or 401 for none. */
    private PCS_LoginLbsRes loginAnswer(DevLink link, PCS_LoginLbs req, User user) {
        PCS_LoginLbsRes res = new PCS_LoginLbsRes();
        res.seqId = req.seqId;
        res.userId = req.userId;
        res.timestamp = now();
        res.appId = APP_ID;
        res.clientIp = link.clientIp();
        if (user == null) {
            res.resCode = UNAUTHORIZED;
        } else {
            res.resCode = OK;
            res.uid = user.uid;
            res.cookie = newCookie(user);
            res.userId = String.valueOf(user.phone);
            res.shortId = user.uid;
            res.linkds.add(linkdOf(link));
        }
        return res;
    }

    /**
     * The infos of the asked users the stand-in knows: their uid, and as nickname the user name it
     * gave them (the phone number they logged in with). Unknown uids are left out.
     */
    private void onGetUserInfo(DevLink link, ByteBuffer body) {
        PCS_AppGetUserInfoReq req = new PCS_AppGetUserInfoReq();
        req.unmarshall(body);
        if (!loggedIn(link, req.uri())) {
            return;
        }
        PCS_AppGetUserInfoRes res = new PCS_AppGetUserInfoRes();
        res.myUid = req.myUid;
        res.appId = req.appId;
        res.seqId = req.seqId;
        for (Integer uid : req.uids) {
            User user = usersByUid.get(uid);
            if (user != null) {
                AppUserInfoMap info = new AppUserInfoMap();
                info.infos.put("uid", String.valueOf(uid));
                info.infos.put("nick_name", String.valueOf(user.phone));
                res.userInfos.put(uid, info);
            }
        }
        res.resCode = OK;
        link.send(PCS_AppGetUserInfoRes.URI, res);
    }

    /** The user of the phone number, made (with the next uid) on its first login. */
    private User userOf(long phone) {
        User user = usersByPhone.get(phone);
        if (user == null) {
            user = new User(nextUid++, phone);
            usersByPhone.put(phone, user);
            usersByUid.put(user.uid, user);
        }
        return user;
    }

    private byte[] newCookie(User user) {
        user.cookie = new byte[16];
        random.nextBytes(user.cookie);
        return user.cookie;
    }

    /** This server, at the address the client reached it on, as the linkd to use. */
    private static CImLinkdInfo linkdOf(DevLink link) {
        CImLinkdInfo linkd = new CImLinkdInfo();
        linkd.m_strIp = link.localHost();
        linkd.m_vecPort.add((short) link.localPort());
        return linkd;
    }

    private static long parsePhone(String userId) {
        try {
            return Long.parseLong(userId);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    // ---------------------------------------------------------------- linkd

    /** Binds the connection to the uid when its cookie is the one issued at LBS login. */
    private void onPrepareLoginLinkd(DevLink link, ByteBuffer body) {
        PCS_PrepareLoginLinkd req = new PCS_PrepareLoginLinkd();
        req.unmarshall(body);
        User user = usersByUid.get(req.uid);
        PCS_PrepareLoginLinkdRes res = new PCS_PrepareLoginLinkdRes();
        res.clientIp = link.clientIp();
        res.timestamp = now();
        if (user != null && user.cookie != null && Arrays.equals(user.cookie, req.cookie)) {
            res.res = OK;
            link.uid = user.uid;
            link.deviceId = req.deviceId;
            DevLink old = linkdLinks.put(user.uid, link);
            if (old != null && old != link) {
                old.uid = 0;
                if (java.util.Objects.equals(old.deviceId, req.deviceId)) {
                    old.close();
                } else {
                    kickOtherLogin(old, user.uid);
                }
            }
        } else {
            res.res = UNAUTHORIZED;
        }
        link.send(PCS_PrepareLoginLinkdRes.uri, res);
    }

    /**
     * One account on one device: a login from another device kicks the older device's link
     * (PCS_GlobalKick 34839: uid, cause 1 "other login", no ext info), whose rooms the user leaves;
     * the app closes that link on the kick.
     */
    private void kickOtherLogin(DevLink old, int uid) {
        for (Room room : rooms.values()) {
            room.members.remove(uid);
        }
        old.send(PCS_GlobalKick.URI, new DevRoomList.Raw(out -> {
            out.putInt(uid);
            out.putShort(PCS_GlobalKick.KICK_CAUSE_OTHER_LOGIN);
        }, 6));
    }

    /**
     * Confirms the login of a bound connection and hands it the IM texts that wait for its uid, and
     * a new-message notice when its inbox holds any.
     */
    private void onLoginLinkd(DevLink link, ByteBuffer body) {
        PCS_LoginLinkd req = new PCS_LoginLinkd();
        req.unmarshall(body);
        PCS_LoginLinkdRes res = new PCS_LoginLinkdRes();
        res.res = link.uid != 0 ? OK : UNAUTHORIZED;
        link.send(PCS_LoginLinkdRes.uri, res);
        if (link.uid != 0) {
            List<PCS_MessageToUser> waiting = undelivered.remove(link.uid);
            if (waiting != null) {
                for (PCS_MessageToUser text : waiting) {
                    link.send(PCS_MessageToUser.URI, text);
                }
            }
            List<Message> inbox = inboxes.get(link.uid);
            if (inbox != null && !inbox.isEmpty()) {
                notifyNewMessage(link, inbox.get(inbox.size() - 1).toSeq);
            }
        }
    }

    private void onPing(DevLink link, ByteBuffer body) {
        PCS_PingImLinkd req = new PCS_PingImLinkd();
        req.unmarshall(body);
        PCS_PingImLinkd pong = new PCS_PingImLinkd();
        pong.seqId = req.seqId;
        link.send(PCS_PingImLinkd.URI, pong);
    }

    // ---------------------------------------------------------------- rooms

    /**
     * Puts the user in the room (out of any other), the room made on its first join; an owner's
     * join sets the room's kind (multi-live, voice) from its flags.
     */
    private void onJoinMediaGroup(DevLink link, ByteBuffer body) {
        PCS_UserJoinMediaGroup req = new PCS_UserJoinMediaGroup();
        req.unmarshall(body);
        if (!loggedIn(link, req.uri())) {
            return;
        }
        Room room = rooms.get(req.gid);
        if (room == null) {
            room = new Room(req.gid, nextSid++);
            rooms.put(req.gid, room);
        }
        if ((req.reserver & PCS_UserJoinMediaGroup.FLAG_IS_OWNER) != 0) {
            room.owner = link.uid;
            room.multiLive = (req.reserver & PCS_UserJoinMediaGroup.FLAG_IS_MULTI_LIVE) != 0;
            room.voice = (req.reserver & PCS_UserJoinMediaGroup.FLAG_VOICE_RESERVE) != 0;
        }
        for (Room other : rooms.values()) {
            other.members.remove(link.uid);
        }
        room.members.add(link.uid);

        PCS_UserJoinMediaGroupRes res = new PCS_UserJoinMediaGroupRes();
        res.seqId = req.seqId;
        res.resCode = OK;
        res.gid = room.roomId;
        res.sid = room.sid;
        res.setOwnerStatus(room.members.contains(room.owner) ? RoomDetail.OWNER_IN_ROOM : RoomDetail.OWNER_NOT_IN_ROOM);
        res.flag = (room.multiLive ? PCS_UserJoinMediaGroupRes.FLAG_MULTI_LIVE_MASK : 0)
                | (room.voice ? PCS_UserJoinMediaGroupRes.FLAG_VOICE_MASK : 0);
        for (Map.Entry<Short, Seat> e : room.seats.entrySet()) {
            MicUserStatusTimeV2 seat = new MicUserStatusTimeV2();
            seat.uid = e.getValue().uid;
            seat.status = e.getValue().status;
            seat.ts = e.getValue().ts;
            seat.sessId = room.sid;
            seat.protoMicType = MicUserStatus.packMicFlags(0, room.multiLive ? 2 : 0, false, false);
            res.micInfo.put(e.getKey(), seat);
        }
        link.send(PCS_UserJoinMediaGroupRes.URI, res);
    }

    /**
     * The media channel of an open room (its sid is the room id's low word, its owner in it), also
     * for a user whose room join comes after: 200 with a fresh media cookie and this server as the
     * media and video proxy, the room's kind in the flag; 404 when no such room is open (never opened,
     * or its live ended). No media flows through the stand-in.
     */
    private void onJoinChannel(DevLink link, ByteBuffer body) {
        PJoinChannel2 req = new PJoinChannel2();
        req.unmarshall(body);
        if (!loggedIn(link, req.uri())) {
            return;
        }
        Room room = null;
        for (Room r : rooms.values()) {
            if ((int) r.roomId == req.sid && r.members.contains(r.owner)) {
                room = r;
            }
        }
        PJoinChannelRes res = new PJoinChannelRes();
        res.reqId = req.reqId;
        res.srcId = req.srcId;
        res.sid = req.sid;
        res.uid = link.uid;
        res.timestamp = now();
        res.sidTimestamp = res.timestamp;
        if (room == null) {
            res.resCode = 404;
            res.cookie = new byte[0];
        } else {
            res.resCode = OK;
            res.cookie = new byte[16];
            random.nextBytes(res.cookie);
            IpInfo proxy = new IpInfo();
            proxy.ip = link.localIpInt();
            proxy.tcpPorts.add((short) link.localPort());
            proxy.udpPorts.add((short) link.localPort());
            res.mediaProxyInfo.add(proxy);
            res.videoProxyInfo.add(proxy);
            res.flag = (room.multiLive ? PJoinChannelRes.FLAG_MULTI_LIVE_MASK : 0)
                    | (room.voice ? PJoinChannelRes.FLAG_VOICE_RESERVE : 0);
        }
        link.send(PJoinChannelRes.mUri, res);
    }

    /**
     * Sets a seat of the sender's room: talking or muted puts the sender on an empty seat (a seat
     * another user holds is refused), closed (locked) or idle leaves it empty. A user who holds
     * another seat moves: that seat is freed. Every member gets the change pushed.
     */
    private void onMicStatus(DevLink link, ByteBuffer body) {
        PCS_MicStatusReq req = new PCS_MicStatusReq();
        req.unmarshall(body);
        if (!loggedIn(link, req.uri())) {
            return;
        }
        Room room = rooms.get(req.roomId);
        PCS_MicStatusRes res = new PCS_MicStatusRes();
        res.seqId = req.seqId;
        res.roomId = req.roomId;
        if (room == null || !room.members.contains(link.uid)) {
            res.resCode = 1;
            link.send(PCS_MicStatusRes.URI, res);
            return;
        }
        short seatNum = (short) req.seatNum;
        Seat seat = room.seats.get(seatNum);
        if (seat == null) {
            seat = new Seat();
            room.seats.put(seatNum, seat);
        }
        if ((req.status == MicUserStatus.ST_MIC_TALK || req.status == MicUserStatus.ST_MIC_MUTED) && seat.uid != 0 && seat.uid != req.uid) {
            res.resCode = SEAT_TAKEN;
            link.send(PCS_MicStatusRes.URI, res);
            return;
        }
        seat.status = (byte) req.status;
        seat.ts = System.currentTimeMillis();
        if (seat.status == MicUserStatus.ST_MIC_TALK || seat.status == MicUserStatus.ST_MIC_MUTED) {
            if (seat.uid == 0) {
                seat.uid = req.uid;
            }
        } else {
            seat.uid = 0;
        }
        res.resCode = 0;
        link.send(PCS_MicStatusRes.URI, res);

        PCS_MicStatusChgPush push = new PCS_MicStatusChgPush();
        push.seqId = nextPushSeq();
        push.roomId = room.roomId;
        MicUserStatus change = new MicUserStatus();
        change.uid = seat.uid;
        change.status = seat.status;
        change.ts = seat.ts;
        change.micTypeFlag = MicUserStatus.packMicFlags(0, room.multiLive ? 2 : 0, false, false);
        push.change.put(seatNum, change);
        // One user holds one seat: the seat that this seat's user held is freed in the same push.
        for (Map.Entry<Short, Seat> held : room.seats.entrySet()) {
            if (seat.uid != 0 && held.getValue().uid == seat.uid && held.getKey() != seatNum) {
                held.getValue().uid = 0;
                held.getValue().status = MicUserStatus.ST_MIC_IDLE;
                held.getValue().ts = seat.ts;
                MicUserStatus freed = new MicUserStatus();
                freed.status = MicUserStatus.ST_MIC_IDLE;
                freed.ts = seat.ts;
                freed.micTypeFlag = change.micTypeFlag;
                push.change.put(held.getKey(), freed);
            }
        }
        sendToRoom(room, push.uri(), push, 0);
        seatWatchers.forEach(Runnable::run);
    }

    /** Answers the sender and hands the chat line to the room's other members (and the sender if asked). */
    private void onRoomChat(DevLink link, ByteBuffer body) {
        PCS_ChatRoomBroadcastReq req = new PCS_ChatRoomBroadcastReq();
        req.unmarshall(body);
        if (!loggedIn(link, req.uri())) {
            return;
        }
        Room room = rooms.get(req.roomId);
        boolean member = room != null && room.members.contains(link.uid);
        PCS_ChatRoomBroadcastRes res = new PCS_ChatRoomBroadcastRes();
        res.uid = req.uid;
        res.seqId = req.seqId;
        res.resCode = member ? 0 : PCS_ChatRoomBroadcastRes.FORBIDDEN;
        link.send(PCS_ChatRoomBroadcastRes.URI, res);
        if (member) {
            PChatRoomBroadcastReq broadcast = new PChatRoomBroadcastReq();
            broadcast.fromUid = link.uid;
            broadcast.seqId = nextPushSeq();
            broadcast.roomId = req.roomId;
            broadcast.oriUri = req.oriUri;
            broadcast.payload = req.payload;
            sendToRoom(room, PChatRoomBroadcastReq.URI, broadcast, req.includeSelf ? 0 : link.uid);
        }
    }

    // ---------------------------------------------------------------- IM

    /**
     * Acknowledges the text and delivers it to the receiver named by the session, now if connected,
     * else at its next linkd login; a resend of the same text is acknowledged, not delivered again.
     * The text also goes into the receiver's inbox under its recv seq, with a new-message notice
     * (PCS_NewMsgNotify) when the receiver is connected: the app's IM reader pulls its inbox on it.
     */
    private void onImText(DevLink link, ByteBuffer body) {
        PCS_MessageFromUser req = new PCS_MessageFromUser();
        req.unmarshall(body);
        if (!loggedIn(link, req.uri())) {
            return;
        }
        long now = System.currentTimeMillis();
        int receiver = req.chatType == CHAT_TYPE_UID ? (int) req.sessionId : (int) (req.sessionId >>> 32);
        if (deliveredTexts.add(link.uid + ":" + req.sendSeqId)) {
            User to = usersByUid.get(receiver);
            PCS_MessageToUser text = new PCS_MessageToUser();
            text.appid = req.appId;
            text.senderUid = link.uid;
            text.sendSeqId = req.sendSeqId;
            text.receiverUid = receiver;
            if (to != null) {
                text.lastRecvSeqId = to.recvSeq;
                text.curRecvSeqId = ++to.recvSeq;
            }
            text.msgType = req.msgType;
            // The session as the receiver sees it: the sender in place of the receiver.
            text.sessionId = req.chatType == CHAT_TYPE_UID ? (link.uid & 0xffffffffL)
                    : ((link.uid & 0xffffffffL) << 32) | (req.sessionId & 0xffffffffL);
            text.chatType = req.chatType;
            text.sendTime = now;
            text.serviceType = req.serviceType;
            text.text = req.content;
            DevLink receiverLink = linkdLinks.get(receiver);
            if (receiverLink != null) {
                receiverLink.send(PCS_MessageToUser.URI, text);
            } else {
                undelivered.computeIfAbsent(receiver, k -> new ArrayList<>()).add(text);
            }
            if (to != null) {
                Message stored = new Message();
                stored.fromUid = link.uid;
                stored.fromSeq = req.sendSeqId;
                stored.sendTime = now;
                stored.chatType = req.chatType;
                // A one-to-one session names both parties, the sender in the high word; other chat
                // types keep the receiver's view of the session.
                stored.sessionId = req.chatType == CHAT_TYPE_UID
                        ? ((link.uid & 0xffffffffL) << 32) | (receiver & 0xffffffffL) : text.sessionId;
                stored.toSeq = text.curRecvSeqId;
                stored.msgType = req.msgType;
                stored.content = req.content;
                inboxes.computeIfAbsent(receiver, k -> new ArrayList<>()).add(stored);
                if (receiverLink != null) {
                    notifyNewMessage(receiverLink, stored.toSeq);
                }
            }
        }
        PCS_MessageFromUserAck ack = new PCS_MessageFromUserAck();
        ack.appId = req.appId;
        ack.senderUid = link.uid;
        ack.sendSeqId = req.sendSeqId;
        ack.serviceType = req.serviceType;
        ack.timestamp = now;
        ack.resCode = OK;
        link.send(PCS_MessageFromUserAck.URI, ack);
    }

    /** The receiver's inbox after the seq it last took, at most count texts, oldest first; an empty page ends its pull. */
    private void onGetMessages(DevLink link, ByteBuffer body) {
        PCS_GetMessageReq req = new PCS_GetMessageReq();
        req.unmarshall(body);
        if (!loggedIn(link, req.uri())) {
            return;
        }
        PCS_GetMessageRes res = new PCS_GetMessageRes();
        res.appId = req.appId;
        res.uid = link.uid;
        res.seq = req.seq;
        res.serviceType = req.serviceType;
        res.reqkey = req.reqkey;
        res.resCode = OK;
        for (Message stored : inboxes.getOrDefault(link.uid, new ArrayList<>())) {
            if (stored.toSeq > req.lastMsgSeq && res.messages.size() < (req.count & 0xff)) {
                res.messages.add(stored);
            }
        }
        link.send(PCS_GetMessageRes.URI, res);
    }

    private static void notifyNewMessage(DevLink link, long toSeq) {
        PCS_NewMsgNotify notice = new PCS_NewMsgNotify();
        notice.appId = APP_ID;
        notice.uid = link.uid;
        notice.serviceType = 1;
        notice.notifyType = NOTIFY_PRIVATE_MSG;
        notice.toseqid = toSeq;
        link.send(PCS_NewMsgNotify.URI, notice);
    }

    // ---------------------------------------------------------------- gifts

    private void onGiftList(DevLink link, ByteBuffer body) {
        PCS_GetGiftListV10Req req = new PCS_GetGiftListV10Req();
        req.unmarshall(body);
        PCS_GetGiftListV10Ack ack = new PCS_GetGiftListV10Ack();
        ack.seqId = req.seqId;
        ack.errCode = OK;
        for (Gift gift : gifts.values()) {
            VGiftVersion version = new VGiftVersion();
            version.giftId = gift.giftId;
            version.giftVersion = gift.version;
            ack.giftVersionList.add(version);
        }
        link.send(ack.uri(), ack);
    }

    /** The catalogue entries of the ids asked for; unknown ids are left out. */
    private void onGiftInfo(DevLink link, ByteBuffer body) {
        PCS_GetGiftInfoReq req = new PCS_GetGiftInfoReq();
        req.unmarshall(body);
        PCS_GetGiftInfoAck ack = new PCS_GetGiftInfoAck();
        ack.seqId = req.seqId;
        ack.errCode = OK;
        for (Integer giftId : req.giftIdList) {
            Gift gift = gifts.get(giftId);
            if (gift != null) {
                VGiftInfoV10 info = new VGiftInfoV10();
                info.giftId = gift.giftId;
                info.giftVersion = gift.version;
                info.name = gift.name;
                info.imgUrl = gift.imgUrl;
                info.iconUrl = gift.imgUrl;
                info.price = gift.price;
                // An ordinary gift (type 1) of every area and every room type, as the panel offers it.
                info.giftType = 1;
                info.area = "GEN";
                info.roomType = -1;
                if (gift.counts != null) {
                    info.combo = 1;
                    info.others.put(VGiftInfoBean.OTHERS_CUSTOMIZE_BATCHES, gift.counts);
                }
                ack.giftList.add(info);
            }
        }
        link.send(ack.uri(), ack);
    }

    /**
     * A catalogue gift sent in the sender's room to one or more users: answered, and shown to the
     * room's other members as one gift notification per receiver (sub-uri of the room broadcast).
     */
    private void onSendGift(DevLink link, ByteBuffer body) {
        PCS_MpvSendGiftReqV2 req = new PCS_MpvSendGiftReqV2();
        req.unmarshall(body);
        if (!loggedIn(link, req.uri())) {
            return;
        }
        Room room = rooms.get(req.roomId);
        Gift gift = gifts.get(req.giftId);
        boolean ok = room != null && room.members.contains(link.uid) && gift != null && !req.toUids.isEmpty();
        PCS_MpvSendGiftResV2 res = new PCS_MpvSendGiftResV2();
        res.seqId = req.seqId;
        res.resCode = ok ? OK : BAD_REQUEST;
        res.customGiftTran.putAll(req.customGiftTran);
        link.send(PCS_MpvSendGiftResV2.URI, res);
        if (!ok) {
            return;
        }
        for (int i = 0; i < req.toUids.size(); i++) {
            GiveGiftNotificationV3 notice = new GiveGiftNotificationV3();
            notice.fromUid = link.uid;
            notice.toUid = req.toUids.get(i);
            notice.vGiftTypeId = gift.giftId;
            notice.vGiftCount = req.giftCount;
            notice.receiveTime = System.currentTimeMillis();
            notice.roomId = req.roomId;
            notice.vGiftName = gift.name;
            notice.imgUrl = gift.imgUrl;
            notice.nickName = req.fromNickName;
            notice.headIconUrl = req.fromHeadIcon;
            notice.continueCount = req.combo;
            if (i < req.others.size()) {
                notice.others.putAll(req.others.get(i));
            }
            notice.customGiftTran.putAll(req.customGiftTran);
            notice.drawPoints = req.drawPoints;
            PChatRoomBroadcastReq broadcast = new PChatRoomBroadcastReq();
            broadcast.fromUid = link.uid;
            broadcast.seqId = nextPushSeq();
            broadcast.roomId = req.roomId;
            broadcast.oriUri = GiveGiftNotificationV3.URI;
            broadcast.payload = toBytes(notice);
            sendToRoom(room, PChatRoomBroadcastReq.URI, broadcast, link.uid);
        }
    }

    // ---------------------------------------------------------------- helpers

    private boolean loggedIn(DevLink link, int uri) {
        if (link.uid == 0) {
            DevServer.LOG.log(Level.INFO, "uri " + uri + " before linkd login, dropped");
            return false;
        }
        return true;
    }

    private void sendToRoom(Room room, int uri, Marshallable proto, int exceptUid) {
        for (int member : room.members) {
            DevLink memberLink = linkdLinks.get(member);
            if (member != exceptUid && memberLink != null) {
                memberLink.send(uri, proto);
            }
        }
    }

    private static byte[] toBytes(Marshallable proto) {
        ByteBuffer buffer = ByteBuffer.allocate(proto.size()).order(ByteOrder.LITTLE_ENDIAN);
        proto.marshall(buffer);
        return buffer.array();
    }

    private static int now() {
        return (int) (System.currentTimeMillis() / 1000L);
    }

    private static final class User {
        final int uid;
        final long phone;
        byte[] cookie;
        long recvSeq;

        User(int uid, long phone) {
            this.uid = uid;
            this.phone = phone;
        }
    }

    static final class Room {
        final long roomId;
        final int sid;
        int owner;
        boolean multiLive;
        boolean voice;
        final Set<Integer> members = new LinkedHashSet<>();
        final Map<Short, Seat> seats = new TreeMap<>();

        Room(long roomId, int sid) {
            this.roomId = roomId;
            this.sid = sid;
        }
    }

    static final class Seat {
        int uid;
        byte status;
        long ts;
    }

    private static final class Gift {
        final int giftId;
        final short version;
        final String name;
        final String imgUrl;
        final int price;
        String counts;

        Gift(int giftId, short version, String name, String imgUrl, int price) {
            this.giftId = giftId;
            this.version = version;
            this.name = name;
            this.imgUrl = imgUrl;
            this.price = price;
        }
    }
}
