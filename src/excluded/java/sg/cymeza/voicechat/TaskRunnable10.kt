package sg.cymeza.voicechat

import android.app.Activity
import android.hardware.camera2.CameraCaptureSession
import android.net.Uri
import android.view.Surface
import android.view.ViewGroup
import androidx.camera.video.internal.encoder.Encoder
import androidx.concurrent.futures.CallbackToFutureAdapter
import sg.cymeza.voicechat.core.fresco.FrescoLifecycleTracker
import sg.dalvadex.live.home.HomeEvent
import sg.dalvadex.live.home.component.HomeBottomComponent
import sg.dalvadex.live.room.controllers.micconnect.waitspeaklist.WaitSpeakListManager
import sg.dalvadex.live.room.utils.ProtocolException

/**
 * Dispatches on kind. target and argument must have the types cast in that branch or a
 * ClassCastException is thrown.
 */
class TaskRunnable10(
    private val kind: Int,
    private val target: Any,
    private val argument: Any
) : Runnable {
    override fun run() {
        when (kind) {
            0 -> (target as CameraSession).attachCompleter(argument as CallbackToFutureAdapter.Completer<*>)
            1 -> (target as CaptureStateCallbacks.ExecutorWrapper).callback.onCaptureQueueEmpty(argument as CameraCaptureSession)
            3 -> (target as Encoder.SurfaceInput.OnSurfaceUpdateListener).onSurfaceUpdate(argument as Surface)
            4 -> {
                val callable = target as ResultCallable
                val source = argument as TaskResultSource<Any>
                try {
                    // Exceptions from call() go to the task's failure path instead of escaping
                    // run().
                    source.setResult(callable.call())
                } catch (e: Exception) {
                    source.task.fail(e)
                }
            }
            5 -> {
                val holder = target as EmojiImageViewHolder
                val path = argument as String
                val host = holder.binding.getContext()
                // Skips loading when the context is not an Activity or is finishing.
                if (host is Activity && !host.isFinishing()) {
                    val image = holder.binding
                    val current = image.getTag(R.id.payload)
                    // The view may have been rebound since posting. Load only if its tag still
                    // equals this path.
                    if (current is String && current == path) {
                        val extraUris = ArrayList<Uri>()
                        val builder = SessionHolder.manager.get()
                        val uri = Uri.parse(current)
                        builder.setImageUrlString(current)
                        builder.autoPlayAnimations = false
                        if (uri != null) {
                            FrescoLifecycleTracker.track(host, uri)
                        }
                        for (extra in extraUris) {
                            FrescoLifecycleTracker.track(host, extra)
                        }
                        val controller = builder.build()
                        image.setController(controller)
                    }
                }
            }
            6 -> (target as HomeBottomComponent).selectTab(
                HomePagerAdapter.TAB_INDEXES[(argument as HomeEvent.TabEvent).tab] ?: 0, smoothScroll = false
            )
            7 -> (target as ViewGroup).removeView(argument as PopArrowLayout)
            else -> {
                val listener = target as OpResultListener2
                val a = argument as Throwable
                val tag = WaitSpeakListManager.TAG
                listener.onOpFailed((a as ProtocolException).resCode())
            }
        }
    }
}
