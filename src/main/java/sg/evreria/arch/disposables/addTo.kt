package sg.evreria.arch.disposables

import kotlinx.coroutines.Job
import sg.cymeza.voicechat.CoroutineScopeHolder
import sg.cymeza.voicechat.Disposable

/** Disposes this when the scope's job completes; a scope without a live job disposes it at once. */
fun <T : Disposable> T.addTo(scope: CoroutineScopeHolder): T {
    val job = scope.coroutineContext[Job]
    if (job == null || !job.isActive) {
        dispose()
    } else {
        job.invokeOnCompletion { dispose() }
    }
    return this
}
