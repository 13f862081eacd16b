@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package sg.cymeza.voicechat

import kotlin.coroutines.Continuation

import kotlin.coroutines.intrinsics.CoroutineSingletons
import kotlin.throwOnFailure

// Waits delayMs, then posts value to target.
class DelayedEmitCoroutine(
    @JvmField val delayMs: Long,
    @JvmField val target: SourceMediatorLiveData<Any>,
    @JvmField val value: Any,
    completion: Continuation<*>?
) : SuspendLambda(2, completion), Function2<Any?, Any?, Any?> {
    @JvmField
    var label: Int = 0

    override fun invokeSuspend(result: Any?): Any {
        when (this.label) {
            0 -> {
                result.throwOnFailure()
                // The label is set before the delay, so a resume after suspension skips straight
                // to posting.
                this.label = 1
                if (DelayHelper.delay(delayMs, this) === CoroutineSingletons.COROUTINE_SUSPENDED) {
                    return CoroutineSingletons.COROUTINE_SUSPENDED
                }
            }
            1 -> {
                result.throwOnFailure()
            }
            else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
        }
        // Both the immediate path and the resumed path reach this line, so each run posts once.
        target.postValue(value)
        return Unit
    }

    override fun invoke(p1: Any?, p2: Any?): Any? {
        return (create(p1, p2 as Continuation<*>) as DelayedEmitCoroutine).invokeSuspend(Unit)
    }

    /**
     * The receiver is ignored. The copy carries the same delay, target and value.
     */
    override fun create(receiver: Any?, completion: Continuation<*>): Continuation<Unit> {
        return DelayedEmitCoroutine(delayMs, target, value, completion)
    }
}
