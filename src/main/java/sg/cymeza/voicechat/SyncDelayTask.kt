package sg.cymeza.voicechat

/** Posted 1.5 s after a user login by HomeStatusComponent; its work is not in the first commit. */
class SyncDelayTask : Runnable {
    override fun run() {
    }
}
