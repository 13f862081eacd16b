/*
 * Runs the callback at once while the queue is running. Otherwise it stores the callback as a
 * pending task and replaces any earlier pending task with the same non-empty key, so only the
 * newest one stays.
 */
package sg.cymeza.voicechat

class QueuedCallbackRunnable(
    private val key: String,
    private val callback: () -> Unit,
    private val queue: TaskQueue2
) : Runnable {
    override fun run() {
        if (queue.running) {
            callback()
            return
        }
        if (key.isNotEmpty() && queue.tasksById.contains(key)) {
            queue.tasksById.remove(key)
            queue.pending.indexOfFirst { task ->
                task.id == key
            }.takeIf { it >= 0 }?.let { index ->
                queue.pending.removeAt(index)
            }
        }
        val task = queue.PendingTask(key, callback)
        queue.pending.add(task)
        queue.tasksById[key] = task
    }
}
