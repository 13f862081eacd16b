/*
 * The coroutine suspends twice in order: first until a ReadySignalCallback wrapping the
 * continuation resumes it, then for a Boolean that becomes the lambda's result.
 */
package sg.cymeza.voicechat

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlin.coroutines.resume

// 先等待就绪信号，再等待网络连接
val SignalWaitContinuation: suspend CoroutineScope.() -> Boolean = {
    suspendCancellableCoroutine<Unit> {
        ReadySignal.register(ReadySignalCallback(it))
    }
    suspendCancellableCoroutine<Boolean> {
        // When already connected it resumes true only while still active; otherwise a
        // StringFormatter listener on CallManager holds the continuation, and both are passed to
        // the cancellation handler.
        if (ServiceBindingChecker.isNetworkConnected()) {
            if (isActive(it)) {
                it.resume(true)
            }
        } else {
            val listener = StringFormatter(it)
            CallManager.getInstance().addListener(listener)
            it.invokeOnCancellation(ResumeOnFailure(listener, it))
        }
    }
}
