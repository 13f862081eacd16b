/*
 * Starts or creates a coroutine from a function that takes a receiver and a continuation, choosing
 * the wrapper type by whether the completion's context is the empty context. startCoroutine calls
 * the function at once with a wrapped completion and returns what it returns. createCoroutine
 * returns a continuation that runs the block only when it is first resumed. intercepted caches the
 * interceptor-wrapped continuation on a CoroutineContinuation, so later calls reuse it.
 */
package sg.cymeza.voicechat

import kotlin.coroutines.ContinuationInterceptor
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext

@Suppress("UNCHECKED_CAST")
object CoroutineUtils {
    fun <R, T> startCoroutine(function: (R, CoroutineCallback<T>) -> Any?, receiver: R, completion: CoroutineCallback<T>): Any? {
        val context: CoroutineContext = completion.getContext()
        // Wrap the completion so the function can be invoked directly
        val wrapper: CompletionContinuation = if (context === EmptyCoroutineContext) {
            UndispatchedCompletion(completion)
        } else {
            ContextCompletion(completion, context)
        }
        // The cast lets the wrapper stand in for the function's typed continuation parameter; the
        // function's return value is passed back to the caller unchanged.
        return (function as (R, Any?) -> Any?)(receiver, wrapper)
    }

    /**
     * @return Returns the intercepted continuation.
     */
    fun <T> intercepted(continuation: CoroutineCallback<T>): CoroutineCallback<T> {
        if (continuation is CoroutineContinuation) {
            val continuationImpl = continuation
            var cont = continuationImpl.interceptedContinuation
            // This is computed only once; when the context has no ContinuationInterceptor, the
            // continuation itself is cached, so the lookup is not repeated.
            if (cont == null) {
                val interceptor = continuationImpl.getContext()[ContinuationInterceptor]
                cont = if (interceptor != null) interceptor.interceptContinuation(continuationImpl) else continuationImpl
                continuationImpl.interceptedContinuation = cont
            }
            return cont as CoroutineCallback<T>
        }
        return continuation
    }

    /**
     * @return Returns the runtime implementation of Continuation from the block.
     */
    fun <R, T> createCoroutine(block: (R, CoroutineCallback<T>) -> Any?, receiver: R, completion: CoroutineCallback<T>): CoroutineCallback<Unit> {
        // A block that is already a CompletionContinuation builds its own continuation through
        // create.
        if (block is CompletionContinuation) {
            return block.create(receiver, completion)
        }
        val context: CoroutineContext = completion.getContext()
        if (context === EmptyCoroutineContext) {
            return object : RestrictedSuspendImpl(completion) {
                var label = 0
                override fun invokeSuspend(o: Result<Any?>): Any? {
                    // Label 0 runs the block once with this as its continuation, label 1 returns
                    // the value it was resumed with, and any later resume throws; getOrThrow
                    // rethrows a failure passed in before the block starts.
                    when (label) {
                        0 -> {
                            label = 1
                            o.getOrThrow()
                            return (block as (R, Any?) -> Any?)(receiver, this)
                        }
                        1 -> {
                            label = 2
                            return o.getOrThrow()
                        }
                        else -> throw java.lang.IllegalStateException("This coroutine had already completed")
                    }
                }
            } as CoroutineCallback<Unit>
        }
        // A non-empty context uses CoroutineContinuation, so intercepted can cache an
        // interceptor-wrapped continuation for it; the states match the branch above.
        return object : CoroutineContinuation(completion, context) {
            var label = 0
            override fun invokeSuspend(o: Result<Any?>): Any? {
                when (label) {
                    0 -> {
                        label = 1
                        o.getOrThrow()
                        return (block as (R, Any?) -> Any?)(receiver, this)
                    }
                    1 -> {
                        label = 2
                        return o.getOrThrow()
                    }
                    else -> throw java.lang.IllegalStateException("This coroutine had already completed")
                }
            }
        } as CoroutineCallback<Unit>
    }
}
