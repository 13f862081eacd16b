// Part of the stand-in for the app's servers (see DevServer): each user's own room, fetched or created before going live.
package sg.cymeza.voicechat.devserver;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.HashMap;
import java.util.Map;

import sg.cymeza.voicechat.svcapi.IProtocol;
import sg.dalvadex.live.component.ban.proto.PCS_GetOwnerBanInfoReq;
import sg.dalvadex.live.component.ban.proto.PCS_GetOwnerBanInfoRes;
import sg.dalvadex.live.room.proto.PCS_CreateRoomReq;
import sg.dalvadex.live.room.proto.PCS_CreateRoomRes;
import sg.dalvadex.live.room.proto.PCS_PullMyRoomInfoReq;
import sg.dalvadex.live.room.proto.PCS_PullMyRoomInfoRes;

/**
 * The room id the stand-in keeps for each user: the pull of one's own room (261001 -> 261257)
 * answers rescode 0 with the sender's room id, 0 while it has none; the create (256393 -> 256649)
 * gives the sender a new room id the first time and the same one after. A room id fits an int, as
 * the media channel's sid carries it. The stand-in bans no owner: the ban info (2487689 -> 2487945)
 * answers an empty list. Runs under DevHandlers' lock, as its handlers do.
 */
final class DevOwnRoom {
    private final Map<Integer, Long> roomOfUser = new HashMap<>();
    private long nextRoomId = 8_800_001L;

    DevOwnRoom(DevHandlers handlers) {
        handlers.register(new PCS_PullMyRoomInfoReq().uri(), this::onPullMyRoom);
        handlers.register(new PCS_CreateRoomReq().uri(), this::onCreateRoom);
        handlers.register(new PCS_GetOwnerBanInfoReq().uri(), this::onBanInfo);
    }

    private void onBanInfo(DevLink link, ByteBuffer body) {
        PCS_GetOwnerBanInfoReq req = new PCS_GetOwnerBanInfoReq();
        req.unmarshall(body);
        PCS_GetOwnerBanInfoRes res = new PCS_GetOwnerBanInfoRes();
        res.setSeq(req.seq());
        link.send(res.uri(), res);
    }

    private void onPullMyRoom(DevLink link, ByteBuffer body) {
        PCS_PullMyRoomInfoReq req = new PCS_PullMyRoomInfoReq();
        req.unmarshall(body);
        if (link.uid != 0) {
            answer(link, req.seq(), roomOfUser.getOrDefault(link.uid, 0L), new PCS_PullMyRoomInfoRes());
        }
    }

    private void onCreateRoom(DevLink link, ByteBuffer body) {
        PCS_CreateRoomReq req = new PCS_CreateRoomReq();
        req.unmarshall(body);
        if (link.uid != 0) {
            answer(link, req.seq(), roomOfUser.computeIfAbsent(link.uid, uid -> nextRoomId++), new PCS_CreateRoomRes());
        }
    }

    /** Fills the answer (seq, rescode 0, room id, sid) through its own reader and sends it. */
    private static void answer(DevLink link, int seq, long roomId, IProtocol res) {
        ByteBuffer bb = ByteBuffer.allocate(20).order(ByteOrder.LITTLE_ENDIAN);
        bb.putInt(seq).putInt(0).putLong(roomId).putInt((int) roomId).flip();
        res.unmarshall(bb);
        link.send(res.uri(), res);
    }
}
