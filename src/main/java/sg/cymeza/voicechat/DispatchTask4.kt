/*
 * Runs one of four deferred actions chosen by type, casting first and second to what that branch
 * needs. Type 0 passes a surface request to a camera preview provider, and type 1 adds a callback
 * to a registry. Type 2 starts input observation on an EditText. Any other value notifies every
 * listener of a change notifier, and second is unused.
 */
package sg.cymeza.voicechat

import android.view.View
import android.widget.EditText
import androidx.camera.core.Preview
import androidx.camera.core.SurfaceRequest

/**
 * Runnable shared by several call sites, selected by [type].
 */
class DispatchTask4(
    val type: Int,
    val first: Any?,
    val second: Any?
) : Runnable {

    override fun run() {
        when (type) {
            0 -> (first as Preview.SurfaceProvider).onSurfaceRequested(second as SurfaceRequest)
            1 -> (first as CallbackRegistry).callbacks.add(second as CallbackRegistry.Callback)
            2 -> {
                val view = first as View
                val observer = second as InputViewObserver
                // The observer is skipped while CrashGuard flags it. Views that are not EditText
                // are ignored, and any throwable from observe goes to CrashGuard instead of
                // propagating.
                if (!CrashGuard.isCrashing(InputViewObserver::class.java)) {
                    try {
                        if (view is EditText) {
                            observer.observe(view)
                        }
                    } catch (e: Throwable) {
                        CrashGuard.handle(e, InputViewObserver::class.java)
                    }
                }
            }
            else -> {
                val notifier = first as ChangeNotifier
                for (listener in notifier.listeners) {
                    listener.onChange()
                }
            }
        }
    }
}
