package sg.cymeza.voicechat

import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Job
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Coroutine launch, async and context-switch helpers. A null context or start means the default;
 * the trailing mask of the five-argument forms marks which of those two were left to default.
 * Blocks may also be given as compiled coroutine objects (Function2 of scope and continuation).
 */
object CoroutineBuilders {

    @Suppress("UNCHECKED_CAST")
    private fun Any.asSuspend(): suspend CoroutineScope.() -> Unit {
        require(this is Function2<*, *, *>) { "not a coroutine block: " + javaClass.name }
        return this as suspend CoroutineScope.() -> Unit
    }

    private fun CoroutineContextProvider.asScope(): CoroutineScope = CoroutineScope(coroutineContext)

    private fun contextOf(context: CoroutineContext?, mask: Int): CoroutineContext =
        if (context == null || mask and 1 != 0) EmptyCoroutineContext else context

    private fun startOf(start: CoroutineStart?, mask: Int): CoroutineStart =
        if (start == null || mask and 2 != 0) CoroutineStart.DEFAULT else start

    @JvmStatic
    fun launchWithDefaults(scope: CoroutineScope, block: suspend CoroutineScope.() -> Unit): Job =
        scope.launch(block = block)

    @JvmStatic
    fun launchWithDefaults(
        scope: CoroutineScope,
        context: CoroutineContext? = null,
        start: CoroutineStart? = null,
        block: suspend CoroutineScope.() -> Unit
    ): Job = scope.launch(context ?: EmptyCoroutineContext, start ?: CoroutineStart.DEFAULT, block)

    @JvmStatic
    fun launchWithDefaults(
        scope: CoroutineScope,
        context: CoroutineContext?,
        start: CoroutineStart?,
        block: suspend CoroutineScope.() -> Unit,
        mask: Int
    ): Job = scope.launch(contextOf(context, mask), startOf(start, mask), block)

    @JvmStatic
    fun launchWithDefaults(scope: CoroutineContextProvider, block: suspend CoroutineScope.() -> Unit): Job =
        launchWithDefaults(scope.asScope(), block)

    @JvmStatic
    fun launchWithDefaults(
        scope: CoroutineContextProvider,
        context: CoroutineContext? = null,
        start: CoroutineStart? = null,
        block: suspend CoroutineScope.() -> Unit
    ): Job = launchWithDefaults(scope.asScope(), context, start, block)

    @JvmStatic
    fun launchWithDefaults(
        scope: CoroutineContextProvider,
        context: CoroutineContext?,
        start: CoroutineStart?,
        block: suspend CoroutineScope.() -> Unit,
        mask: Int
    ): Job = launchWithDefaults(scope.asScope(), context, start, block, mask)

    @JvmStatic
    fun launchWithDefaults(scope: CoroutineScope, block: Any): Job = launchWithDefaults(scope, block.asSuspend())

    @JvmStatic
    fun launchWithDefaults(scope: CoroutineContextProvider, block: Any): Job =
        launchWithDefaults(scope.asScope(), block.asSuspend())

    @JvmStatic
    fun launchWithDefaults(scope: CoroutineScope, context: CoroutineContext?, start: CoroutineStart?, block: Any): Job =
        launchWithDefaults(scope, context, start, block.asSuspend())

    @JvmStatic
    fun launchWithDefaults(
        scope: CoroutineContextProvider,
        context: CoroutineContext?,
        start: CoroutineStart?,
        block: Any
    ): Job = launchWithDefaults(scope.asScope(), context, start, block.asSuspend())

    @JvmStatic
    fun launchWithDefaults(
        scope: CoroutineScope,
        context: CoroutineContext?,
        start: CoroutineStart?,
        block: Any,
        mask: Int
    ): Job = launchWithDefaults(scope, context, start, block.asSuspend(), mask)

    @JvmStatic
    fun launchWithDefaults(
        scope: CoroutineContextProvider,
        context: CoroutineContext?,
        start: CoroutineStart?,
        block: Any,
        mask: Int
    ): Job = launchWithDefaults(scope.asScope(), context, start, block.asSuspend(), mask)

    @JvmStatic
    fun launch(
        scope: CoroutineScope,
        context: CoroutineContext? = null,
        start: CoroutineStart? = null,
        block: suspend CoroutineScope.() -> Unit
    ): Job = launchWithDefaults(scope, context, start, block)

    @JvmStatic
    fun launch(
        scope: CoroutineScope,
        context: CoroutineContext?,
        start: CoroutineStart?,
        block: suspend CoroutineScope.() -> Unit,
        mask: Int
    ): Job = launchWithDefaults(scope, context, start, block, mask)

