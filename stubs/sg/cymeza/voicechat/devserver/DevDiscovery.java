// Part of the stand-in for the app's servers (see DevServer): the search page's keyword search and the follow page's live rooms.
package sg.cymeza.voicechat.devserver;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.zip.GZIPOutputStream;

import sg.cymeza.voicechat.ProtoCodec;
import sg.dalvadex.live.protocol.UserAndRoomInfo.FollowShowInfoV3;
import sg.dalvadex.live.protocol.UserAndRoomInfo.PCS_GetFollowShowReqV4;
import sg.dalvadex.live.protocol.UserAndRoomInfo.PCS_GetFollowShowResV4;
import sg.dalvadex.live.search.proto.PCS_SearchAllReq;
import sg.dalvadex.live.search.proto.PCS_SearchAllRes;

/**
 * The search of a keyword (PCS_SearchAllReq 1520, answered with PCS_SearchAllRes 1776): the users
 * the stand-in holds whose name (the phone number they logged in with) or id (their uid) holds the
 * keyword, with the asker's follow relation ("f_rel"), and the listed rooms (see DevRoomList) whose
 * title holds it, from start up to count (count 0: all). Case is ignored; a blank keyword finds
 * nothing. The follow page's pull (PCS_GetFollowShowReqV4 947229, answered with 947485 and a
 * gzipped PCS_GetFollowShowResV3 body) gets the listed rooms whose owner the asker follows (as
 * DevSocial holds it), past the owners the app already shows, in one last page.
 * Runs under DevHandlers' lock, as its handlers do.
 */
final class DevDiscovery {
    private static final int OK = 200;
    private static final int APP_ID = 126;
    /** SearchRoomInfo's reserve "roomtype" of a multi-seat voice room (0x14) and of a live one (0x13). */
    private static final String TYPE_MULTI_VOICE = "20";
    private static final String TYPE_MULTI_LIVE = "19";

    private final DevHandlers server;
    private final DevRoomList rooms;
    private long nextLogId = 1;

    DevDiscovery(DevHandlers server, DevRoomList rooms) {
        this.server = server;
        this.rooms = rooms;
        server.register(new PCS_SearchAllReq().uri(), this::onSearchAll);
        server.register(PCS_GetFollowShowReqV4.URI, this::onFollowShows);
    }

    private void onFollowShows(DevLink link, ByteBuffer body) {
        // PCS_GetFollowShowReqV4 only marshals: seq, version, the uids already shown, reserve.
        int seqId = body.getInt();
        body.getShort();
        List<Integer> ignoreUids = new ArrayList<>();
        ProtoCodec.unmarshallCollection(body, ignoreUids, Integer.class);
        if (link.uid == 0) {
            return;
        }
        List<DevHandlers.Room> shows = new ArrayList<>();
        for (DevHandlers.Room room : rooms.liveRooms()) {
            if (server.social.follows(link.uid, room.owner) && !ignoreUids.contains(room.owner)) {
                shows.add(room);
            }
        }
        ByteBuffer v3 = ByteBuffer.allocate(64 * 1024).order(ByteOrder.LITTLE_ENDIAN);
        v3.putInt(APP_ID);
        v3.putInt(seqId);
        v3.putInt(link.uid);
        v3.putInt(PCS_GetFollowShowResV4.RES_SUCCESS);
        v3.putInt(shows.size());
        v3.put(FollowShowInfoV3.OPTION_OWNER_POST);
        v3.putInt(shows.size());
        for (DevHandlers.Room room : shows) {
            v3.putInt(room.owner);
            v3.putInt(0);
            v3.putInt((int) (System.currentTimeMillis() / 1000L));
            v3.put(FollowShowInfoV3.OPTION_OWNER_POST);
            Map<String, String> owner = new LinkedHashMap<>();
            owner.put("nick_name", String.valueOf(server.nameOf(room.owner)));
            ProtoCodec.marshallMap(v3, owner, String.class);
            ProtoCodec.marshallMap(v3, new LinkedHashMap<String, String>(), String.class);
            rooms.writeRoomInfo(v3, room);
        }
        ProtoCodec.marshallString(v3, "");
        v3.putInt(0);
        ProtoCodec.marshallString(v3, "");
        byte[] data = gzip(v3);
        link.send(PCS_GetFollowShowResV4.URI, new DevRoomList.Raw(out -> {
            out.putInt(seqId);
            out.putInt(PCS_GetFollowShowResV4.RES_NO_MORE_ROOM);
            out.putShort((short) data.length);
            out.put(data);
        }, 10 + data.length));
    }

