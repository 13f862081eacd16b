package sg.cymeza.voicechat

import android.graphics.drawable.Animatable
import sg.ixvalin.live.image.YYNormalImageView

class ImageLoadListener(
  val container: FloatGiftView,
  val imageView: YYNormalImageView) : BaseImageListener<Any>() {


  override fun onFailure(id: String, throwable: Throwable) {
    // A failure posts the kind 5 runnable at once.
    ThreadUtils2.post2(
      DispatchRunnable6(5, container, imageView))
  }

  override fun onFinalImageSet(id: String, imageInfo: Any?, animatable: Animatable?) {
    val fk = imageInfo as SizedItem?
    if (animatable != null) {
      animatable.start()
    }
    val runnable = DispatchRunnable29(
      3, container, imageView)
    ThreadUtils2.postDelayed(runnable, 900L)
  }

  companion object {
    const val STATE_IDLE = 0
  }
}
