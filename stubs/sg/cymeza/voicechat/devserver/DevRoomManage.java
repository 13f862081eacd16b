// Stands in for the app's LBS and linkd servers, which can't be had: a room owner's management of the room's members (managers, mute, kick out).
package sg.cymeza.voicechat.devserver;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import sg.dalvadex.live.protocol.live.PCS_RoomManageNotify;
import sg.dalvadex.live.room.proto.PCS_ForbidWeihuiRoomReq;
import sg.dalvadex.live.room.proto.PCS_ForbidWeihuiRoomRes;
import sg.dalvadex.live.room.proto.PCS_QueryUserReq;
import sg.dalvadex.live.room.proto.PCS_QueryUserRes;
import sg.dalvadex.live.room.proto.PCS_RoomManageReq;
import sg.dalvadex.live.room.proto.PCS_RoomManageRes;
import sg.dalvadex.live.room.proto.micconnect.MicUserStatus;
import sg.dalvadex.live.room.proto.micconnect.PCS_MicStatusChgPush;

/**
 * The room-management part of the stand-in: each room's managers and muted members. The user query
 * (736387) answers (736643) with the user's flags in the room in res (bit 0 manager, bit 1 muted), as
 * the app's QueryUserResponseTask reads them; a room the stand-in does not hold gets res 200 (the
 * app's failure) with 404 in status. The forbid request (736899) of the room's owner sets (op 1) or
 * unsets (op 2) a member as manager, answered with 0 (737155), and tells the member with the
 * room-manage notice (736131) of the same op; other ops and senders get 1. The room-manage request
 * (735619) of the owner or a manager, on a member other than the owner, kicks out (op 0: the member
 * leaves the room's members, its seats are freed with their push, and it gets the notice with op 0),
 * mutes (op 1) or unmutes (op 2) the member (its seat, if it holds one, turns muted or talking, with
 * the push); answered with 200 (735875), other ops and senders with 1. Its handlers run under the
 * DevHandlers lock.
 */
final class DevRoomManage {
    /** PCS_RoomManageRes code of a done request (RoomManageResponseTask). */
    private static final int MANAGE_OK = 200;
    /** QueryUserResponseTask's failure mark in res. */
    private static final int QUERY_FAILED = 200;
    private static final int REFUSED = 1;
    private static final int OP_SET_MANAGER = 1;
    private static final int OP_UNSET_MANAGER = 2;
    private static final int OP_KICK = 0;
    private static final int OP_MUTE = 1;
    private static final int OP_UNMUTE = 2;

    private final DevHandlers server;
    private final Map<Long, Set<Integer>> managers = new HashMap<>();
    private final Map<Long, Set<Integer>> muted = new HashMap<>();

    DevRoomManage(DevHandlers server) {
        this.server = server;
        server.register(PCS_QueryUserReq.URI, this::onQueryUser);
        server.register(PCS_ForbidWeihuiRoomReq.URI, this::onForbid);
        server.register(PCS_RoomManageReq.URI, this::onManage);
    }

    private DevHandlers.Room roomOf(long roomId) {
        for (DevHandlers.Room room : server.rooms()) {
            if (room.roomId == roomId) {
                return room;
            }
        }
        return null;
    }

    private Set<Integer> of(Map<Long, Set<Integer>> byRoom, long roomId) {
        return byRoom.computeIfAbsent(roomId, k -> new HashSet<>());
    }

    private void onQueryUser(DevLink link, ByteBuffer body) {
        PCS_QueryUserReq req = new PCS_QueryUserReq();
        req.unmarshall(body);
        if (link.uid == 0) {
            return;
        }
        PCS_QueryUserRes res = new PCS_QueryUserRes();
        res.seqId = req.seqId;
        if (roomOf(req.roomId) == null) {
            res.res = QUERY_FAILED;
            res.status = 404;
        } else {
            res.res = (of(muted, req.roomId).contains(req.uid) ? 2 : 0) | (of(managers, req.roomId).contains(req.uid) ? 1 : 0);
        }
        link.send(PCS_QueryUserRes.URI, res);
    }

