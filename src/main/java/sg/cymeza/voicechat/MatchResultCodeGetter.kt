/*
 * Function object that maps a match-result response to its result code, returned untyped as Any?.
 */
package sg.cymeza.voicechat

import sg.dalvadex.live.match.lbs.proto.PCS_QueryMatchResultRes

object MatchResultCodeGetter : Function1<PCS_QueryMatchResultRes, Any?> {

    override fun invoke(res: PCS_QueryMatchResultRes): Any? {
        return res.getResCode()
    }
}
