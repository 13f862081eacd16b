/*
 * When run, sizes the fragment's shape view to the indicator's current width plus 20 dp, and shows
 * it only when there is more than one picture.
 */
package sg.cymeza.voicechat

import android.view.View
import sg.dalvadex.live.post.preview.PicturePreviewFragment

class PicturePreviewIndicatorUpdater(val fragment: PicturePreviewFragment, val pictures: List<*>) : Runnable {
    override fun run() {
        val shapeDrawableView = fragment.binding.shapeView
        ViewUtils2.setViewWidth(fragment.binding.indicator.width + ScreenUtils.dpToPx(20), shapeDrawableView)
        shapeDrawableView.visibility = if (pictures.size > 1) View.VISIBLE else View.GONE
    }
}
