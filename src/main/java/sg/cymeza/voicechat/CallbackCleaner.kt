package sg.cymeza.voicechat

/** Releases a pending callback task. */
object CallbackCleaner {
    @JvmStatic
    fun release(task: Subscription?) {
        if (task != null && !task.isUnsubscribed) {
            task.unsubscribe()
        }
    }
}
