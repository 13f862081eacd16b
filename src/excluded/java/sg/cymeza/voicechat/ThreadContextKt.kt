package sg.cymeza.voicechat

import kotlin.coroutines.CoroutineContext

val noThreadElements = TaggedValue("NO_THREAD_ELEMENTS", 0)
val elementCounter = ElementCounter
val elementFinder = ElementFinder
val elementCollector = ThreadStateUpdater

fun updateThreadContext(context: CoroutineContext, oldState: Any?): Any? {
    var state = oldState
    if (state == null) state = countThreadElements(context)
    if (state == 0) return noThreadElements
    if (state is Int) {
        return context.fold(ThreadState(context, state), elementCollector)
    } else {
        state as CoroutineHolder<Any?>
        return state.updateThreadContext(context)
    }
}

// Yields 0, the single thread context element, or the count of such elements.
fun countThreadElements(context: CoroutineContext): Any {
    return context.fold(0, elementCounter)!!
}

fun restoreThreadContext(context: CoroutineContext, oldState: Any?) {
    if (oldState == noThreadElements) return
    if (oldState is ThreadState) {
        for (index in oldState.elements.size - 1 downTo 0) {
            oldState.elements[index]!!.restoreThreadContext(oldState.values[index])
        }
    } else {
        val element = context.fold(
            null as CoroutineContext.Element?,
            elementFinder
        ) as CoroutineHolder<Any?>
        element.restoreThreadContext(oldState)
    }
}
