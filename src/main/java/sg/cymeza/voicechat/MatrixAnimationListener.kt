/*
 * Animates the vertical translation of the clip view's draw matrix. On each frame, the animated
 * Float is written into index 5 of the nine matrix values (Matrix.MTRANS_Y) and applied when the
 * view has a matrix, and then the view is redrawn. The animator must produce Float values.
 */
package sg.cymeza.voicechat

import android.animation.ValueAnimator
import android.graphics.Matrix
import sg.dalvadex.live.tieba.publish.edit.clip.RatioClipImageView

class MatrixAnimationListener(
    val matrixValues: FloatArray,
    val clipView: RatioClipImageView
) : ValueAnimator.AnimatorUpdateListener {

    override fun onAnimationUpdate(animation: ValueAnimator) {
        val value = animation.getAnimatedValue() as Float
        matrixValues[5] = value
        
        val matrix: Matrix? = clipView.drawMatrix
        if (matrix != null) {
            matrix.setValues(matrixValues)
        }
        clipView.invalidate()
    }
}
