package sg.cymeza.voicechat

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import kotlinx.coroutines.channels.BufferOverflow

/**
 * 站在Activity或者Fragment角度上能根据前后台变化主动收集Flow事件
 */
fun LifecycleProvider.collectWhenStarted(
    block: suspend CoroutineContextProvider.() -> Unit
) {
    lifecycleScope.launchKeyed(
        key = block.hashCode()
    ) {
        lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED, block)
    }
}

/**
 * 在 owner 的 lifecycleScope 中收集事件
 */
fun <T> EventChannel<T>.collectWithOwner(
    owner: LifecycleProvider,
    action: suspend (T) -> Unit
) {
    owner.lifecycleScope.launchWithDefaults {
        collect(
            action
        )
    }
}

fun <T> CollectableFlow<T>.asStateFlowWrapper() =
    BlockFlowWrapper(CollectLimitedCoroutine(this, false, null))

fun <T> createEventFlow(): EventChannel<T> = SharedFlowFactory.create(
    replay = 0,
    extraBufferCapacity = 1,
    onBufferOverflow = BufferOverflow.DROP_OLDEST
)

fun <T> createStateFlow(): EventChannel<T> = SharedFlowFactory.create(
    replay = 1,
    extraBufferCapacity = 0,
    onBufferOverflow = BufferOverflow.DROP_OLDEST
)
