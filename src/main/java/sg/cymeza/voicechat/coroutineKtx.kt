package sg.cymeza.voicechat

import android.util.Log
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch

/** Top-level coroutine helpers: scopes and launches with default context and start. */

fun createScope(context: CoroutineContext): CoroutineScope = CoroutineScope(SupervisorJob() + context)

fun launchWithDefaults(scope: CoroutineScope, block: suspend CoroutineScope.() -> Unit): Job =
    scope.launch(block = block)

fun CoroutineScope.launchWithDefaults(
    context: CoroutineContext? = null,
    start: CoroutineStart? = null,
    block: suspend CoroutineScope.() -> Unit
): Job = launch(context ?: EmptyCoroutineContext, start ?: CoroutineStart.DEFAULT, block)

@Suppress("UNCHECKED_CAST")
fun CoroutineScope.launchWithDefaults(
    context: CoroutineContext? = null,
    start: CoroutineStart? = null,
    block: Any
): Job {
    require(block is Function2<*, *, *>) { "not a coroutine block: " + block.javaClass.name }
    return launchWithDefaults(context, start, block as suspend CoroutineScope.() -> Unit)
}

fun CoroutineScope.launchSafely(
    context: CoroutineContext = EmptyCoroutineContext,
    block: suspend CoroutineScope.() -> Unit
): Job = launch(context + CoroutineExceptionHandler { _, e -> Log.e("launchSafely", "coroutine failed", e) }, block = block)
