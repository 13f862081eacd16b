package sg.cymeza.voicechat

import kotlin.coroutines.CoroutineContext

class SuspendWrapper(completion: CoroutineCallback<Any?>?, context: CoroutineContext?) :
    CoroutineContinuation(completion!!, context) {
    /**
     * Rethrows when the result holds a failure; otherwise the result is returned unchanged.
     */
    override fun invokeSuspend(result: Any?): Any? {
        ResultKt.throwOnFailure(result)
        return result
    }
}
