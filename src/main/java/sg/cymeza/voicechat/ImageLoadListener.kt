/*
 * Reacts to image loads for a FloatGiftView. A failure posts one dispatch runnable at once, while
 * success starts any animation and posts another runnable 900 ms later.
 */
package sg.cymeza.voicechat

import android.graphics.drawable.Animatable
import sg.ixvalin.live.image.YYNormalImageView

class ImageLoadListener(
  val container: FloatGiftView,
  val imageView: YYNormalImageView) : BaseImageListener<Any>() {

  override fun onFailure(id: String, throwable: Throwable) {
    ThreadUtils2.post2(DispatchRunnable6(5, container, imageView))
  }

  override fun onFinalImageSet(id: String, imageInfo: Any?, animatable: Animatable?) {
    animatable?.start()
    ThreadUtils2.postDelayed(DispatchRunnable29(3, container, imageView), 900L)
  }

  companion object {
    const val STATE_IDLE = 0
  }
}
