package sg.cymeza.voicechat

import androidx.lifecycle.Lifecycle

// Switches to the immediate main dispatcher and runs the block against the RESUMED state
suspend fun LifecycleScopeBase.repeatOnLifecycle(block: suspend CoroutineScopeBase.() -> Unit) {
    val lifecycle = this.lifecycle
    // The state is fixed; callers cannot choose another one.
    val state = Lifecycle.State.RESUMED
    runWithContext(MainDispatcherHolder.dispatcher.immediate) {
        runWhileAtLeast(lifecycle, state, block)
    }
}
