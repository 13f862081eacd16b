/*
 * Holds a volatile running flag, with pending tasks kept both in a list and by id.
 */
package sg.cymeza.voicechat

class TaskQueue2 {
    @Volatile
    var running = false
    val pending = ArrayList<PendingTask>()
    val tasksById = LinkedHashMap<String, PendingTask>()

    inner class PendingTask(val id: String, val block: () -> Unit)
}
