package sg.cymeza.voicechat

import sg.dalvadex.live.personal.primary.components.PersonalNewBlockComponent

/**
 * Click on the block panel's unblock button (kind 5): takes the shown user off the black list and
 * refreshes the panel once that is done.
 */
class UnblockClickListener(private val component: PersonalNewBlockComponent, private val kind: Int) : () -> Unit {
    override fun invoke() {
        val uid = component.userId
        BlackListManager.operateBlackList(uid, BlackListManager.OP_REMOVE, object : BlackListManager.BlackListOpListener {
            override fun onSuccess(op: Int) {
                component.updateReportVisibility("unblock")
            }

            override fun onFailure(op: Int, reason: Int) {
                LogFacade.warn("PersonalBlockComponent", "unblock $uid failed, reason=$reason")
            }
        })
    }
}
