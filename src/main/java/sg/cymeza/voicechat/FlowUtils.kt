package sg.cymeza.voicechat

import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow

/** Non-suspending writes to flows, for callers outside coroutines. */
object FlowUtils {
    @JvmStatic
    fun <T> setValue(flow: MutableStateFlow<T>, value: T) {
        flow.value = value
    }

    /** Emits without suspending; a full buffer drops the value. */
    @JvmStatic
    fun <T> emit(flow: MutableSharedFlow<T>, value: T) {
        flow.tryEmit(value)
    }
}
