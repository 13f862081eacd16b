/*
 * Coroutine that waits three seconds and then asks LbsMatchNotifyManager to check and notify;
 * invoke creates a fresh instance through create and starts it.
 */
package sg.cymeza.voicechat

import kotlin.coroutines.Continuation

import kotlin.ResultKt
import kotlin.Unit
import kotlin.coroutines.intrinsics.CoroutineSingletons
import kotlin.jvm.functions.Function2

import sg.dalvadex.live.match.lbs.LbsMatchNotifyManager

class LbsUpdateCoroutine(arity: Int, completion: Continuation<*>?) : SuspendLambda(arity, completion),
    Function2<Any?, Any?, Any?> {
    @JvmField
    var label: Int = 0

    /**
     * label 0 starts the 3000 ms delay and returns if it suspends; on resume label 1 falls through
     * to the check, and a delay that finishes at once falls through as well.
     */
    override fun invokeSuspend(result: Any): Any? {
        val suspended = CoroutineSingletons.COROUTINE_SUSPENDED
        when (label) {
            0 -> {
                ResultKt.throwOnFailure(result)
                label = 1
                if (DelayKt.delay(3000L, this) === suspended) return suspended
            }
            1 -> ResultKt.throwOnFailure(result)
            else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
        }

        LbsMatchNotifyManager.checkAndNotify()

        return Unit
    }

    override operator fun invoke(p1: Any?, p2: Any?): Any? {
        return (create(p1 as CoroutineScope, p2 as Continuation<*>) as LbsUpdateCoroutine).invokeSuspend(
            Unit
        )
    }

    override fun create(value: Any?, completion: Continuation<*>): Continuation<Unit> {
        return LbsUpdateCoroutine(2, completion)
    }
}
