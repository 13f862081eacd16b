package sg.cymeza.voicechat

import android.app.Activity
import android.view.Surface
import android.view.ViewGroup
import androidx.camera.video.internal.encoder.Encoder
import sg.dalvadex.live.home.HomeEvent
import sg.dalvadex.live.home.component.HomeBottomComponent
import sg.dalvadex.live.room.controllers.micconnect.waitspeaklist.WaitSpeakListManager
import sg.dalvadex.live.room.utils.ProtocolException

/**
 * Runs one of five posted tasks picked by kind. target and argument are cast to the types that
 * kind expects, so a mismatch throws ClassCastException. The tasks forward a new surface, load an
 * emoji image, select a home tab, remove a pop arrow layout, or report an operation failure.
 */
class TaskRunnable10(
    private val kind: Int,
    private val target: Any,
    private val argument: Any
) : Runnable {
    override fun run() {
        when (kind) {
            3 -> (target as Encoder.SurfaceInput.OnSurfaceUpdateListener).onSurfaceUpdate(argument as Surface)
            5 -> {
                val holder = target as EmojiImageViewHolder
                val path = argument as String
                val image = holder.image
                val host = image.context
                // A context that is not an Activity, or one that is finishing, skips loading.
                if (host is Activity && !host.isFinishing) {
                    // The view may have been rebound since posting. Load the static image only if
                    // its tag still equals this path.
                    val current = image.getTag(R.id.payload)
                    if (current is String && current == path) {
                        image.loadUrl(current)
                    }
                }
            }
            // Tabs missing from TAB_INDEXES fall back to index 0, and the switch is made without
            // smooth scrolling.
            6 -> (target as HomeBottomComponent).selectTab(
                HomePagerAdapter.TAB_INDEXES[(argument as HomeEvent.TabEvent).tab] ?: 0, smoothScroll = false
            )
            7 -> (target as ViewGroup).removeView(argument as PopArrowLayout)
            else -> {
                val listener = target as OpResultListener2
                val a = argument as Throwable
                val tag = WaitSpeakListManager.TAG
                // Every unlisted kind expects a ProtocolException here and passes on its response
                // code.
                listener.onOpFailed((a as ProtocolException).resCode())
            }
        }
    }
}
