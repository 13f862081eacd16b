/*
 * A coroutine body that runs block once, passing the scope given to create and the stored
 * collector. It returns the suspension marker while block is suspended, and Unit after block
 * completes or after a resume.
 */
package sg.cymeza.voicechat

import kotlin.coroutines.Continuation

import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED

class TokenRequestCoroutine(
    val block: ScopedBlock<CoroutineScope, FlowCollector<Any?>, Continuation<*>, Any?>,
    val collector: FlowCollector<Any?>,
    completion: Continuation<*>?
) : SuspendLambda(2, completion), Function2<Any?, Any?, Any?> {

    /**
     * create sets this from its value argument. invokeSuspend casts it to CoroutineScope, so any
     * other type fails there.
     */
    var scope: Any? = null
    var nextLabel = 0

    override fun invokeSuspend(suspendResult: Any?): Any? {
        val kcontinuation = COROUTINE_SUSPENDED
        val label = nextLabel
        if (label != 0) {
            if (label != 1) {
                throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
            }
            ResultKt.throwOnFailure(suspendResult)
        } else {
            ResultKt.throwOnFailure(suspendResult)
            val currentScope = scope as CoroutineScope
            // This is advanced before block runs, so a resume after suspension only rethrows a
            // failure and then finishes.
            nextLabel = 1
            if (block.invoke(currentScope, collector, this) === kcontinuation) {
                return kcontinuation
            }
        }
        return Unit
    }

    override fun create(value: Any?, completion: Continuation<*>): Continuation<Unit> {
        val result = TokenRequestCoroutine(block, collector, completion)
        result.scope = value
        return result
    }

    override fun invoke(obj: Any?, obj2: Any?): Any? {
        return (create(obj as CoroutineScope, obj2 as Continuation<*>) as TokenRequestCoroutine).invokeSuspend(Unit)
    }
}
