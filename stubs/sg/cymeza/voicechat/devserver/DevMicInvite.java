// Stands in for the app's linkd server, which can't be had: a room's invites to a seat (mic link invites).
package sg.cymeza.voicechat.devserver;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import sg.cymeza.voicechat.ProtoCodec;
import sg.dalvadex.live.room.proto.micconnect.MicUserStatus;
import sg.dalvadex.live.room.proto.micconnect.PCS_MicLinkInvite;
import sg.dalvadex.live.room.proto.micconnect.PCS_MicLinkInviteAck;
import sg.dalvadex.live.room.proto.micconnect.PCS_MicLinkInviteConfirm;
import sg.dalvadex.live.room.proto.micconnect.PCS_MicLinkInviteConfirmAck;
import sg.dalvadex.live.room.proto.micconnect.PCS_MicLinkStop;
import sg.dalvadex.live.room.proto.micconnect.multi.PCS_MicStatusReq;

/**
 * The seat invite part of the stand-in. An invite (396) from a member of a room to another member,
 * for a seat that nobody holds, gets a session id: the inviter is answered (652, code 0; 1 when the
 * room, either user or the seat doesn't fit) and the invited user gets the invite (396) with it. The
 * invited user's receipt (652) is taken silently. Its confirm (908) of that session is answered
 * (1164) and handed to the inviter, whose receipt (1164) is taken silently; an accept (code 0) puts
 * the invited user on the seat as a seat request of its own would (the room's members get the seat
 * push). That seat link lasts while the user holds the seat: when it ends (the user leaves the seat or
 * the room, is kicked, or the owner frees the seat) both users get the link stop (1932). Its
 * handlers run under the DevHandlers lock.
 */
final class DevMicInvite {
    private final DevHandlers server;
    private final Map<Integer, PCS_MicLinkInvite> open = new HashMap<>();
    /** The accepted invites whose user holds the seat, by session. */
    private final Map<Integer, PCS_MicLinkInvite> linked = new HashMap<>();
    private int nextSession = 1;

    DevMicInvite(DevHandlers server) {
        this.server = server;
        server.register(PCS_MicLinkInvite.URI, this::onInvite);
        server.register(PCS_MicLinkInviteAck.URI, (link, body) -> { });
        server.register(PCS_MicLinkInviteConfirm.URI, this::onConfirm);
        server.register(PCS_MicLinkInviteConfirmAck.URI, (link, body) -> { });
        server.seatWatchers.add(this::endLinks);
    }

    private DevHandlers.Room roomOf(long roomId) {
        for (DevHandlers.Room room : server.rooms()) {
            if (room.roomId == roomId) {
                return room;
            }
        }
        return null;
    }

    private void onInvite(DevLink link, ByteBuffer body) {
        PCS_MicLinkInvite req = new PCS_MicLinkInvite();
        req.unmarshall(body);
        if (link.uid == 0) {
            return;
        }
        DevHandlers.Room room = roomOf(req.roomId);
        DevHandlers.Seat seat = room == null ? null : room.seats.get(req.micNum);
        DevLink target = server.linkOf(req.targetUid);
        boolean fits = room != null && room.members.contains(link.uid) && room.members.contains(req.targetUid)
                && target != null && req.micNum > 0 && (seat == null || seat.uid == 0 && seat.status != MicUserStatus.ST_MIC_CLOSED);
        PCS_MicLinkInviteAck ack = new PCS_MicLinkInviteAck();
        ack.seqId = req.seqId;
        ack.roomId = req.roomId;
        ack.fromUid = req.fromUid;
        ack.targetUid = req.targetUid;
        ack.micTypeFlag = req.micTypeFlag;
        ack.micNum = req.micNum;
        ack.ts = req.ts;
        ack.inviteType = req.inviteType;
        ack.resCode = (byte) (fits ? 0 : 1);
        if (fits) {
            req.sessionId = nextSession++;
            open.put(req.sessionId, req);
            ack.sessionId = req.sessionId;
        }
        link.send(PCS_MicLinkInviteAck.URI, ack);
        if (fits) {
            int seq = req.seqId;
            req.seqId = server.nextPushSeq();
            target.send(PCS_MicLinkInvite.URI, req);
            req.seqId = seq;
        }
    }

    private void onConfirm(DevLink link, ByteBuffer body) {
        PCS_MicLinkInviteConfirm req = new PCS_MicLinkInviteConfirm();
        req.unmarshall(body);
        if (link.uid == 0) {
            return;
        }
        PCS_MicLinkInvite invite = open.get(req.sessionId);
        boolean known = invite != null && invite.targetUid == link.uid;
        PCS_MicLinkInviteConfirmAck ack = new PCS_MicLinkInviteConfirmAck();
        ack.seqId = req.seqId;
        ack.sessionId = req.sessionId;
        ack.roomId = req.roomId;
        ack.fromUid = req.fromUid;
        ack.targetUid = req.targetUid;
        ack.micTypeFlag = req.micTypeFlag;
        ack.micNum = req.micNum;
        ack.inviteType = req.inviteType;
        ack.resCode = (byte) (known ? 0 : 1);
        link.send(PCS_MicLinkInviteConfirmAck.URI, ack);
        if (!known) {
            return;
        }
        open.remove(req.sessionId);
        if (req.resCode == 0) {
            PCS_MicStatusReq take = new PCS_MicStatusReq();
            take.roomId = invite.roomId;
            take.seatNum = invite.micNum;
            take.status = MicUserStatus.ST_MIC_TALK;
            take.uid = link.uid;
            ByteBuffer packet = ProtoCodec.encode(PCS_MicStatusReq.URI, take);
            ProtoCodec.prepareRead(packet);
            server.handle(link, PCS_MicStatusReq.URI, packet);
            linked.put(invite.sessionId, invite);
        }
        DevLink inviter = server.linkOf(invite.fromUid);
        if (inviter != null) {
            req.seqId = server.nextPushSeq();
            inviter.send(PCS_MicLinkInviteConfirm.URI, req);
        }
    }

    /** Each seat link whose user no longer holds its seat ends: both users get the link stop. */
    private void endLinks() {
        for (PCS_MicLinkInvite invite : new ArrayList<>(linked.values())) {
            DevHandlers.Room room = roomOf(invite.roomId);
            DevHandlers.Seat seat = room == null ? null : room.seats.get(invite.micNum);
            if (seat != null && seat.uid == invite.targetUid) {
                continue;
            }
            linked.remove(invite.sessionId);
            PCS_MicLinkStop stop = new PCS_MicLinkStop();
            stop.seqId = server.nextPushSeq();
            stop.sessionId = invite.sessionId;
            stop.roomId = invite.roomId;
            stop.fromUid = invite.fromUid;
            stop.targetUid = invite.targetUid;
            stop.micNum = invite.micNum;
            for (int uid : new int[] {invite.targetUid, invite.fromUid}) {
                DevLink user = server.linkOf(uid);
                if (user != null) {
                    user.send(PCS_MicLinkStop.URI, stop);
                }
            }
        }
    }
}
