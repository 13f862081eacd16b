package sg.cymeza.voicechat

import java.util.concurrent.Executor
import rx.Scheduler
import rx.schedulers.Schedulers

/** An Rx scheduler that runs its work on the given thread pool. */
class PooledScheduler(executor: Executor) : Scheduler() {
    private val delegate: Scheduler = Schedulers.from(executor)

    override fun createWorker(): Worker = delegate.createWorker()
}
