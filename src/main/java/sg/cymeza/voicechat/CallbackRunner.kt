/*
 * Delivers one of three deferred callbacks when run, picked by kind. Kind 0 tells a camera
 * availability callback that the camera id is unavailable. Kind 1 completes the queued Graph
 * request callbacks and then the batch callbacks. Any other kind registers a listener and notifies
 * it at once when the state is already 2.
 */
package sg.cymeza.voicechat

import android.hardware.camera2.CameraManager
import android.os.SystemClock
import android.util.Pair
import com.facebook.GraphRequest
import com.facebook.GraphRequestBatch
import com.facebook.GraphResponse

class CallbackRunner(val kind: Int, val data: Any, val extra: Any) : Runnable {
    override fun run() {
        if (kind != 0) {
            if (kind != 1) {
                val manager = data as LinkdStatListener
                val listener = extra as RangeListener
                // The add runs under the list's monitor, so it does not interleave with other code
                // that locks the same list.
                synchronized(manager.listeners) {
                    manager.listeners.add(listener)
                }
                if (manager.getLinkdState() == 2) {
                    val state = manager.getLinkdState()
                    SystemClock.elapsedRealtime()
                    listener.onRangeChanged(state, 3)
                }
            } else {
                @Suppress("UNCHECKED_CAST")
                val callbacks = data as ArrayList<Pair<GraphRequest.Callback, Any>>
                val batch = extra as GraphRequestBatch
                // Every per-request callback finishes before any batch callback runs.
                for (pair in callbacks) {
                    pair.first.onCompleted(pair.second as GraphResponse)
                }
                for (callback in batch.callbacks) {
                    callback.onBatchCompleted(batch)
                }
            }
        } else {
            val callback = data as CameraManager.AvailabilityCallback
            val cameraId = extra as String
            callback.onCameraUnavailable(cameraId)
        }
    }
}