    private void onForbid(DevLink link, ByteBuffer body) {
        PCS_ForbidWeihuiRoomReq req = new PCS_ForbidWeihuiRoomReq();
        req.unmarshall(body);
        if (link.uid == 0) {
            return;
        }
        DevHandlers.Room room = roomOf(req.gid);
        PCS_ForbidWeihuiRoomRes res = new PCS_ForbidWeihuiRoomRes();
        res.seqId = req.seqId;
        boolean done = room != null && room.owner == link.uid && req.uid != link.uid
                && (req.op == OP_SET_MANAGER || req.op == OP_UNSET_MANAGER);
        res.res = (short) (done ? 0 : REFUSED);
        if (done) {
            if (req.op == OP_SET_MANAGER) {
                of(managers, room.roomId).add(req.uid);
            } else {
                of(managers, room.roomId).remove(req.uid);
            }
        }
        link.send(PCS_ForbidWeihuiRoomRes.URI, res);
        if (done) {
            notifyMember(room, req.uid, req.op, (byte) 0);
        }
    }

    private void onManage(DevLink link, ByteBuffer body) {
        PCS_RoomManageReq req = new PCS_RoomManageReq();
        req.unmarshall(body);
        if (link.uid == 0) {
            return;
        }
        DevHandlers.Room room = roomOf(req.roomId);
        boolean done = room != null && (room.owner == link.uid || of(managers, room.roomId).contains(link.uid))
                && req.uid != room.owner && req.uid != link.uid && room.members.contains(req.uid)
                && (req.op == OP_KICK || req.op == OP_MUTE || req.op == OP_UNMUTE);
        PCS_RoomManageRes res = new PCS_RoomManageRes();
        res.seqId = req.seqId;
        res.roomId = req.roomId;
        res.op = req.op;
        res.uid = req.uid;
        res.res = done ? MANAGE_OK : REFUSED;
        link.send(PCS_RoomManageRes.URI, res);
        if (!done) {
            return;
        }
        if (req.op == OP_KICK) {
            for (Map.Entry<Short, DevHandlers.Seat> seat : new ArrayList<>(room.seats.entrySet())) {
                if (seat.getValue().uid == req.uid) {
                    seat.getValue().uid = 0;
                    seat.getValue().status = MicUserStatus.ST_MIC_IDLE;
                    pushSeat(room, seat.getKey(), seat.getValue());
                }
            }
            // The member is told while still listed, then leaves the room.
            notifyMember(room, req.uid, req.op, req.isBlock);
            room.members.remove(req.uid);
            return;
        }
        if (req.op == OP_MUTE) {
            of(muted, room.roomId).add(req.uid);
        } else {
            of(muted, room.roomId).remove(req.uid);
        }
        for (Map.Entry<Short, DevHandlers.Seat> seat : room.seats.entrySet()) {
            if (seat.getValue().uid == req.uid) {
                seat.getValue().status = req.op == OP_MUTE ? MicUserStatus.ST_MIC_MUTED : MicUserStatus.ST_MIC_TALK;
                pushSeat(room, seat.getKey(), seat.getValue());
            }
        }
    }

    /** The room-manage notice to the member, when it is connected. */
    private void notifyMember(DevHandlers.Room room, int uid, int op, byte isBlock) {
        DevLink member = server.linkOf(uid);
        if (member == null) {
            return;
        }
        PCS_RoomManageNotify notice = new PCS_RoomManageNotify();
        notice.seqId = server.nextPushSeq();
        notice.roomId = room.roomId;
        notice.op = op;
        notice.kickUid = uid;
        notice.isBlock = isBlock;
        member.send(PCS_RoomManageNotify.URI, notice);
    }

    /** The seat's change pushed to the room's members, as the seat handler pushes it. */
    private void pushSeat(DevHandlers.Room room, short seatNum, DevHandlers.Seat seat) {
        seat.ts = System.currentTimeMillis();
        PCS_MicStatusChgPush push = new PCS_MicStatusChgPush();
        push.seqId = server.nextPushSeq();
        push.roomId = room.roomId;
        MicUserStatus change = new MicUserStatus();
        change.uid = seat.uid;
        change.status = seat.status;
        change.ts = seat.ts;
        change.micTypeFlag = MicUserStatus.packMicFlags(0, room.multiLive ? 2 : 0, false, false);
        push.change.put(seatNum, change);
        for (int member : room.members) {
            DevLink memberLink = server.linkOf(member);
            if (memberLink != null) {
                memberLink.send(push.uri(), push);
            }
        }
        server.seatWatchers.forEach(Runnable::run);
    }
}
