/*
 * A coroutine body that, when started, calls SearchResultUserViewModel.retryFetchSearchUser with
 * the view model's current searchType and keyword. It returns the suspension marker while that
 * call is pending and Unit once it has finished.
 */
package sg.cymeza.voicechat

import kotlin.coroutines.Continuation

import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED

class RetryCoroutine(
    val viewModel: SearchResultUserViewModel,
    completion: Continuation<*>?
) : SuspendLambda(2, completion), Function2<Any?, Any?, Any?> {

    /**
     * Resume point: 0 before the first run and 1 after the retry call has begun. Any other value
     * makes invokeSuspend throw.
     */
    var looper: Int = 0

    override fun invokeSuspend(suspendResult: Any?): Any? {
        val kcontinuation: Any = COROUTINE_SUSPENDED
        if (looper == 0) {
            ResultKt.throwOnFailure(suspendResult)
            val target = viewModel
            val searchType = target.searchType
            val keyword = target.keyword
            // This is set before the call, so a later resume takes the second branch instead of
            // starting another retry.
            looper = 1
            if (SearchResultUserViewModel.retryFetchSearchUser(target, searchType, keyword, this) === kcontinuation) {
                return kcontinuation
            }
        } else if (looper == 1) {
            ResultKt.throwOnFailure(suspendResult)
        } else {
            throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
        }
        return Unit
    }

    override fun create(value: Any?, completion: Continuation<*>): Continuation<Unit> {
        val result = RetryCoroutine(viewModel, completion)
        return result
    }

    override fun invoke(obj: Any?, obj2: Any?): Any? {
        return (create(obj as CoroutineScope, obj2 as Continuation<*>) as RetryCoroutine).invokeSuspend(Unit)
    }
}
