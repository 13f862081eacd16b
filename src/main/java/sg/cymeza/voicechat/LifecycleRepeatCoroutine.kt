package sg.cymeza.voicechat

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/** Switches to the immediate main dispatcher and runs the block each time the lifecycle is RESUMED. */
suspend fun Lifecycle.repeatWhileResumed(block: suspend CoroutineScope.() -> Unit) {
    // The state is fixed; callers cannot choose another one.
    withContext(Dispatchers.Main.immediate) {
        repeatOnLifecycle(Lifecycle.State.RESUMED, block)
    }
}
