package sg.cymeza.voicechat

/** Run by HomeStatusComponent at the end of a user login; its tasks are not in the first commit. */
object LoginTasks {
    fun run() {
    }
}
