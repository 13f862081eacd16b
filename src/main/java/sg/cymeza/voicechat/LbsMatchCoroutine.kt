/*
 * Passes the request to LbsMatchProtoManager.setState, then posts the returned state through
 * postState.
 */
package sg.cymeza.voicechat

import sg.dalvadex.live.match.lbs.LbsMatchProtoManager

suspend fun lbsMatchCoroutine(req: LbsMatchRequest) {
    val claimed = LbsMatchProtoManager.setState(req)
    LbsMatchProtoManager.postState(claimed)
}
