/*
 * Checks relations for useridList in chunks on the given scope, passing each result to a
 * PullMatchCheckListener built from the list and f.
 */
package sg.cymeza.voicechat

import sg.dalvadex.live.imchat.manager.MatchRelationLet

suspend fun MatchRelationCoroutine(coroutine: LaunchScope, useridList: List<Int>, f: () -> Unit) {
    val callback = PullMatchCheckListener(useridList, f)

    MatchRelationLet.checkRelationsInChunks(coroutine, useridList) { callback.invoke(it) }
}
