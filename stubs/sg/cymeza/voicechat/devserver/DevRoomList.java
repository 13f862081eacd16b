// Part of the stand-in for the app's servers (see DevServer): the room lists, their tags and room attributes.
package sg.cymeza.voicechat.devserver;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.BiConsumer;
import java.util.zip.GZIPOutputStream;

import org.json.JSONArray;
import org.json.JSONException;

import com.yy.sdk.protocol.chatroom.PCS_PullRoomListReqV3;
import com.yy.sdk.protocol.chatroom.PCS_PullRoomListResV2;
import com.yy.sdk.protocol.chatroom.PCS_PullRoomListResV3;
import com.yy.sdk.protocol.chatroom.preparepage.model.RoomTag;
import com.yy.sdk.protocol.chatroom.preparepage.model.RoomTagValue;
import sg.cymeza.voicechat.Marshallable;
import sg.cymeza.voicechat.ProtoCodec;
import sg.dalvadex.live.room.prepare.tags.protocol.PCS_QueryTagListReq;
import sg.dalvadex.live.room.prepare.tags.protocol.PCS_QueryTagListRes;
import sg.dalvadex.live.room.proto.PCS_UpdateRoomAttrReq;
import sg.dalvadex.live.room.proto.PCS_UpdateRoomAttrRes;

/**
 * The rooms that DevHandlers holds, as the room lists see them: a room is listed while its owner is
 * in it. Its owner's room attributes (256905: 1 the title, 3 the tag ids as a JSON array) are kept
 * here; the tag list (972829) names every tag that a listed room carries, and the room pull
 * (2349961, answered as 2350217 with a gzipped V2 body) gives the listed rooms of the asked tag
 * ("tabtype", "0" or none: all), past the uids the app already shows, at most fetchNum.
 * Runs under DevHandlers' lock, as its handlers do.
 */
final class DevRoomList {
    private static final int OK = 200;
    /** PCS_PullRoomListResV2's code for "no more rooms". */
    private static final int NO_MORE_ROOMS = PCS_PullRoomListResV2.RES_NO_MORE_ROOM;
    private static final int ATTR_TITLE = 1;
    private static final int ATTR_TAGS = 3;
    /** RoomInfo's room flag bits: 2 multi-seat, 64 voice (voice rooms carry both). */
    private static final int FLAG_MULTI = 2;
    private static final int FLAG_VOICE = 64;
    /** RoomInfo's room types of multi-seat rooms: 0x14 voice, 0x13 live. */
    private static final int TYPE_MULTI_VOICE = 0x14;
    private static final int TYPE_MULTI_LIVE = 0x13;

    private final DevHandlers server;
    /** Room attributes by room id, as the room's owner set them. */
    private final Map<Long, Map<Integer, String>> attrs = new HashMap<>();

    DevRoomList(DevHandlers server, Map<Integer, BiConsumer<DevLink, ByteBuffer>> handlers) {
        this.server = server;
        handlers.put(PCS_UpdateRoomAttrReq.URI, this::onUpdateRoomAttr);
        handlers.put(PCS_QueryTagListReq.URI, this::onTagList);
        handlers.put(PCS_PullRoomListReqV3.URI, this::onPullRooms);
    }

    /** The title the owner gave the room, or "" when it has none. */
    String titleOf(long roomId) {
        return attrs.getOrDefault(roomId, new HashMap<>()).getOrDefault(ATTR_TITLE, "");
    }

    /** The rooms listed now: those whose owner is in them. */
    List<DevHandlers.Room> liveRooms() {
        List<DevHandlers.Room> live = new ArrayList<>();
        for (DevHandlers.Room room : server.rooms()) {
            if (room.owner != 0 && room.members.contains(room.owner)) {
                live.add(room);
            }
        }
        return live;
    }

    /** The room's list entry (RoomInfo's wire form): id, sid, owner, title, members, kind. */
    void writeRoomInfo(ByteBuffer bb, DevHandlers.Room room) {
        bb.putLong(room.roomId);
        bb.putInt(room.sid);
        bb.putInt(room.owner);
        ProtoCodec.writeString(bb, titleOf(room.roomId));
        bb.putInt(room.members.size());
        bb.putInt((int) (System.currentTimeMillis() / 1000L));
        bb.put((byte) 0);
        bb.putInt(room.sid);
        bb.putShort((short) ((room.multiLive ? FLAG_MULTI : 0) | (room.voice ? FLAG_VOICE | FLAG_MULTI : 0)));
        ProtoCodec.writeString(bb, titleOf(room.roomId));
        Map<String, String> reserve = new HashMap<>();
        reserve.put("is_live", "1");
        reserve.put("roomtype", String.valueOf(room.voice ? TYPE_MULTI_VOICE : TYPE_MULTI_LIVE));
        String ownerName = server.nameOf(room.owner);
        if (ownerName != null) {
            reserve.put("nick_name", ownerName);
        }
        ProtoCodec.marshallMap(bb, reserve, String.class);
    }

