package sg.cymeza.voicechat

import sg.cymeza.voicechat.core.task.AppExecutors
import sg.cymeza.voicechat.core.task.TaskType

/** Runs background work of the IM service on the shared background executor. */
object WorkerExecutor {
    @JvmStatic
    fun execute(task: Runnable) {
        AppExecutors.get().execute(TaskType.BACKGROUND, task)
    }
}
