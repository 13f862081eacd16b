/*
 * When a flash completes, takes the owner's lock and applies its pending state, first logging a
 * warning if no pending listener is set.
 */
package sg.cymeza.voicechat

class ScreenFlashCompletionListener(private val owner: ScreenFlashWrapper) : FlashController.CompletionListener {

    override fun onCompleted() {
        synchronized(this.owner.lock) {
            if (this.owner.pendingListener == null) {
                LogUtil.warn("ScreenFlashWrapper", "apply: pendingListener is null!")
            }
            this.owner.applyPending()
        }
    }

}
