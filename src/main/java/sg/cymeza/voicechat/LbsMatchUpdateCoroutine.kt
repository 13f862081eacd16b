package sg.cymeza.voicechat

import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import sg.dalvadex.live.match.lbs.LbsMatchNotifyManager

/**
 * Launched when the LBS match notify is enabled for a user: waits 3 s, then checks whether to
 * start requesting LBS match notifies (the steps of the raw LbsUpdateCoroutine). The arguments of
 * the callers are not used.
 */
class LbsMatchUpdateCoroutine(val arity: Int, continuation: Continuation<*>?) : suspend CoroutineScope.() -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        delay(3000L)
        LbsMatchNotifyManager.startRequestNotify()
    }
}
