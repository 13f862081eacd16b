package sg.cymeza.voicechat

import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay

/**
 * The coroutine body that waits delayMs, then posts value to target. completion is unused: the
 * body runs as the launched coroutine itself.
 */
@Suppress("FunctionName", "UNUSED_PARAMETER")
fun DelayedEmitCoroutine(
    delayMs: Long,
    target: SourceMediatorLiveData<Any>,
    value: Any,
    completion: Continuation<*>?
): suspend CoroutineScope.() -> Unit = {
    delay(delayMs)
    target.postValue(value)
}
