/*
 * Shows an audio player in the form when the host has an audio URL. Otherwise it hides the audio
 * container and the spacer that follows it.
 */
package sg.dalvadex.live.post.publish.component

import android.view.View
import sg.cymeza.voicechat.AudioModule
import sg.cymeza.voicechat.KeyboardHost
import sg.cymeza.voicechat.LifecycleProvider

class PostPublishAudioComponent(lifecycleOwner: LifecycleProvider, support: KeyboardHost):
    AbsPostPublishComponent(lifecycleOwner, support) {

    override fun onCreate() {
        super.onCreate()
        val url = support.getName()
        val controller = support.binding
        controller.frameContainer.visibility = if (url.isNotEmpty()) View.VISIBLE else View.GONE
        // The spacer copies the container's visibility, so the gap disappears together with the
        // audio. For example, an empty URL sets both to GONE.
        controller.spacer.visibility = if (controller.frameContainer.visibility == View.VISIBLE)
            View.VISIBLE else View.GONE
        if(url.isNotEmpty()){
            // Clearing first means that a repeated onCreate replaces the player instead of
            // stacking a second one.
            controller.frameContainer.removeAllViews()
            controller.frameContainer.addView(
                AudioModule.createView(controller.frameContainer.context, url, support.getStatus(), null)
            )
        }
    }
}
