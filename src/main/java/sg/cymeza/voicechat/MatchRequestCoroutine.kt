/*
 * Suspending wrapper that forwards a match result report unchanged to
 * LbsMatchProtoManager.reportMatchResult.
 */
package sg.cymeza.voicechat

import sg.dalvadex.live.match.lbs.LbsMatchProtoManager

suspend fun matchRequestCoroutine(seq: Int, roomId: Int, labelExt: Map<String, String>) {
    LbsMatchProtoManager.reportMatchResult(seq, roomId, labelExt)
}
