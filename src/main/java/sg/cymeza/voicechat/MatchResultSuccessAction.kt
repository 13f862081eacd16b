package sg.cymeza.voicechat

import sg.dalvadex.live.match.lbs.proto.PCS_QueryMatchResultRes

/**
 * Success handler for checkMatchRelation. It only logs the response at info level.
 */
object MatchResultSuccessAction : Function1<PCS_QueryMatchResultRes, Unit> {
    override fun invoke(res: PCS_QueryMatchResultRes) {
        YYLog.info("MatchRelationLet", "checkMatchRelation success = $res")
    }
}
