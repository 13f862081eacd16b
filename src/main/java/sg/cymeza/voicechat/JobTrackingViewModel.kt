package sg.cymeza.voicechat

import kotlinx.coroutines.flow.MutableSharedFlow

/** View model whose coroutines run in [scope], which is cancelled when the model is cleared. */
open class JobTrackingViewModel : BaseViewModel() {
    @get:JvmName("getTrackedScope")
    val scope: BaseViewModel.ScopeCloseable
        get() = getScope()

    companion object {
        /** Emits without suspending; false when a full buffer had to drop the value. */
        @JvmStatic
        fun <T> tryEmitValue(flow: MutableSharedFlow<T>, value: T): Boolean = flow.tryEmit(value)

        @JvmStatic
        fun <T> emitValue(flow: MutableSharedFlow<T>, value: T) {
            flow.tryEmit(value)
        }
    }
}
