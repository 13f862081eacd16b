package sg.dalvadex.live.call.com

import com.facebook.fresco.animation.drawable.AnimatedDrawable2
import com.facebook.fresco.animation.drawable.BaseAnimationListener
import sg.cymeza.voicechat.hide
import sg.cymeza.voicechat.show

class CallGiftAnimCallback(
    private val component: CallGiftViewComponent
) : BaseAnimationListener() {

    /**
     * When the animation starts, the animated gift view replaces the static one.
     */
    override fun onAnimationStart(drawable: AnimatedDrawable2) {
        component.callStatePanel.callGiftAnim.show()
        component.callStatePanel.callGift.hide()
    }

}
