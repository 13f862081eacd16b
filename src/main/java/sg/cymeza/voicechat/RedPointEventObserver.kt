package sg.cymeza.voicechat

import androidx.lifecycle.Observer
import sg.dalvadex.live.personal.primary.components.PersonalNewTopComponent

/** The post-notice unread count broadcast (kind 2): shown on the personal page's notice badge. */
class RedPointEventObserver(private val component: PersonalNewTopComponent, private val kind: Int) : Observer<Int> {
    override fun onChanged(value: Int) {
        component.updateRedPoint(value)
    }
}
