package sg.dalvadex.live.call.com

import sg.cymeza.voicechat.HttpStatHelper
import sg.cymeza.voicechat.SvgaDrawable
import sg.cymeza.voicechat.hide
import sg.cymeza.voicechat.show

class CallGiftAnimCallback(
    private val component: CallGiftViewComponent
) : HttpStatHelper() {

    /**
     * When the animation drawable arrives, the animated gift view replaces the static one.
     */
    override fun onEvent(drawable: SvgaDrawable) {
        show(component.callStatePanel.callGiftAnim)
        hide(component.callStatePanel.callGift)
    }

}
