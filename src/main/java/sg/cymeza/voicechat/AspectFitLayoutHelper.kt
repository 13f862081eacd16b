/*
 * Fits a box of a given aspect ratio inside a width-by-height area and centers it in a
 * FrameLayout. createLayoutParams takes the box size from calculateDisplayFrame and writes it into
 * the params it was passed, mutating and returning that same object.
 */
package sg.cymeza.voicechat

import android.view.Gravity
import android.widget.FrameLayout

class AspectFitLayoutHelper : LayoutParamsFactory {
    override fun createLayoutParams(width: Int, height: Int, ratioWidth: Int, ratioHeight: Int, layoutParams: FrameLayout.LayoutParams): FrameLayout.LayoutParams {
        val (nextWidth, nextHeight) = calculateDisplayFrame(width, height, ratioWidth, ratioHeight)
        if (nextWidth > 0 || nextHeight > 0) {
            layoutParams.width = nextWidth
            layoutParams.height = nextHeight
            layoutParams.gravity = Gravity.CENTER
        }
        return layoutParams
    }

    private fun calculateDisplayFrame(width: Int, height: Int, ratioWidth: Int, ratioHeight: Int): Pair<Int, Int> {
        val displayWidth: Int
        val displayHeight: Int
        // For example, an area of 1080x1920 with a 16:9 ratio gives 0.5625, which is not above
        // 1.78, so the width stays 1080 and the height becomes 607.
        if (width / height.toFloat() > ratioWidth / ratioHeight.toFloat()) {
            displayHeight = height
            displayWidth = (displayHeight * (ratioWidth / ratioHeight.toFloat())).toInt()
        } else {
            displayWidth = width
            displayHeight = (width / (ratioWidth / ratioHeight.toFloat())).toInt()
        }
        return displayWidth to displayHeight
    }
}
