package sg.cymeza.voicechat

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.awaitCancellation
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class CancellableTask<T>: SourceMediatorLiveData<T>() {

    var delegate: LiveDataBuilder<T>? = null

    /**
     * Cancels the running job, then schedules a single delayed check. After timeoutInMs,
     * task.onInactive runs only if no observers have returned.
     */
    override fun onInactive() {
        super.onInactive()
        val task = delegate
        if (task != null) {
            val maybeRunHandle = task.job
            if (maybeRunHandle !=null) {
                maybeRunHandle.cancel(null)
            }
            task.job = null

            if(task.pendingJob == null){
                task.pendingJob = task.scope.launch {
                    delay(task.timeoutInMs)
                    if(!task.hasActiveObservers()){
                        task.onInactive()
                    }
                    task.pendingJob = null
                }
            }
        }
    }

    override fun onActive() {
        super.onActive()

        val task = delegate
        if (task != null) {
            // onInactive always clears job, so onActive and onInactive must alternate or this
            // throws.
            if (task.job != null) {
                throw IllegalStateException("Cancel call cannot happen without a maybeRun")
            }
            // Main.immediate lets emitSource run without a dispatch delay when already on the main
            // thread.
            task.job = task.scope.launch(context = Dispatchers.Main.immediate) {
                // Becoming active again cancels the pending inactive check.
                task.pendingJob?.cancel()
                task.pendingJob = null
                // The previous source is disposed first, so the result is not connected twice.
                if(task.blockLatestEmitSource?.isDisposed == false){
                    task.blockLatestEmitSource?.dispose()
                    task.blockLatestEmitSource=null
                }
                task.blockLatestEmitSource = emitSource(task.result)

                //now wait for active observers- onInactive will cancel this Coroutine
                awaitCancellation()
            }
        }
    }

    suspend fun settle() {
        // No-op.
    }
}
