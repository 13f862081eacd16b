/*
 * An image listener for a floating gift view that schedules the same DispatchRunnable27 task once
 * loading ends: 900 ms later on success, or at once on failure.
 */
package sg.cymeza.voicechat

import android.graphics.drawable.Animatable
import sg.ixvalin.live.image.YYNormalImageView

internal class ImageLoadListener2(
    private val holder: FloatGiftView,
    private val view: YYNormalImageView,
) : BaseImageListener<Any>() {
    companion object {
        const val defaultDelay = 900L
    }

    override fun onFinalImageSet(
        id: String,
        imageInfo: Any?,
        animatable: Animatable?
    ) {
        // A still image has no animatable, so nothing starts, but the task is still scheduled.
        animatable?.start()
        ThreadUtils2.postDelayed(
            DispatchRunnable27(4, holder, view),
            defaultDelay
        )
    }

    override fun onFailure(id: String, throwable: Throwable) {
        ThreadUtils2.post(DispatchRunnable27(4, holder, view))
    }
}
