package sg.cymeza.voicechat

import sg.dalvadex.live.web.CommonWebDialog

/**
 * Dismiss listener for a web dialog managed by [WebDialogManager].
 * On dismiss, the dialog leaves the queue and the last queued one is shown.
 */
class WebDialogDismissListener2(
    val dialog: WebDialog,
    val controller: WebDialogManager
) : CommonWebDialog.DismissListener {

    override fun onDismiss() {
        LogFacade.info("WebDialogController", "onDismissDialog")
        val removed = this.dialog
        val ctrl = this.controller
        // The current dialog is cleared before the queue is changed or the next dialog shown.
        ctrl.webDialog = null
        val queue = ctrl.dialogQueue
        queue.remove(removed)
        if (!queue.isEmpty()) {
            // The most recently queued dialog is shown next, not the oldest. It stays in the queue
            // until its own dismissal.
            val next = queue.last()
            ctrl.showDialog(next)
        }
    }
}
