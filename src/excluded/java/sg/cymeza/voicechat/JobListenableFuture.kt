/*
 * Exposes a coroutine Job as a ListenableFuture. Every future method delegates to the internal
 * SettableFuture, and the handler registered on the job in init gets this object so it can reach
 * that future.
 */
package sg.cymeza.voicechat

import androidx.work.impl.utils.futures.SettableFuture

import com.google.common.util.concurrent.ListenableFuture

import java.util.concurrent.Executor
import java.util.concurrent.TimeUnit

@Suppress("UNCHECKED_CAST")
class JobListenableFuture<R>(job: Job) : ListenableFuture<R> {

  @JvmField
  var pendingJob: JobHandle? = null

  @JvmField
  val future: SettableFuture<R> = SettableFuture.create()

  init {
    job.invokeOnCompletion(JobFutureCompletionHandler(this as JobListenableFuture<Any?>))
  }

  override fun cancel(mayInterruptIfRunning: Boolean): Boolean {
    // Only the internal future is cancelled here; this call does not touch the job itself.
    return future.cancel(mayInterruptIfRunning)
  }

  override fun get(): R {
    return future.get()
  }

  override fun get(p0: Long, p1: TimeUnit): R {
    return future.get(p0, p1)
  }

  override fun isCancelled(): Boolean {
    return future.isCancelled()
  }

  override fun isDone(): Boolean {
    return future.isDone()
  }

  override fun addListener(p0: Runnable, p1: Executor) {
    future.addListener(p0, p1)
  }
}
