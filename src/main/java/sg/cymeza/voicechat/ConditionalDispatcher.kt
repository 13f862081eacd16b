package sg.cymeza.voicechat

import java.util.concurrent.Executors
import sg.cymeza.voicechat.core.task.Task2

/**
 * All three calls share the same choice. Since useWorker always yields true, WorkerDispatcher
 * receives every call here.
 */
class ConditionalDispatcher : TaskScheduler2 {
    val useWorker = lazy { true }
    val debugDispatcher = lazy { LocalDispatcher() }
    val fallbackDispatcher = lazy { ImScheduler() }
    val workerDispatcher = lazy { WorkerDispatcher() }

    private fun current(): TaskScheduler2 =
        if (useWorker.value) workerDispatcher.value else fallbackDispatcher.value

    override fun scheduleWithFlag(tag: String, forWorker: Boolean, action: Runnable) {
        current().scheduleWithFlag(tag, forWorker, action)
    }

    override fun <T> execute(tag: String, action: Task2<T>): T {
        return current().execute(tag, action)
    }

    override fun schedule(tag: String, action: Runnable) {
        current().schedule(tag, action)
    }
}

/** Runs every task right away on the calling thread. */
open class ImScheduler : TaskScheduler2 {
    override fun scheduleWithFlag(name: String, flag: Boolean, task: Runnable) = task.run()

    override fun <R> execute(name: String, task: Task2<R>): R = task.call()

    override fun schedule(name: String, task: Runnable) = task.run()
}

/** Runs tasks on the calling thread like [ImScheduler], logging each task's name first. */
class LocalDispatcher : ImScheduler() {
    override fun scheduleWithFlag(name: String, flag: Boolean, task: Runnable) {
        LogFacade.debug("LocalDispatcher", "scheduleWithFlag $name flag=$flag")
        super.scheduleWithFlag(name, flag, task)
    }

    override fun <R> execute(name: String, task: Task2<R>): R {
        LogFacade.debug("LocalDispatcher", "execute $name")
        return super.execute(name, task)
    }

    override fun schedule(name: String, task: Runnable) {
        LogFacade.debug("LocalDispatcher", "schedule $name")
        super.schedule(name, task)
    }
}

/**
 * Runs tasks in order on one background thread. execute waits for the task's result; called from
 * the worker thread itself, it runs the task directly so it cannot deadlock.
 */
class WorkerDispatcher : TaskScheduler2 {
    @Volatile
    private var workerThread: Thread? = null
    private val executor = Executors.newSingleThreadExecutor { r ->
        Thread(r, "media-worker").also { workerThread = it }
    }

    private fun onWorker() = Thread.currentThread() === workerThread

    override fun scheduleWithFlag(name: String, flag: Boolean, task: Runnable) {
        // Tasks not meant for the worker run at once on the caller.
        if (flag) schedule(name, task) else task.run()
    }

    override fun <R> execute(name: String, task: Task2<R>): R {
        return if (onWorker()) task.call() else executor.submit(task).get()
    }

    override fun schedule(name: String, task: Runnable) {
        if (onWorker()) task.run() else executor.execute(task)
    }
}
