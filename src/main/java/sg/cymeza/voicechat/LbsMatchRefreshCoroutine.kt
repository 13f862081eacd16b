package sg.cymeza.voicechat

import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import sg.dalvadex.live.match.lbs.LbsMatchProtoManager

/** Waits challengeId milliseconds, then fetches the LBS match state. The continuation argument of the callers is not used. */
class LbsMatchRefreshCoroutine(val challengeId: Long, continuation: Continuation<*>?) : suspend CoroutineScope.() -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        delay(challengeId)
        LbsMatchProtoManager.fetchState()
    }
}
