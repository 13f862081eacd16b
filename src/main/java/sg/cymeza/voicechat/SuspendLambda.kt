package sg.cymeza.voicechat

import java.io.Serializable
import kotlin.coroutines.Continuation
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED

/**
 * Base of the hand-written suspend lambdas: a continuation that runs its state machine in
 * [invokeSuspend] on every resume and hands the final outcome to its completion. invokeSuspend
 * gets the raw result (the value, or the failure that ResultKt.throwOnFailure rethrows).
 */
abstract class SuspendLambda(
    private val arity: Int,
    completion: Continuation<*>?,
) : Continuation<Any?>, Serializable {
    @JvmField
    @Suppress("UNCHECKED_CAST")
    val completion: Continuation<Any?>? = completion as Continuation<Any?>?

    fun getArity(): Int = arity

    /** Runs the state machine from its current label; returns COROUTINE_SUSPENDED or the outcome. */
    abstract fun invokeSuspend(result: Any?): Any?

    /** A fresh instance bound to the receiver and completion; lambdas that take a receiver override it. */
    open fun create(value: Any?, completion: Continuation<*>): Continuation<Unit> =
        throw UnsupportedOperationException("create(Any?;Continuation) has not been overridden")

    override val context: CoroutineContext
        get() = completion!!.context

    @Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
    override fun resumeWith(result: Result<Any?>) {
        val raw: Any? = result.exceptionOrNull()?.let { createFailure(it) } ?: result.getOrNull()
        val outcome: Result<Any?> = try {
            val value = invokeSuspend(raw)
            if (value === COROUTINE_SUSPENDED) return
            Result.success(value)
        } catch (e: Throwable) {
            Result.failure(e)
        }
        completion!!.resumeWith(outcome)
    }

    override fun toString(): String = "Continuation at ${javaClass.name}"
}
