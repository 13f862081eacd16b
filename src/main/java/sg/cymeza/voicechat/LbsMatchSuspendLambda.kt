/*
 * Coroutine body that asks LbsMatchProtoManager for its state and posts it, then resets the
 * manager's fetching flag even if either call throws.
 */
package sg.cymeza.voicechat

import kotlinx.coroutines.CoroutineScope
import sg.dalvadex.live.match.lbs.LbsMatchProtoManager

class LbsMatchSuspendLambda : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        try {
            val pair = LbsMatchProtoManager.requestState()
            LbsMatchProtoManager.postState(pair)
        } finally {
            // Cleared after postState returns or when the request throws.
            LbsMatchProtoManager.fetching = false
        }
    }
}
