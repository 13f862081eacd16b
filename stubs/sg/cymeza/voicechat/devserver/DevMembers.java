// Stands in for the app's LBS and linkd servers, which can't be had: leaving a room and the room's member list.
package sg.cymeza.voicechat.devserver;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import sg.cymeza.voicechat.ProtoCodec;
import sg.dalvadex.live.protocol.data.PCS_PullChatRoomUsersReq;
import sg.dalvadex.live.protocol.data.PCS_PullChatRoomUsersRes;
import sg.dalvadex.live.protocol.data.PullUserInfo;
import sg.dalvadex.live.room.proto.PCS_UserLeaveMediaGroup;
import sg.dalvadex.live.room.proto.PCS_UserLeaveMediaGroupRes;
import sg.dalvadex.live.room.proto.micconnect.MicUserStatus;
import sg.dalvadex.live.room.proto.micconnect.multi.PCS_MicStatusReq;

/**
 * The room members part of the stand-in. A leave (16003) takes the sender out of the room: each seat
 * it holds is freed first, as a seat request of its own would free it (the room's members get the
 * seat push), and the leave is answered (16259). The member pull (8841) lists the room's members
 * in the order they joined, a page of at most the asked number after the asked last uid, each named
 * ("data1", and "nick_name" that the room's member panel reads) as the stand-in names users, with
 * the room's member count as the total (9097); a pull for a room the stand-in does not hold gets an empty page with opRes 1. Its handlers run under the
 * DevHandlers lock.
 */
final class DevMembers {
    private final DevHandlers server;

    DevMembers(DevHandlers server) {
        this.server = server;
        server.register(PCS_UserLeaveMediaGroup.URI, this::onLeave);
        server.register(PCS_PullChatRoomUsersReq.URI, this::onPullMembers);
    }

    private DevHandlers.Room roomOf(long roomId) {
        for (DevHandlers.Room room : server.rooms()) {
            if (room.roomId == roomId) {
                return room;
            }
        }
        return null;
    }

    private void onLeave(DevLink link, ByteBuffer body) {
        PCS_UserLeaveMediaGroup req = new PCS_UserLeaveMediaGroup();
        req.unmarshall(body);
        if (link.uid == 0) {
            return;
        }
        DevHandlers.Room room = roomOf(req.gid);
        if (room != null && room.members.contains(link.uid)) {
            for (Map.Entry<Short, DevHandlers.Seat> seat : new ArrayList<>(room.seats.entrySet())) {
                if (seat.getValue().uid == link.uid) {
                    PCS_MicStatusReq free = new PCS_MicStatusReq();
                    free.roomId = room.roomId;
                    free.seatNum = seat.getKey();
                    free.status = MicUserStatus.ST_MIC_IDLE;
                    free.uid = link.uid;
                    ByteBuffer packet = ProtoCodec.encode(PCS_MicStatusReq.URI, free);
                    ProtoCodec.prepareRead(packet);
                    server.handle(link, PCS_MicStatusReq.URI, packet);
                }
            }
            room.members.remove(link.uid);
        }
        link.send(PCS_UserLeaveMediaGroupRes.URI, new DevRoomList.Raw(out -> {
            out.putInt(req.seqId);
            out.putLong(req.gid);
        }, 12));
    }

    private void onPullMembers(DevLink link, ByteBuffer body) {
        PCS_PullChatRoomUsersReq req = new PCS_PullChatRoomUsersReq();
        req.unmarshall(body);
        if (link.uid == 0) {
            return;
        }
        DevHandlers.Room room = roomOf(req.roomId);
        List<Integer> all = room != null ? new ArrayList<>(room.members) : new ArrayList<>();
        int from = req.lastUserId == 0 ? 0 : all.indexOf(req.lastUserId) + 1;
        int to = req.number > 0 ? Math.min(all.size(), from + req.number) : all.size();
        List<byte[]> users = new ArrayList<>();
        int usersSize = 4;
        for (int uid : all.subList(from, to)) {
            Map<String, String> data = new HashMap<>();
            data.put("ident", PullUserInfo.REALTY_IDENT);
            String name = server.nameOf(uid);
            data.put("data1", name == null ? "" : name);
            data.put("nick_name", name == null ? "" : name);
            ByteBuffer user = ByteBuffer.allocate(20 + ProtoCodec.calcMapSize(data)).order(ByteOrder.LITTLE_ENDIAN);
            user.putInt(0).putInt(0).putLong(0L).putInt(uid);
            ProtoCodec.marshallMap(user, data, String.class);
            users.add(user.array());
            usersSize += user.capacity();
        }
        Map<String, String> others = new HashMap<>();
        others.put(PCS_PullChatRoomUsersRes.KEY_LIST_VIP_SIZE, "0");
        others.put(PCS_PullChatRoomUsersRes.KEY_VISITOR_LIST_SIZE, "0");
        int size = 16 + usersSize + 6 + 4 + ProtoCodec.calcMapSize(others);
        link.send(PCS_PullChatRoomUsersRes.URI, new DevRoomList.Raw(out -> {
            out.putInt(link.uid);
            out.putInt(req.seqId);
            out.putLong(req.roomId);
            out.putInt(users.size());
            users.forEach(out::put);
            out.put((byte) (to >= all.size() ? 1 : 0));
            out.put((byte) (room != null ? 0 : 1));
            out.putInt(all.size());
            out.putInt(0);
            ProtoCodec.marshallMap(out, others, String.class);
        }, size));
    }
}
