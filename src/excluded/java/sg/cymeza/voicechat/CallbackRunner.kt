package sg.cymeza.voicechat

import android.os.SystemClock
import android.util.Pair
import com.facebook.GraphRequest
import com.facebook.GraphResponse

/**
 * kind selects the job: 0 reports an unavailable camera, 1 completes a Graph batch, any other
 * value registers a Linkd listener.
 */
class CallbackRunner(val kind: Int, val data: Any, val extra: Any) : Runnable {
    override fun run() {
        if (kind != 0) {
            if (kind != 1) {
                val manager = data as LinkdManager
                val listener = extra as LinkdListener
                // The add locks the listener list itself.
                synchronized(manager.listeners) {
                    manager.listeners.add(listener)
                }
                // A listener added while the state is 2 is told the current state at once.
                if (manager.getLinkdState() == 2) {
                    val state = manager.getLinkdState()
                    SystemClock.elapsedRealtime()
                    listener.onRangeChanged(state, 3)
                }
            } else {
                @Suppress("UNCHECKED_CAST")
                val callbacks = data as ArrayList<Pair<GraphRequest.Callback, Any>>
                val batch = extra as BatchRequests
                // Per-request callbacks fire before batch callbacks; each second must be a
                // GraphResponse.
                for (pair in callbacks) {
                    pair.first.onCompleted(pair.second as GraphResponse)
                }
                for (callback in batch.requests) {
                    callback.onBatchCompleted(batch)
                }
            }
        } else {
            val wrapper = data as CameraCallbacks.Wrapper
            val cameraId = extra as String
            wrapper.callback.onCameraUnavailable(cameraId)
        }
    }
}
