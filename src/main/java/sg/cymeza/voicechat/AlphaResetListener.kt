/*
 * Puts the target view back to full opacity when an animation ends, whatever alpha it left.
 */
package sg.cymeza.voicechat

import android.animation.Animator
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView

class AlphaResetListener(targetView: AppCompatTextView) : AnimatorListenerBase() {
    private val targetView: TextView = targetView

    override fun onAnimationEnd(animation: Animator) {
        targetView.alpha = 1.0f
    }
}
