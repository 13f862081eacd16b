package sg.dalvadex.live.match.eye.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import sg.ixvalin.live.image.YYNormalImageView

/**
 * The avatar being dressed on the eye-match avatar page: the user's eye picture under three
 * element layers. Each layer is a child frame (R.id.fl_eye, R.id.fl_nose, R.id.fl_mouth) whose
 * image shows the chosen element's drawable.
 */
class EyeMatchAvatarEditView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : FrameLayout(context, attrs) {

    private val photo = YYNormalImageView(context).also {
        addView(it, 0, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
    }

    /** Loads the user's eye picture under the element layers. */
    fun setPhotoUrl(url: String?) {
        photo.setImageUrl(url)
    }

    /** Shows the element drawable in the layer frame with id frameId; a missing frame is skipped. */
    fun setElementDrawable(frameId: Int, resId: Int) {
        val frame = findViewById<FrameLayout>(frameId) ?: return
        layerImage(frame).setImageResource(resId)
        frame.visibility = View.VISIBLE
    }

    /** Shows the eye layer with the picture at url; null hides the layer. */
    fun setEyeElement(url: String?) {
        val frame = findViewById<FrameLayout>(sg.cymeza.voicechat.R.id.fl_eye) ?: return
        if (url == null) {
            frame.visibility = View.GONE
            return
        }
        val image = layerImage(frame)
        if (image is YYNormalImageView) image.setImageUrl(url)
        frame.visibility = View.VISIBLE
    }

    /** The image inside a layer frame, created on first use. */
    private fun layerImage(frame: FrameLayout): ImageView {
        val existing = if (frame.childCount > 0) frame.getChildAt(0) as? ImageView else null
        if (existing != null) return existing
        val image = YYNormalImageView(context)
        frame.addView(image, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
        return image
    }
}
