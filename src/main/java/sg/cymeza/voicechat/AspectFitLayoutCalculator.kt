/*
 * Sizes a FrameLayout child so the video keeps its aspect ratio and covers the whole view,
 * centered. The dimension that overflows spills past the view's edges.
 */
package sg.cymeza.voicechat

import android.view.Gravity
import android.widget.FrameLayout

class AspectFitLayoutCalculator : LayoutParamsFactory {
    //按视频等比例适应屏幕大小显示
    override fun createLayoutParams(
        viewWidth: Int,
        viewHeight: Int,
        videoWidth: Int,
        videoHeight: Int,
        layoutParams: FrameLayout.LayoutParams
    ): FrameLayout.LayoutParams {
        val videoRatio = videoWidth.toFloat() / videoHeight
        // Example: a 1080x1000 view (ratio 1.08) and a 720x1280 video (ratio 0.5625) take this
        // branch and get 1080x1920, which is taller than the view.
        val sizes = if (viewWidth.toFloat() / viewHeight > videoRatio) {
            Pair(viewWidth, (viewWidth / videoRatio).toInt())
        } else {
            Pair((videoRatio * viewHeight).toInt(), viewHeight)
        }
        val width = sizes.first
        val height = sizes.second
        // If both sizes come out zero or negative, the params are returned unchanged.
        return if (width > 0 || height > 0) {
            layoutParams.width = width
            layoutParams.height = height
            layoutParams.gravity = Gravity.CENTER
            layoutParams
        } else {
            layoutParams
        }
    }
}
