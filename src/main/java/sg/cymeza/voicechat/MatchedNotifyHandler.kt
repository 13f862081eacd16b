/*
 * Handles the match push. It logs the packet, casts it to the matched notify, and passes the
 * peer's uid, head icon and distance plus three ext fields to onMatched.
 */
package sg.cymeza.voicechat

import kotlin.reflect.KClass

import sg.cymeza.voicechat.svcapi.IProtocol
import sg.dalvadex.live.match.lbs.proto.PCS_AdventureMatchMatchedNotify

//匹配到对方
class MatchedNotifyHandler(
    e: KClass<out IProtocol>,
    private val onMatched: (
        peerUid: Int?,
        peerHead: String?,
        distanceM: Int?,
        peerAge: Int,
        peerGender: String?,
        peerFortuneId: Int
    ) -> Unit
) : ResponseHandler<IProtocol>(e) {
    override fun handle(response: IProtocol) {
        LogFacade.info("LiteProto", "onPush<seq:" + ProtoSeqUtils.formatSeq(response.seq()) + ">:" + response)
        // The cast throws if the handler is registered for any other protocol class.
        val msg = response as PCS_AdventureMatchMatchedNotify
        YYLog.info("LbsMatchProtoManager", "receive notify $msg")
        val distance = msg.distanceM
        // Missing or non-numeric ext values fall back to 0 for age and fortune id, e.g. "abc"
        // gives 0. Gender stays null when absent.
        val peerAge =
            (msg.ext["peer_age"])?.toIntOrNull() ?: 0
        val peerGender =
            msg.ext["peer_gender"]
        val peerFortuneId =
            (msg.ext["peer_fortune_id"])?.toIntOrNull()
                ?: 0
        // A null head icon arrives as an empty string, while uid and distance may still be null.
        onMatched.invoke(
            msg.peerUid,
            msg.headIcon.orEmpty(),
            distance,
            peerAge, peerGender, peerFortuneId
        )
    }
}
