/*
 * Runs a two-argument suspend lambda as a hand-written coroutine state machine that collects a
 * ValueFlow through an ActionCollector wrapping the given action. invoke builds a fresh instance
 * through create and starts it, and the label field records whether collection has begun.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package sg.cymeza.voicechat

import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.jvm.internal.SuspendLambda
import kotlin.jvm.functions.Function2

internal class CollectFlowAction(
    private val flow: ValueFlow,
    private val action: Function2<*, *, *>,
    completion: Continuation<Any?>?
) : SuspendLambda(2, completion), Function2<LaunchScope, Continuation<Unit>, Any?> {
    // 0 before collecting, 1 once collection has been started
    private var label = 0

    override fun invokeSuspend(result: Result<Any?>): Any? {
        when (label) {
            0 -> {
                result.getOrThrow()
                // Set before collecting so that a resume after suspension takes the label 1 branch
                // instead of collecting again.
                label = 1
                if (flow.collect(ActionCollector(action), this) === COROUTINE_SUSPENDED) {
                    return COROUTINE_SUSPENDED
                }
            }

            // Resumed after collection ended; rethrows any failure.
            1 -> result.getOrThrow()

            else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
        }
        return Unit
    }

    override fun invoke(scope: LaunchScope, completion: Continuation<Unit>): Any? {
        return (create(scope, completion) as CollectFlowAction).invokeSuspend(Result.success(Unit))
    }

    override fun create(value: Any?, completion: Continuation<*>): Continuation<Unit> {
        return CollectFlowAction(flow, action, completion as Continuation<Any?>)
    }
}
