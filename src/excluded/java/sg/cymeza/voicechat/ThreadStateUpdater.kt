package sg.cymeza.voicechat

import kotlin.coroutines.CoroutineContext

object ThreadStateUpdater : (Any?, CoroutineContext.Element) -> Any? {
    override fun invoke(state: Any?, element: CoroutineContext.Element): Any? {
        state as ThreadState
        if (element is CoroutineHolder<*>) {
            val oldValue = element.updateThreadContext(state.context)
            val index = state.index
            state.values[index] = oldValue
            state.index = index + 1
            state.elements[index] = element as CoroutineHolder<Any?>
        }
        return state
    }
}
