package sg.dalvadex.live.call.com

import android.graphics.drawable.Animatable
import com.facebook.fresco.animation.drawable.AnimatedDrawable2
import com.facebook.imagepipeline.image.ImageInfo
import sg.cymeza.voicechat.BaseImageListener
import sg.cymeza.voicechat.CountItem

internal class GiftImageListener(private val component: CallGiftViewComponent) : BaseImageListener<ImageInfo>() {
  override fun onFinalImageSet(id: String?, imageInfo: ImageInfo?, animatable: Animatable?) {
    // Only an animated drawable is given a single loop, a listener and a start. Other animatables
    // are left as they are.
    if (animatable is AnimatedDrawable2) {
      animatable.setAnimationBackend(CountItem(animatable.animationBackend, 1))
      // The listener is set before start() so it sees the whole run.
      animatable.setAnimationListener(CallGiftAnimCallback(component))
      animatable.start()
    }
  }
}
