/*
 * Exposes internal kotlinx.coroutines context helpers as static methods for callers that hold an
 * untyped continuation. The file-level suppressions let it import and return library members that
 * are marked internal.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_FUNCTION_RETURN_TYPE")

package sg.cymeza.voicechat

import kotlin.coroutines.Continuation
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.UndispatchedCoroutine
import kotlinx.coroutines.newCoroutineContext as libNewCoroutineContext
import kotlinx.coroutines.updateUndispatchedCompletion as libUpdateUndispatchedCompletion

/** kotlinx.coroutines' context helpers, as the dispatch copies call them; a non-kotlin continuation has no undispatched coroutine. */
object CoroutineContextUtils {
    /**
     * Returns null without calling the library when continuation is not a Continuation.
     */
    @JvmStatic
    fun findDispatchedCoroutine(continuation: Any?, context: CoroutineContext, oldValue: Any?): UndispatchedCoroutine<*>? =
        (continuation as? Continuation<*>)?.libUpdateUndispatchedCompletion(context, oldValue)

    @JvmStatic
    fun undispatchedCompletion(continuation: Any?, context: CoroutineContext, oldValue: Any?): UndispatchedCoroutine<*>? =
        (continuation as? Continuation<*>)?.libUpdateUndispatchedCompletion(context, oldValue)

    /**
     * Merges the scope's own context with context the same way the library does when it launches a
     * coroutine, including adding the default dispatcher when neither context has one.
     */
    @JvmStatic
    fun newCoroutineContext(scope: CoroutineScope, context: CoroutineContext): CoroutineContext =
        scope.libNewCoroutineContext(context)
}
