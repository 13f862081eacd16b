package sg.cymeza.voicechat

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import sg.dalvadex.live.room.returnroom.ReturnComponent

/** When the return-room progress ring has filled, posts the component's task that collapses the view. */
class ShowAnimatorListener(private val component: ReturnComponent) : AnimatorListenerAdapter() {
    override fun onAnimationEnd(animation: Animator) {
        ThreadUtils2.post(component.hideTask)
    }
}