    private void onUpdateRoomAttr(DevLink link, ByteBuffer body) {
        PCS_UpdateRoomAttrReq req = new PCS_UpdateRoomAttrReq();
        req.unmarshall(body);
        if (link.uid == 0) {
            return;
        }
        DevHandlers.Room room = null;
        for (DevHandlers.Room r : server.rooms()) {
            if (r.owner == link.uid && r.members.contains(link.uid)) {
                room = r;
            }
        }
        PCS_UpdateRoomAttrRes res = new PCS_UpdateRoomAttrRes();
        res.seqId = req.seqId;
        res.ownerUid = link.uid;
        if (room == null) {
            res.resCode = 403;
        } else {
            Map<Integer, String> roomAttrs = attrs.computeIfAbsent(room.roomId, k -> new HashMap<>());
            roomAttrs.putAll(req.attrs);
            res.resCode = OK;
            res.attrs.putAll(roomAttrs);
        }
        link.send(PCS_UpdateRoomAttrRes.URI, res);
    }

    /** One tag per tag id that a listed room carries, named (in English) by its id. */
    private void onTagList(DevLink link, ByteBuffer body) {
        PCS_QueryTagListReq req = new PCS_QueryTagListReq();
        req.unmarshall(body);
        PCS_QueryTagListRes res = new PCS_QueryTagListRes();
        res.seqId = req.seqId;
        res.resCode = OK;
        res.version = req.version;
        Set<String> ids = new LinkedHashSet<>();
        for (DevHandlers.Room room : liveRooms()) {
            ids.addAll(tagsOf(room.roomId));
        }
        int order = 0;
        for (String id : ids) {
            RoomTag tag = new RoomTag();
            tag.id = id;
            tag.name = id;
            tag.onTab = true;
            tag.tabOrder = order;
            tag.onLive = true;
            tag.liveOrder = order++;
            tag.moodId = "";
            // The tag's display text in English, which the app falls back to for any language.
            RoomTagValue text = new RoomTagValue();
            text.value = id;
            text.detail = "";
            tag.lang2value.put("en", text);
            res.tags.add(tag);
        }
        link.send(PCS_QueryTagListRes.URI, res);
    }

    private void onPullRooms(DevLink link, ByteBuffer body) {
        // PCS_PullRoomListReqV3 only marshals: its fields are read here in its marshall's order.
        int appId = body.getInt();
        int seqId = body.getInt();
        body.getInt(); // uid
        body.getInt(); // flag
        int fetchNum = body.getInt();
        body.getInt(); // type
        body.getInt(); // version
        List<Integer> ignoreUids = new ArrayList<>();
        ProtoCodec.unmarshallCollection(body, ignoreUids, Integer.class);
        Map<String, String> reserve = new HashMap<>();
        ProtoCodec.unmarshallMap(body, reserve, String.class, String.class);
        String tab = reserve.getOrDefault("tabtype", "0");

        List<DevHandlers.Room> page = new ArrayList<>();
        for (DevHandlers.Room room : liveRooms()) {
            boolean ofTab = "0".equals(tab) || tagsOf(room.roomId).contains(tab);
            if (ofTab && !ignoreUids.contains(room.owner) && page.size() < fetchNum) {
                page.add(room);
            }
        }
        ByteBuffer v2 = ByteBuffer.allocate(64 * 1024).order(ByteOrder.LITTLE_ENDIAN);
        v2.putInt(appId);
        v2.putInt(seqId);
        v2.putInt(page.isEmpty() ? NO_MORE_ROOMS : 0);
        v2.putInt(page.size());
        for (DevHandlers.Room room : page) {
            writeRoomInfo(v2, room);
        }
        ProtoCodec.marshallMap(v2, new HashMap<String, String>(), String.class);
        v2.flip();
        byte[] plain = new byte[v2.remaining()];
        v2.get(plain);
        link.send(PCS_PullRoomListResV3.URI, v3(seqId, plain));
    }

    /** PCS_PullRoomListResV3's wire form (it only unmarshals): seq, code 0, V2's uri, the gzipped body. */
    private static Marshallable v3(int seqId, byte[] plain) {
        byte[] data = gzip(plain);
        return new Raw(buffer -> {
            buffer.putInt(seqId);
            buffer.putInt(0);
            buffer.putInt(PCS_PullRoomListResV2.URI);
            buffer.putShort((short) data.length);
            buffer.put(data);
        }, 14 + data.length);
    }

    private List<String> tagsOf(long roomId) {
        List<String> tags = new ArrayList<>();
        String json = attrs.getOrDefault(roomId, new HashMap<>()).get(ATTR_TAGS);
        if (json != null && !json.isEmpty()) {
            try {
                JSONArray array = new JSONArray(json);
                for (int i = 0; i < array.length(); i++) {
                    tags.add(array.optString(i));
                }
            } catch (JSONException e) {
                DevServer.LOG.info("room " + roomId + " tags not a JSON array: " + json);
            }
        }
        return tags;
    }

    private static byte[] gzip(byte[] plain) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try (GZIPOutputStream zip = new GZIPOutputStream(out)) {
            zip.write(plain);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return out.toByteArray();
    }

    /** A body written by hand, for answers whose protocol class only unmarshals. */
    static final class Raw implements Marshallable {
        private final java.util.function.Consumer<ByteBuffer> writer;
        private final int size;

        Raw(java.util.function.Consumer<ByteBuffer> writer, int size) {
            this.writer = writer;
            this.size = size;
        }

        @Override
        public int size() {
            return size;
        }

        @Override
        public ByteBuffer marshall(ByteBuffer buffer) {
            writer.accept(buffer);
            return buffer;
        }

        @Override
        public void unmarshall(ByteBuffer buffer) {
            throw new UnsupportedOperationException("answer only");
        }
    }
}
