// Part of the stand-in for the app's servers (see DevServer): a user's follow, fans and friend counts and lists, from the follows that DevSocial holds.
package sg.cymeza.voicechat.devserver;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import sg.cymeza.voicechat.Marshallable;
import sg.cymeza.voicechat.ProtoCodec;
import sg.dalvadex.live.protocol.online.PCS_FetchOnlineStatusReq;
import sg.dalvadex.live.protocol.online.PCS_FetchOnlineStatusRes;
import sg.dalvadex.live.relation.proto.PCS_GetFollowCountReq;
import sg.dalvadex.live.relation.proto.PCS_GetFollowCountRes;
import sg.dalvadex.live.relation.proto.PCS_GetFollowRelationRes;
import sg.dalvadex.live.relation.proto.PCS_GetFollowUserReq;
import sg.dalvadex.live.relation.proto.PCS_GetFollowUserRes;
import sg.dalvadex.live.relation.proto.PCS_GetMutualBiuCountReq;
import sg.dalvadex.live.relation.proto.PCS_GetMutualBiuCountRes;

/**
 * The relation counts of a user, as the personal page and the user card ask for them. The count
 * query (PCS_GetFollowCountReq 846877, answered with 847133) gives how many users the asked uid
 * follows and how many follow it; the mutual count (PCS_GetMutualBiuCountReq 847901, answered with
 * 848157) how many users and the asked uid follow each other (its friends). Both count the known
 * users from the follows that DevSocial holds at the time of the question. The relation list
 * (PCS_GetFollowUserReq 846365, answered with 846621) gives, for option 1, the users the asked uid
 * follows, for 2 its fans, for 3 its friends: each with its name (the phone number, as DevHandlers
 * names users) and the asker's relation to it (as the relation query 847389 gives it), in one page.
 * The online status query that the list sends (PCS_FetchOnlineStatusReq 1706013, answered with
 * 1706269) gives each asked user online (0) while connected to the stand-in's linkd, else offline (2).
 * Its handlers run under the DevHandlers lock.
 */
final class DevRelationCounts {
    private static final int OK = 0;

    private final DevHandlers server;

    DevRelationCounts(DevHandlers server) {
        this.server = server;
        server.register(PCS_GetFollowCountReq.URI, this::onFollowCount);
        server.register(PCS_GetMutualBiuCountReq.URI, this::onFriendCount);
        server.register(PCS_GetFollowUserReq.URI, this::onList);
        server.register(PCS_FetchOnlineStatusReq.URI, this::onOnlineStatus);
    }

    private void onFollowCount(DevLink link, ByteBuffer body) {
        PCS_GetFollowCountReq req = new PCS_GetFollowCountReq();
        req.unmarshall(body);
        if (link.uid == 0) {
            return;
        }
        PCS_GetFollowCountRes res = new PCS_GetFollowCountRes();
        res.seqId = req.seqId;
        res.resCode = OK;
        for (int other : server.uids()) {
            if (server.social.follows(req.uid, other)) {
                res.followCount++;
            }
            if (server.social.follows(other, req.uid)) {
                res.fansCount++;
            }
        }
        link.send(PCS_GetFollowCountRes.URI, res);
    }

    private void onFriendCount(DevLink link, ByteBuffer body) {
        PCS_GetMutualBiuCountReq req = new PCS_GetMutualBiuCountReq();
        req.unmarshall(body);
        if (link.uid == 0) {
            return;
        }
        PCS_GetMutualBiuCountRes res = new PCS_GetMutualBiuCountRes();
        res.seqId = req.seqId;
        res.resCode = OK;
        for (int other : server.uids()) {
            if (server.social.follows(req.myUid, other) && server.social.follows(other, req.myUid)) {
                res.count++;
            }
        }
        link.send(PCS_GetMutualBiuCountRes.URI, res);
    }

    private void onList(DevLink link, ByteBuffer body) {
        PCS_GetFollowUserReq req = new PCS_GetFollowUserReq();
        req.unmarshall(body);
        if (link.uid == 0) {
            return;
        }
        List<Integer> listed = new ArrayList<>();
        for (int other : server.uids()) {
            boolean follows = server.social.follows(req.myUid, other);
            boolean fan = server.social.follows(other, req.myUid);
            if (req.option == 1 ? follows : req.option == 2 ? fan : req.option == 3 && follows && fan) {
                listed.add(other);
            }
        }
        link.send(PCS_GetFollowUserRes.URI, new ListAnswer(req, listed, link.uid));
    }

    private void onOnlineStatus(DevLink link, ByteBuffer body) {
        PCS_FetchOnlineStatusReq req = new PCS_FetchOnlineStatusReq();
        req.unmarshall(body);
        if (link.uid == 0) {
            return;
        }
        PCS_FetchOnlineStatusRes res = new PCS_FetchOnlineStatusRes();
        res.seqId = req.seqId;
        res.resCode = OK;
        for (long peer : req.peerUids) {
            res.onlineStatus.put(peer, server.isOnline((int) peer) ? PCS_FetchOnlineStatusRes.STATUS_ONLINE : PCS_FetchOnlineStatusRes.STATUS_OFFLINE);
        }
        link.send(PCS_FetchOnlineStatusRes.URI, res);
    }

    /** PCS_GetFollowUserRes as the app reads it (its FollowUserInfo rows only decode). */
    private final class ListAnswer implements Marshallable {
        private final PCS_GetFollowUserReq req;
        private final List<Integer> uids;
        private final int asker;

        ListAnswer(PCS_GetFollowUserReq req, List<Integer> uids, int asker) {
            this.req = req;
            this.uids = uids;
            this.asker = asker;
        }

        private Map<String, String> attrs(int uid) {
            Map<String, String> attrs = new HashMap<>();
            attrs.put("nick_name", server.nickNameOf(uid));
            return attrs;
        }

        private byte relation(int uid) {
            boolean mine = server.social.follows(asker, uid);
            boolean theirs = server.social.follows(uid, asker);
            return mine && theirs ? PCS_GetFollowRelationRes.RELATION_FRIEND : mine ? PCS_GetFollowRelationRes.RELATION_I_FOLLOW
                    : theirs ? PCS_GetFollowRelationRes.RELATION_MY_FAN : PCS_GetFollowRelationRes.RELATION_NONE;
        }

        @Override
        public ByteBuffer marshall(ByteBuffer out) {
            out.putInt(req.appId);
            out.putInt(req.seqId);
            out.putInt(req.myUid);
            out.putInt(OK);
            out.putInt(uids.size());
            out.put(req.option);
            out.putInt(uids.size());
            for (int uid : uids) {
                out.putInt(uid);
                out.putLong(0L);
                out.put(relation(uid));
                out.putInt(0);
                ProtoCodec.writeMap(out, attrs(uid), String.class);
            }
            out.putInt(0);
            return out;
        }

        @Override
        public int size() {
            int size = 29;
            for (int uid : uids) {
                size += 17 + ProtoCodec.sizeOfMap(attrs(uid));
            }
            return size;
        }

        @Override
        public void unmarshall(ByteBuffer in) {
            throw new UnsupportedOperationException();
        }
    }
}
