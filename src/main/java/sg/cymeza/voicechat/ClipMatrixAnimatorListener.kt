/*
 * Animates one entry of the image view's draw matrix. Each frame writes the animated value into a
 * shared nine-value array, copies the whole array into the view's matrix, and redraws the view.
 */
package sg.cymeza.voicechat

import android.animation.ValueAnimator
import android.graphics.Matrix

import sg.dalvadex.live.tieba.publish.edit.clip.RatioClipImageView

class ClipMatrixAnimatorListener(private val values: FloatArray, private val imageView: RatioClipImageView) : ValueAnimator.AnimatorUpdateListener {
    override fun onAnimationUpdate(animation: ValueAnimator) {
        // Index 2 is Matrix.MTRANS_X, so only the horizontal translation changes; the other eight
        // entries keep whatever the caller put in the array. The animated value must be a Float,
        // or the cast throws.
        values[2] = animation.animatedValue as Float
        val matrix: Matrix? = this.imageView.drawMatrix
        if (matrix != null) {
            matrix.setValues(values)
        }
        // Invalidation runs even when the view has no draw matrix.
        this.imageView.invalidate()
    }
}