    private static byte[] gzip(ByteBuffer buffer) {
        buffer.flip();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try (GZIPOutputStream zip = new GZIPOutputStream(out)) {
            zip.write(buffer.array(), 0, buffer.limit());
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return out.toByteArray();
    }

    private void onSearchAll(DevLink link, ByteBuffer body) {
        // PCS_SearchAllReq keeps its fields private: they are read in its marshall's order.
        int appId = body.getInt();
        int seqId = body.getInt();
        int start = body.getInt();
        int count = body.getInt();
        String query = ProtoCodec.unmarshallString(body).trim().toLowerCase(Locale.ROOT);
        if (link.uid == 0) {
            return;
        }
        List<Integer> users = new ArrayList<>();
        List<DevHandlers.Room> found = new ArrayList<>();
        if (!query.isEmpty()) {
            for (int uid : server.uids()) {
                if (matches(server.nameOf(uid), query) || matches(String.valueOf(uid), query)) {
                    users.add(uid);
                }
            }
            for (DevHandlers.Room room : rooms.liveRooms()) {
                if (matches(rooms.titleOf(room.roomId), query)) {
                    found.add(room);
                }
            }
        }
        ByteBuffer out = ByteBuffer.allocate(64 * 1024).order(ByteOrder.LITTLE_ENDIAN);
        out.putInt(OK);
        out.putInt(appId);
        out.putInt(seqId);
        out.putLong(nextLogId++);
        List<Integer> userPage = page(users, start, count);
        out.putInt(userPage.size());
        for (int uid : userPage) {
            out.putInt(uid);
            Map<String, String> infos = new LinkedHashMap<>();
            infos.put("nick_name", server.nameOf(uid));
            infos.put("user_id", String.valueOf(uid));
            infos.put("f_rel", String.valueOf(relation(link.uid, uid)));
            ProtoCodec.marshallMap(out, infos, String.class);
        }
        List<DevHandlers.Room> roomPage = page(found, start, count);
        out.putInt(roomPage.size());
        for (DevHandlers.Room room : roomPage) {
            out.putLong(room.roomId);
            ProtoCodec.marshallString(out, rooms.titleOf(room.roomId));
            out.putInt(room.members.size());
            ProtoCodec.marshallString(out, "");
            ProtoCodec.marshallString(out, "");
            ProtoCodec.marshallString(out, "");
            out.putInt(room.owner);
            ProtoCodec.marshallString(out, String.valueOf(server.nameOf(room.owner)));
            ProtoCodec.marshallString(out, "");
            Map<String, String> reserve = new LinkedHashMap<>();
            reserve.put("roomtype", room.voice ? TYPE_MULTI_VOICE : TYPE_MULTI_LIVE);
            ProtoCodec.marshallMap(out, reserve, String.class);
        }
        ProtoCodec.marshallMap(out, new LinkedHashMap<String, String>(), String.class);
        out.flip();
        byte[] data = new byte[out.remaining()];
        out.get(data);
        link.send(new PCS_SearchAllRes().uri(), new DevRoomList.Raw(buffer -> buffer.put(data), data.length));
    }

    /** PCS_GetFollowRelationRes's codes: 0 the asker follows, 1 both, 2 the other follows the asker, 3 neither. */
    private int relation(int asker, int other) {
        boolean mine = server.social.follows(asker, other);
        boolean theirs = server.social.follows(other, asker);
        return mine && theirs ? 1 : mine ? 0 : theirs ? 2 : 3;
    }

    private static boolean matches(String text, String query) {
        return text != null && text.toLowerCase(Locale.ROOT).contains(query);
    }

    private static <T> List<T> page(List<T> all, int start, int count) {
        int from = Math.min(Math.max(start, 0), all.size());
        int to = count <= 0 ? all.size() : Math.min(all.size(), from + count);
        return all.subList(from, to);
    }
}
