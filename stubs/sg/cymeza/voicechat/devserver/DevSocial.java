// Stands in for the app's LBS and linkd servers, which can't be had: follows and blacklists between users, as the personal pages and the chat ask.
package sg.cymeza.voicechat.devserver;

import java.nio.ByteBuffer;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

import sg.cymeza.voicechat.Marshallable;
import sg.cymeza.voicechat.ProtoCodec;
import sg.dalvadex.live.protocol.setting.blacklist.PCS_AppBlackListOperateReq;
import sg.dalvadex.live.protocol.setting.blacklist.PCS_AppBlackListOperateRes;
import sg.dalvadex.live.protocol.setting.blacklist.PCS_GetAppBlackListReq;
import sg.dalvadex.live.protocol.setting.blacklist.PCS_GetAppBlackListRes;
import sg.dalvadex.live.relation.proto.PCS_AddFollowReq;
import sg.dalvadex.live.relation.proto.PCS_AddFollowRes;
import sg.dalvadex.live.relation.proto.PCS_DelFollowReq;
import sg.dalvadex.live.relation.proto.PCS_DelFollowRes;
import sg.dalvadex.live.relation.proto.PCS_GetFollowRelationReq;
import sg.dalvadex.live.relation.proto.PCS_GetFollowRelationRes;

/**
 * The social part of the stand-in: whom each user follows and whom each user has blacklisted.
 * Follow 845341 and unfollow 845853 change the follows (a follow across a blacklist is refused),
 * the relation query 847389 reads them (0: the asker follows, 1: both follow each other, 2: the
 * other follows the asker, 3: neither). The blacklist operation 515869 adds (1), removes (2) or
 * clears (3) the asker's blacklist, answered with 516125; the blacklist query 520989 lists it
 * (521245). Its handlers run under the DevHandlers lock.
 */
public final class DevSocial {
    private static final int OK = 0;
    /** A follow of an unknown user or of oneself: the peer is named in failUids. */
    private static final int NO_SUCH_PEER = 1;

    private final DevHandlers server;
    private final Map<Integer, Set<Integer>> follows = new HashMap<>();
    private final Map<Integer, Set<Integer>> blacklists = new HashMap<>();

    DevSocial(DevHandlers server) {
        this.server = server;
        server.register(PCS_AddFollowReq.URI, this::onFollow);
        server.register(PCS_DelFollowReq.URI, this::onUnfollow);
        server.register(PCS_GetFollowRelationReq.URI, this::onRelation);
        server.register(PCS_AppBlackListOperateReq.mUri, this::onBlacklistOperate);
        server.register(new PCS_GetAppBlackListReq().uri(), this::onBlacklist);
    }

    /** The uids on the user's blacklist, in the order they were added. */
    public Set<Integer> blacklistOf(int uid) {
        synchronized (server) {
            return new LinkedHashSet<>(blacklists.getOrDefault(uid, new LinkedHashSet<>()));
        }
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
            } else if (blocked(link.uid, peer)) {
                res.failUids.put(peer, PCS_AddFollowRes.RES_CODE_IN_BLACK);
            } else if (blocked(peer, link.uid)) {
                res.failUids.put(peer, PCS_AddFollowRes.RES_CODE_IN_OTHERSIDE_BLACK);
            } else {
                follows.computeIfAbsent(link.uid, k -> new LinkedHashSet<>()).add(peer);
            }
        }
        res.resCode = res.failUids.isEmpty() ? PCS_AddFollowRes.RES_CODE_SUC : res.failUids.values().iterator().next();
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

    private boolean blocked(int uid, int other) {
        return blacklists.getOrDefault(uid, new LinkedHashSet<>()).contains(other);
    }

    /** Adds, removes or clears; a known user other than oneself can be added (else resCode 1). */
    private void onBlacklistOperate(DevLink link, ByteBuffer body) {
        PCS_AppBlackListOperateReq req = new PCS_AppBlackListOperateReq();
        req.unmarshall(body);
        if (link.uid == 0) {
            return;
        }
        Set<Integer> mine = blacklists.computeIfAbsent(link.uid, k -> new LinkedHashSet<>());
        byte resCode = OK;
        if (req.opType == PCS_AppBlackListOperateReq.OP_ADD) {
            for (int peer : req.peerUids) {
                if (peer == link.uid || !server.isUser(peer)) {
                    resCode = NO_SUCH_PEER;
                } else {
                    mine.add(peer);
                }
            }
        } else if (req.opType == PCS_AppBlackListOperateReq.OP_DEL) {
            mine.removeAll(req.peerUids);
        } else if (req.opType == PCS_AppBlackListOperateReq.OP_DEL_ALL) {
            mine.clear();
        } else {
            resCode = NO_SUCH_PEER;
        }
        link.send(PCS_AppBlackListOperateRes.URI, new OperateAnswer(req, link.uid, resCode));
    }

    private void onBlacklist(DevLink link, ByteBuffer body) {
        PCS_GetAppBlackListReq req = new PCS_GetAppBlackListReq();
        req.unmarshall(body);
        if (link.uid == 0) {
            return;
        }
        PCS_GetAppBlackListRes res = new PCS_GetAppBlackListRes();
        res.setSeq(req.seq());
        res.getResult().addAll(blacklists.getOrDefault(link.uid, new LinkedHashSet<>()));
        link.send(res.uri(), res);
    }

    /** PCS_AppBlackListOperateRes as the app reads it (the class itself only decodes). */
    private static final class OperateAnswer implements Marshallable {
        private final PCS_AppBlackListOperateReq req;
        private final int uid;
        private final byte resCode;

        OperateAnswer(PCS_AppBlackListOperateReq req, int uid, byte resCode) {
            this.req = req;
            this.uid = uid;
            this.resCode = resCode;
        }

        @Override
        public ByteBuffer marshall(ByteBuffer out) {
            out.putInt(uid);
            out.putInt(req.appId);
            out.putInt(req.seqId);
            ProtoCodec.marshallCollection(out, req.peerUids, Integer.class);
            out.put(req.opType);
            out.put(resCode);
            return out;
        }

        @Override
        public int size() {
            return 12 + ProtoCodec.collectionSize(req.peerUids) + 2;
        }

        @Override
        public void unmarshall(ByteBuffer in) {
            throw new UnsupportedOperationException();
        }
    }
}
