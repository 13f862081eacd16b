/*
 * Click listener that forwards a click on the live button container to its listener's
 * onMiniClicked.
 */
package sg.cymeza.voicechat

import android.view.View
import sg.dalvadex.live.widget.LiveButtonContainer

class LiveButtonClickListener(@JvmField val container: LiveButtonContainer) : View.OnClickListener {

    override fun onClick(v: View) {
        // With no listener set, the click is ignored.
        val cb = container.listener ?: return
        cb.onMiniClicked(v)
    }
}
