package sg.cymeza.voicechat

import android.view.View
import sg.dalvadex.live.personal.primary.components.PersonalNewTopComponent

/** On each profile update: the edit and post-notice buttons are shown only on the signed-in user's own page. */
class TopProfileHandler(private val component: PersonalNewTopComponent, private val kind: Int) : (Any?) -> Unit {
    override fun invoke(profile: Any?) {
        val isSelf = component.personalViewModel.isCurrentUser
        LogFacade.info("TopProfileHandler", "kind=$kind isSelf=$isSelf profile=$profile")
        val top = component.support.config().layoutTop
        val visibility = if (isSelf) View.VISIBLE else View.GONE
        top.ivPersonEdit.visibility = visibility
        top.ivPersonPostNotice.visibility = visibility
        if (!isSelf) {
            top.tvNoticeRedPoint.visibility = View.GONE
        }
    }
}
