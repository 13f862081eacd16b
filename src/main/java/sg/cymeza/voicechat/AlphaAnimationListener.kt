/*
 * Copies each frame's animated value into the container's alpha; the animator must yield Float
 * values, and a null container is skipped.
 */
package sg.cymeza.voicechat

import android.animation.ValueAnimator

import sg.dalvadex.live.component.common.ui.LiveRoomUIComponent

class AlphaAnimationListener(private val component: LiveRoomUIComponent) :
    ValueAnimator.AnimatorUpdateListener {

    override fun onAnimationUpdate(animation: ValueAnimator) {
        val value = animation.animatedValue as Float
        component.componentsContainer?.alpha = value
    }
}
