/*
 * Runs one of six deferred jobs chosen by the action code, casting payload to the type that job
 * needs, so a payload of the wrong type for the code throws ClassCastException. Codes 0 to 4
 * handle, in order, a CaptureSession, a worker shutdown, a Recorder retry, FirebaseMessaging and
 * input-channel disposal; any other code stops a LiveFloatWindowService.
 */
package sg.cymeza.voicechat

import androidx.camera.camera2.internal.CaptureSession
import androidx.camera.core.SurfaceRequest
import androidx.camera.core.impl.Timebase
import androidx.camera.video.Recorder
import com.google.firebase.messaging.FirebaseMessaging
import sg.evreria.mobile.perf_optimizer.anr.InputEventDuplexDispatcher
import sg.evreria.mobile.perf_optimizer.anr.WindowEventSender
import sg.dalvadex.live.livefloatwindow.LiveFloatWindowService

class DeferredActionRunnable(private val payload: Any?, private val action: Int) : Runnable {
    override fun run() {
        val i = action
        if (i == 0) {
            val captureSession = payload as CaptureSession
            // Holding z's monitor makes the emptiness check, the j call and the clear one step for
            // any other code locking z; finally empties y even when j throws.
            synchronized(captureSession.z) {
                if (!captureSession.y.isEmpty()) {
                    try {
                        captureSession.j(captureSession.y)
                    } finally {
                        captureSession.y.clear()
                    }
                }
            }
            return
        }
        if (i == 1) {
            val worker = payload as ServiceTask2.Worker
            val pendingTask = worker.pendingTask
            if (pendingTask != null) {
                pendingTask.cancel()
            }
            // After the pending task is cancelled, the executor is shut down only when there is no
            // current task; otherwise it keeps running.
            if (worker.currentTask == null) {
                worker.executor.shutdown()
            }
            return
        }
        if (i == 2) {
            val task: Recorder.z = (payload as androidx.camera.video.c).y
            // No retry is started when the task's w flag is set.
            if (task.w) {
                return
            }
            Logger7.debug("Recorder", "Retry setupVideo #" + task.v)
            val surfaceRequest: SurfaceRequest = task.z
            val timebase: Timebase = task.y
            val recorder: Recorder = task.`this$0`
            recorder.h().v(androidx.camera.video.b(task, surfaceRequest, timebase), recorder.w)
            return
        }
        if (i == 3) {
            val messaging = payload as FirebaseMessaging
            if (messaging.a.y()) {
                messaging.a()
            }
            return
        }
        if (i == 4) {
            val duplexHolder = payload as InputEventDuplexDispatcher.DuplexHolder
            duplexHolder.receiver.dispose()
            val windowEventSender: WindowEventSender = duplexHolder.inputEventSender
            windowEventSender.dispose()
            return
        }
        // Reached for any action other than 0 to 4; the exit type is reported before the window is
        // stopped.
        val liveFloatWindowService = payload as LiveFloatWindowService
        FloatWindowLog.report(liveFloatWindowService.exitType, 0, null, null)
        liveFloatWindowService.stopFloatWindow()
    }
}
