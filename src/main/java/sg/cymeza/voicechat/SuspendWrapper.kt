/*
 * A continuation whose resume step rethrows the exception of a failed result and otherwise returns
 * the result unchanged. A null completion throws during construction.
 */
package sg.cymeza.voicechat

import kotlin.coroutines.CoroutineContext

class SuspendWrapper(completion: CoroutineCallback<Any?>?, context: CoroutineContext?) :
    CoroutineContinuation(completion!!, context) {
    @Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
    override fun invokeSuspend(result: Any?): Any? {
        if (result is Result.Failure) throw result.exception
        return result
    }
}
