package sg.cymeza.voicechat

/**
 * All three calls share the same choice. Since useWorker always yields true, WorkerDispatcher
 * receives every call here.
 */
class ConditionalDispatcher : TaskScheduler2 {
    val useWorker = lazy { true }
    val debugDispatcher = lazy { LocalDispatcher() }
    val fallbackDispatcher = lazy { ImScheduler() }
    val workerDispatcher = lazy { WorkerDispatcher() }

    override fun scheduleWithFlag(tag: String, forWorker: Boolean, action: Runnable) {
        (if (useWorker.value) workerDispatcher.value else fallbackDispatcher.value)
            .scheduleWithFlag(tag, forWorker, action)
    }

    override fun <T> execute(tag: String, action: Task2<T>): T? {
        return (if (useWorker.value) workerDispatcher.value else fallbackDispatcher.value)
            .execute(tag, action)
    }

    override fun schedule(tag: String, action: Runnable) {
        (if (useWorker.value) workerDispatcher.value else fallbackDispatcher.value)
            .schedule(tag, action)
    }
}
