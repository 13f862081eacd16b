package sg.cymeza.voicechat

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.view.View
import sg.dalvadex.live.component.common.ui.LiveRoomUIComponent

/** Ends the components container's fade-out: the container is hidden and its alpha restored. */
class FadeEndListener(private val component: LiveRoomUIComponent) : AnimatorListenerAdapter() {
    override fun onAnimationEnd(animation: Animator) {
        val container = component.componentsContainer ?: return
        container.visibility = View.GONE
        container.alpha = 1.0f
    }
}
