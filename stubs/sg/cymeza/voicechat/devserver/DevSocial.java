// Stands in for the app's LBS and linkd servers, which can't be had: follows between users, as the personal pages ask.
package sg.cymeza.voicechat.devserver;

import java.nio.ByteBuffer;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

import sg.dalvadex.live.relation.proto.PCS_AddFollowReq;
import sg.dalvadex.live.relation.proto.PCS_AddFollowRes;
import sg.dalvadex.live.relation.proto.PCS_DelFollowReq;
import sg.dalvadex.live.relation.proto.PCS_DelFollowRes;
import sg.dalvadex.live.relation.proto.PCS_GetFollowRelationReq;
import sg.dalvadex.live.relation.proto.PCS_GetFollowRelationRes;

/**
 * The social part of the stand-in: whom each user follows. Follow 845341 and unfollow 845853 change
 * it, the relation query 847389 reads it (0: the asker follows, 1: both follow each other, 2: the
 * other follows the asker, 3: neither). Its handlers run under the DevHandlers lock.
 */
public final class DevSocial {
    private static final int OK = 0;
    /** A follow of an unknown user or of oneself: the peer is named in failUids. */
    private static final int NO_SUCH_PEER = 1;

    private final DevHandlers server;
    private final Map<Integer, Set<Integer>> follows = new HashMap<>();

    DevSocial(DevHandlers server) {
        this.server = server;
        server.register(PCS_AddFollowReq.URI, this::onFollow);
        server.register(PCS_DelFollowReq.URI, this::onUnfollow);
        server.register(PCS_GetFollowRelationReq.URI, this::onRelation);
    }

    /** Whether the user follows the other, as the stand-in holds it. */
    public boolean follows(int uid, int other) {
        synchronized (server) {
            return following(uid, other);
        }
    }

    private boolean following(int uid, int other) {
        return follows.getOrDefault(uid, new LinkedHashSet<>()).contains(other);
    }

    private void onFollow(DevLink link, ByteBuffer body) {
        PCS_AddFollowReq req = new PCS_AddFollowReq();
        req.unmarshall(body);
        if (link.uid == 0) {
            return;
        }
        PCS_AddFollowRes res = new PCS_AddFollowRes();
        res.appId = req.appId;
        res.seqId = req.seqId;
        res.uid = link.uid;
        for (int peer : req.peerUids) {
            if (peer == link.uid || !server.isUser(peer)) {
                res.failUids.put(peer, NO_SUCH_PEER);
            } else {
                follows.computeIfAbsent(link.uid, k -> new LinkedHashSet<>()).add(peer);
            }
        }
        res.resCode = res.failUids.isEmpty() ? PCS_AddFollowRes.RES_CODE_SUC : NO_SUCH_PEER;
        link.send(PCS_AddFollowRes.URI, res);
    }

    private void onUnfollow(DevLink link, ByteBuffer body) {
        PCS_DelFollowReq req = new PCS_DelFollowReq();
        req.unmarshall(body);
        if (link.uid == 0) {
            return;
        }
        Set<Integer> mine = follows.getOrDefault(link.uid, new LinkedHashSet<>());
        for (int peer : req.peerUids) {
            mine.remove(peer);
        }
        PCS_DelFollowRes res = new PCS_DelFollowRes();
        res.appId = req.appId;
        res.seqId = req.seqId;
        res.uid = link.uid;
        res.resCode = OK;
        link.send(PCS_DelFollowRes.URI, res);
    }

    private void onRelation(DevLink link, ByteBuffer body) {
        PCS_GetFollowRelationReq req = new PCS_GetFollowRelationReq();
        req.unmarshall(body);
        if (link.uid == 0) {
            return;
        }
        PCS_GetFollowRelationRes res = new PCS_GetFollowRelationRes();
        res.appId = req.appId;
        res.seqId = req.seqId;
        res.uid = link.uid;
        res.resCode = OK;
        for (int other : req.uids) {
            boolean mine = following(link.uid, other);
            boolean theirs = following(other, link.uid);
            res.followRelationMap.put(other, mine && theirs ? PCS_GetFollowRelationRes.RELATION_FRIEND
                    : mine ? PCS_GetFollowRelationRes.RELATION_I_FOLLOW
                    : theirs ? PCS_GetFollowRelationRes.RELATION_MY_FAN : PCS_GetFollowRelationRes.RELATION_NONE);
        }
        link.send(PCS_GetFollowRelationRes.URI, res);
    }
}
