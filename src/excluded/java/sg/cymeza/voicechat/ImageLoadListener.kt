package sg.cymeza.voicechat

import android.graphics.drawable.Animatable
import sg.ixvalin.live.image.YYNormalImageView

class ImageLoadListener(
  val container: FloatGiftView,
  val imageView: YYNormalImageView) : BaseImageListener<Any>() {

  /** Detaches the icon view and returns it to the container's icon pool. */
  private val recycle = Runnable {
    container.rootView.removeView(imageView)
    container.rightIconViews.add(imageView)
  }

  override fun onFailure(id: String, throwable: Throwable) {
    // A failure recycles the icon at once.
    ThreadUtils2.post(recycle)
  }

  override fun onFinalImageSet(id: String, imageInfo: Any?, animatable: Animatable?) {
    animatable?.start()
    ThreadUtils2.postDelayed(recycle, 900L)
  }

  companion object {
    const val STATE_IDLE = 0
  }
}
