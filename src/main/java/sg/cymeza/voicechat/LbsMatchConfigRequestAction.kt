/*
 * Fills a match-config request by casting the argument, setting the session manager's status as
 * its sequence id, applying the held config and logging the result.
 */
package sg.cymeza.voicechat

import sg.dalvadex.live.match.lbs.proto.PCS_SetAdventureMatchConfigReq

class LbsMatchConfigRequestAction(@JvmField val config: LbsMatchRequest) : Function1<Any, Unit> {
    override fun invoke(req: Any) {
        val pcsReq = req as PCS_SetAdventureMatchConfigReq
        pcsReq.setSeqId(SessionManager2.getInstance().status)
        pcsReq.applyState(config)
        BLog.d("LbsMatchProtoManager", "setLbsMatchState, req: $pcsReq")
    }
}
