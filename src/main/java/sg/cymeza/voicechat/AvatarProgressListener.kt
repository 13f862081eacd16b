/*
 * Feeds each animation frame's float value into a ReturnComponent's avatar progress view and
 * redraws it. The view is looked up from the component's return view and cached on the component.
 * Frames that arrive before that view exists are dropped.
 */
package sg.cymeza.voicechat

import android.animation.ValueAnimator
import sg.dalvadex.live.room.returnroom.ReturnAvatarProgressView
import sg.dalvadex.live.room.returnroom.ReturnComponent

class AvatarProgressListener(val component: ReturnComponent) : ValueAnimator.AnimatorUpdateListener {

    override fun onAnimationUpdate(valueAnimator: ValueAnimator) {
        val floatValue = valueAnimator.animatedValue as Float
        if (this.component.progressView == null) {
            val view = this.component.getReturnView()
            this.component.progressView = view?.findViewById<ReturnAvatarProgressView>(R.id.avatar_progress_view)
        }
        val view = this.component.progressView
        if (view != null) {
            view.progress = floatValue
            view.invalidate()
        }
    }
}
