// Part of the stand-in for the app's servers (see DevServer): a user's follow, fans and friend counts, counted from the follows that DevSocial holds.
package sg.cymeza.voicechat.devserver;

import java.nio.ByteBuffer;

import sg.dalvadex.live.relation.proto.PCS_GetFollowCountReq;
import sg.dalvadex.live.relation.proto.PCS_GetFollowCountRes;
import sg.dalvadex.live.relation.proto.PCS_GetMutualBiuCountReq;
import sg.dalvadex.live.relation.proto.PCS_GetMutualBiuCountRes;

/**
 * The relation counts of a user, as the personal page and the user card ask for them. The count
 * query (PCS_GetFollowCountReq 846877, answered with 847133) gives how many users the asked uid
 * follows and how many follow it; the mutual count (PCS_GetMutualBiuCountReq 847901, answered with
 * 848157) how many users and the asked uid follow each other (its friends). Both count the known
 * users from the follows that DevSocial holds at the time of the question.
 * Its handlers run under the DevHandlers lock.
 */
final class DevRelationCounts {
    private static final int OK = 0;

    private final DevHandlers server;

    DevRelationCounts(DevHandlers server) {
        this.server = server;
        server.register(PCS_GetFollowCountReq.URI, this::onFollowCount);
        server.register(PCS_GetMutualBiuCountReq.URI, this::onFriendCount);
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
}
