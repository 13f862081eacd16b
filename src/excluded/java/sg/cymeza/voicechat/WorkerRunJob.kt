/*
 * Runs the wrapped worker's doWork and completes its future with the result, or with any thrown
 * Throwable.
 */
package sg.cymeza.voicechat

import androidx.work.CoroutineWorker

class WorkerRunJob(private val worker: CoroutineWorker) {

    suspend fun run() {
        try {
            val result = worker.doWork()
            worker.future.set(result)
        } catch (th: Throwable) {
            worker.future.setException(th)
        }
    }
}