    @JvmStatic
    fun launch(
        scope: CoroutineContextProvider,
        context: CoroutineContext?,
        start: CoroutineStart?,
        block: suspend CoroutineScope.() -> Unit,
        mask: Int
    ): Job = launchWithDefaults(scope.asScope(), context, start, block, mask)

    @JvmStatic
    fun launch(scope: CoroutineScope, context: CoroutineContext?, start: CoroutineStart?, block: Any, mask: Int): Job =
        launchWithDefaults(scope, context, start, block.asSuspend(), mask)

    @JvmStatic
    fun launch(
        scope: CoroutineContextProvider,
        context: CoroutineContext?,
        start: CoroutineStart?,
        block: Any,
        mask: Int
    ): Job = launchWithDefaults(scope.asScope(), context, start, block.asSuspend(), mask)

    @JvmStatic
    fun launchDefault(
        scope: CoroutineScope,
        context: CoroutineContext?,
        start: CoroutineStart?,
        block: suspend CoroutineScope.() -> Unit,
        mask: Int
    ): Job = launchWithDefaults(scope, context, start, block, mask)

    @JvmStatic
    fun launchDefault(
        scope: CoroutineContextProvider,
        context: CoroutineContext?,
        start: CoroutineStart?,
        block: suspend CoroutineScope.() -> Unit,
        mask: Int
    ): Job = launchWithDefaults(scope.asScope(), context, start, block, mask)

    @JvmStatic
    fun launchDefault(scope: CoroutineScope, context: CoroutineContext?, start: CoroutineStart?, block: Any, mask: Int): Job =
        launchWithDefaults(scope, context, start, block.asSuspend(), mask)

    @JvmStatic
    fun launchDefault(
        scope: CoroutineContextProvider,
        context: CoroutineContext?,
        start: CoroutineStart?,
        block: Any,
        mask: Int
    ): Job = launchWithDefaults(scope.asScope(), context, start, block.asSuspend(), mask)

    @JvmStatic
    fun launchCoroutine(
        scope: CoroutineScope,
        context: CoroutineContext?,
        start: CoroutineStart?,
        block: suspend CoroutineScope.() -> Unit,
        mask: Int
    ): Job = launchWithDefaults(scope, context, start, block, mask)

    @JvmStatic
    fun launchCoroutine(scope: CoroutineScope, context: CoroutineContext?, start: CoroutineStart?, block: Any, mask: Int): Job =
        launchWithDefaults(scope, context, start, block.asSuspend(), mask)

    @JvmStatic
    fun startTask(scope: CoroutineScope, block: suspend CoroutineScope.() -> Unit): Job =
        scope.launch(block = block)

    @JvmStatic
    fun <T> async(scope: CoroutineScope, block: suspend CoroutineScope.() -> T): Deferred<T> =
        scope.async(block = block)

    @JvmStatic
    fun <T> asyncWithDefaults(
        scope: CoroutineScope,
        context: CoroutineContext? = null,
        block: suspend CoroutineScope.() -> T
    ): Deferred<T> = scope.async(context ?: EmptyCoroutineContext, block = block)

    @JvmStatic
    fun <T> asyncWithDefaults(
        scope: CoroutineScope,
        context: CoroutineContext?,
        block: suspend CoroutineScope.() -> T,
        mask: Int
    ): Deferred<T> = scope.async(contextOf(context, mask), block = block)

    @JvmStatic
    fun <T> asyncWithDefaults(
        scope: CoroutineContextProvider,
        context: CoroutineContext? = null,
        block: suspend CoroutineScope.() -> T
    ): Deferred<T> = asyncWithDefaults(scope.asScope(), context, block)

    @JvmStatic
    fun <T> asyncWithDefaults(
        scope: CoroutineContextProvider,
        context: CoroutineContext?,
        block: suspend CoroutineScope.() -> T,
        mask: Int
    ): Deferred<T> = asyncWithDefaults(scope.asScope(), context, block, mask)

    @JvmStatic
    suspend fun <T> runWithContext(context: CoroutineContext, block: suspend CoroutineScope.() -> T): T =
        withContext(context, block)

    @JvmStatic
    suspend fun runWithContext(context: CoroutineContext, block: Any) {
        withContext(context, block.asSuspend())
    }

    @JvmStatic
    suspend fun <T> runInContext(context: CoroutineContext, block: suspend CoroutineScope.() -> T): T =
        withContext(context, block)
}
