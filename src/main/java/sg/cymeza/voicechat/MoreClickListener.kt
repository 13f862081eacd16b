package sg.cymeza.voicechat

import sg.dalvadex.live.personal.primary.components.PersonalNewBlockComponent

/**
 * Click action picked by [kind]; 3 is the "more" button of another user's personal page: after a
 * confirm it blocks the user (or unblocks one already blocked) and refreshes the report/block cover.
 */
class MoreClickListener(private val target: Any, private val kind: Int) : () -> Unit {
    override fun invoke() {
        when (kind) {
            3 -> {
                val component = target as PersonalNewBlockComponent
                val activity = component.getActivity() ?: return
                val uid = component.userId
                val blocked = BlackListManager.isBlack(uid)
                val op = if (blocked) BlackListManager.OP_REMOVE else BlackListManager.OP_ADD
                val message = ResourceUtils.getString(if (blocked) R.string.personal_unblock_confirm else R.string.personal_block_confirm)
                ConfirmDialogFactory.createConfirmDialog(activity, "personalMore", message, null) {
                    BlackListManager.operateBlackList(uid, op, object : BlackListManager.BlackListOpListener {
                        override fun onSuccess(op: Int) {
                            component.updateReportVisibility("more")
                        }

                        override fun onFailure(op: Int, reason: Int) {
                            LogFacade.warn("PersonalBlockComponent", "op $op on $uid failed, reason=$reason")
                        }
                    })
                }
            }
            else -> LogFacade.info("MoreClickListener", "kind=$kind")
        }
    }
}
