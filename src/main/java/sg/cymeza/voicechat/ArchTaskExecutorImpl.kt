/*
 * Runs androidx arch TaskExecutor work on the app's own threads: disk IO goes to the IO pool of
 * AppExecutors, and MainHandler2 handles main-thread posts and isMainThread.
 */
package sg.cymeza.voicechat

import androidx.arch.core.executor.TaskExecutor
import sg.cymeza.voicechat.core.task.AppExecutors
import sg.cymeza.voicechat.core.task.TaskType

class ArchTaskExecutorImpl : TaskExecutor() {
    override fun isMainThread(): Boolean = MainHandler2.isMainThread()

    override fun executeOnDiskIO(runnable: Runnable) {
        AppExecutors.getInstance().execute(TaskType.IO, runnable)
    }

    override fun postToMainThread(runnable: Runnable) {
        MainHandler2.post(runnable)
        Logger2.debug("RotyArchTask", "postToMain $runnable")
    }
}
