package sg.cymeza.voicechat

import kotlin.coroutines.ContinuationInterceptor
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext

object CoroutineContextUtils {
    @JvmStatic
    fun findDispatchedCoroutine(lt: SuspendContinuation<*>, context: CoroutineContext, o: Any?): UndispatchedJob<*>? {
        // Only a StackFrameNode can walk caller frames; anything else yields null.
        if (lt !is StackFrameNode) {
            return null
        }
        var found: UndispatchedJob<*>? = null
        // Without UndispatchedFlag in the context no search is made and null is returned.
        if (context[UndispatchedFlag.KEY] != null) {
            // Walk up the caller frames until an undispatched job is reached
            var frame: StackFrameNode = lt
            do {
                // Reaching a dispatched job first, or running out of frames, means there is no
                // undispatched job to use.
                if (frame is DispatchedJob<*>) {
                    return null
                }
                frame = frame.previousFrame() ?: return null
            } while (frame !is UndispatchedJob<*>)
            found = frame as UndispatchedJob<*>
            // The found job keeps the context and o.
            found.saveContext(context, o)
        }
        return found
    }

    @JvmStatic
    fun newCoroutineContext(xu: ContextOwner, context: CoroutineContext): CoroutineContext {
        val scopeContext = xu.scopeContext()
        val combined = scopeContext.mergeContexts(context, true)
        val dispatcherKey = ContinuationInterceptor.Key
        val defaultElement = DefaultCoroutineElement.instance
        // A default element is added only when no dispatcher is present; a context equal to the
        // default element is returned as is.
        val missingDispatcher = combined != defaultElement && combined[dispatcherKey] == null
        val context = if (missingDispatcher) combined + defaultElement else combined
        return context
    }

    // Combines two contexts; copyable elements are copied or merged for the child
    @JvmStatic
    fun CoroutineContext.mergeContexts(context: CoroutineContext, y: Boolean): CoroutineContext {
        // Each fold reports whether its side holds any copyable element; with none on either side
        // a plain sum is enough.
        val left = fold(false, CopyableElementCheck.INSTANCE)
        val right = context.fold(false, CopyableElementCheck.INSTANCE)

        if (!left && !right) {
            return this + context
        }

        var other = context
        val newContext = fold<CoroutineContext>(EmptyCoroutineContext) { acc, element ->
            val sanitizedElement = if (element is CopyableElement) {
                val elementKey = element.key
                val existingElement = other[elementKey]
                if (existingElement == null) {
                    // y decides whether copyable elements found only on the left are copied.
                    if (y) element.copyForChild() else element
                } else {
                    // A key on both sides gives the merged element and is removed from other so it
                    // is not added twice.
                    other = other.minusKey(elementKey)
                    element.mergeForChild()
                }
            } else {
                element
            }
            acc + sanitizedElement
        }

        if (right) {
            // Copyable elements left only on the right are always copied.
            return newContext + other.fold<CoroutineContext>(EmptyCoroutineContext) { acc, element ->
                val sanitizedElement = if (element is CopyableElement) element.copyForChild() else element
                acc + sanitizedElement
            }
        } else {
            return newContext + other
        }
    }
}
