package sg.cymeza.voicechat

import sg.dalvadex.live.personal.primary.components.PersonalNewTopComponent

/** The top bar's post-notice button: the notices are being read, so the unread badge is cleared and the count refreshed. */
class PostNoticeClickAction(private val component: PersonalNewTopComponent, private val kind: Int) : () -> Unit {
    override fun invoke() {
        LogFacade.info("PostNoticeClickAction", "kind=$kind open post notices")
        component.updateRedPoint(0)
        PostModule.getService()?.refreshUnreadCount()
    }
}
