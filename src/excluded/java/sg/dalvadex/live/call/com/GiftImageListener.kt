package sg.dalvadex.live.call.com

import android.graphics.drawable.Animatable
import sg.cymeza.voicechat.AnimatedImage
import sg.cymeza.voicechat.BaseImageListener
import sg.cymeza.voicechat.CountItem
import sg.cymeza.voicechat.SizedItem

internal class GiftImageListener(private val component: CallGiftViewComponent) : BaseImageListener<SizedItem>() {
  override fun onFinalImageSet(id: String, imageInfo: SizedItem?, animatable: Animatable?) {
    // Only an AnimatedImage is given a count, a callback and a start. Other animatables are left
    // as they are.
    if (animatable is AnimatedImage) {
      animatable.setCountItem(
          CountItem(animatable.items, 1)
      )
      // The callback is set before start() so it sees the whole run.
      animatable.listener = CallGiftAnimCallback(component)
      animatable.start()
    }
  }
}
