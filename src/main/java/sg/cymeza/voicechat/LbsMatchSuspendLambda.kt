package sg.cymeza.voicechat

import kotlinx.coroutines.CoroutineScope
import sg.dalvadex.live.match.lbs.LbsMatchProtoManager

class LbsMatchSuspendLambda : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val pair = LbsMatchProtoManager.requestState()
        LbsMatchProtoManager.postState(pair)
        // Cleared only after postState returns. If requestState throws, fetching stays set.
        LbsMatchProtoManager.fetching = false
    }
}
