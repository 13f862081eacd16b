/*
 * Fills a match-result query request with the current session status as sequence id, a copy of the
 * given uids and match types 1 and 2, then logs it.
 */
package sg.cymeza.voicechat

import sg.dalvadex.live.match.lbs.proto.PCS_QueryMatchResultReq

class MatchRelationRequestBuilder(
    private val mUids: List<Int>
) : Function1<PCS_QueryMatchResultReq, Unit> {
    override fun invoke(request: PCS_QueryMatchResultReq) {
        val req = request
        req.setSeqId(SessionManager2.getInstance().getStatus())
        req.setUids(mUids.toMutableList())
        (req.getMatchType() as MutableList<Int>).add(1)
        (req.getMatchType() as MutableList<Int>).add(2)
        YYLog.info("MatchRelationLet", "checkMatchRelation() request=$req")
    }
}
