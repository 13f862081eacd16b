// Stands in for the app's LBS and linkd servers, which can't be had: a room's mic data (free mode) and its wait list.
package sg.cymeza.voicechat.devserver;

import java.nio.ByteBuffer;
import java.util.HashMap;
import java.util.Map;
import java.util.function.BiConsumer;

import sg.cymeza.voicechat.ProtoCodec;
import sg.dalvadex.live.room.proto.PCS_UserJoinMediaGroup;
import sg.dalvadex.live.room.proto.micconnect.multi.PCS_GetMicLinkWaitList;
import sg.dalvadex.live.room.proto.micconnect.multi.PCS_GetMicLinkWaitListRes;
import sg.dalvadex.live.room.proto.micconnect.multi.PCS_MicLinkWaitListPush;
import sg.dalvadex.live.room.proto.micconnect.multi.PCS_SetMicDataReq;
import sg.dalvadex.live.room.proto.micconnect.multi.PCS_SetMicDataRes;

/**
 * The room mic data part of the stand-in. The room's owner sets the room's mic data (65164: its
 * values by key, e.g. the room attributes under key 2, whose bit 1 is free mode) and is answered
 * (65420, 0; 1 for a sender who isn't the owner of a room it is in); every member then gets the
 * wait list push (58508) with the room's attributes, as does each user who joins the room (15491). The wait list pull (57484) is answered (57740)
 * with the room's attributes and an empty wait list, as the stand-in holds no wait list. Its
 * handlers run under the DevHandlers lock.
 */
final class DevFreeMode {
    private final DevHandlers server;
    /** Each room's mic data, by room id. */
    private final Map<Long, Map<Integer, Integer>> micData = new HashMap<>();
    /** The connection each user joined a room on, for the pushes to the room. */
    private final Map<Integer, DevLink> joinedOn = new HashMap<>();

    DevFreeMode(DevHandlers server) {
        this.server = server;
        BiConsumer<DevLink, ByteBuffer> join = server.on(PCS_UserJoinMediaGroup.URI, null);
        server.register(PCS_UserJoinMediaGroup.URI, (link, body) -> {
            if (link.uid != 0) {
                joinedOn.put(link.uid, link);
            }
            join.accept(link, body);
            for (DevHandlers.Room room : server.rooms()) {
                if (link.uid != 0 && room.members.contains(link.uid)) {
                    link.send(PCS_MicLinkWaitListPush.URI, waitListPush(room.roomId));
                }
            }
        });
        server.register(PCS_SetMicDataReq.URI, this::onSetMicData);
        server.register(PCS_GetMicLinkWaitList.URI, this::onGetWaitList);
    }

    private DevHandlers.Room roomOf(long roomId) {
        for (DevHandlers.Room room : server.rooms()) {
            if (room.roomId == roomId) {
                return room;
            }
        }
        return null;
    }

    private int roomAttr(long roomId) {
        return micData.getOrDefault(roomId, new HashMap<>()).getOrDefault(PCS_SetMicDataReq.MIC_ROOM_ATTR_KEY, 0);
    }

    /** PCS_SetMicDataReq only marshals: its fields are read here in its marshall order. */
    private void onSetMicData(DevLink link, ByteBuffer body) {
        if (link.uid == 0) {
            return;
        }
        int appId = body.getInt();
        int seqId = body.getInt();
        long gid = body.getLong();
        Map<Integer, Integer> data = new HashMap<>();
        ProtoCodec.readMap(body, data, Integer.class, Integer.class);
        DevHandlers.Room room = roomOf(gid);
        boolean owner = room != null && room.owner == link.uid && room.members.contains(link.uid);
        if (owner) {
            micData.computeIfAbsent(gid, id -> new HashMap<>()).putAll(data);
        }
        link.send(PCS_SetMicDataRes.URI, new DevRoomList.Raw(out -> {
            out.putInt(appId);
            out.putInt(seqId);
            out.putLong(gid);
            out.put((byte) (owner ? 0 : 1));
        }, 17));
        if (!owner) {
            return;
        }
        PCS_MicLinkWaitListPush push = waitListPush(gid);
        for (int member : room.members) {
            DevLink memberLink = joinedOn.get(member);
            if (memberLink != null) {
                memberLink.send(PCS_MicLinkWaitListPush.URI, push);
            }
        }
    }

    /** The room's wait list state as pushed: no one waiting, the room's attributes. */
    private PCS_MicLinkWaitListPush waitListPush(long roomId) {
        PCS_MicLinkWaitListPush push = new PCS_MicLinkWaitListPush();
        push.roomId = roomId;
        push.timestamp = System.currentTimeMillis();
        push.micRoomAttr = roomAttr(roomId);
        return push;
    }

    private void onGetWaitList(DevLink link, ByteBuffer body) {
        PCS_GetMicLinkWaitList req = new PCS_GetMicLinkWaitList();
        req.unmarshall(body);
        if (link.uid == 0) {
            return;
        }
        DevHandlers.Room room = roomOf(req.roomId);
        PCS_GetMicLinkWaitListRes res = new PCS_GetMicLinkWaitListRes();
        res.seqId = req.seqId;
        res.roomId = req.roomId;
        res.timestamp = System.currentTimeMillis();
        res.resCode = room != null && room.members.contains(link.uid) ? 0 : 1;
        res.micRoomAttr = roomAttr(req.roomId);
        link.send(PCS_GetMicLinkWaitListRes.URI, res);
    }
}
