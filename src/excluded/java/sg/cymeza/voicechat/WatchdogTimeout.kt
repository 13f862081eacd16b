package sg.cymeza.voicechat

import java.io.IOException
import java.io.InterruptedIOException
import java.util.concurrent.TimeUnit

/**
 * Timeout fired by a shared daemon thread. Pending nodes form a singly linked list after a
 * sentinel head, sorted by timeoutAt and guarded by the class lock.
 */
open class WatchdogTimeout : TimeoutBase() {
  var next: WatchdogTimeout? = null

  /** The time at which this timeout will expire, in [System.nanoTime] units. */
  var timeoutAt: Long = 0
  /**
   * True only between a queued enter() and its exit(). A node skipped in enter() stays false.
   */
  var inQueue = false

  /**
   * Sets up the timeout to expire after `timeout` time has elapsed. A timeout of zero is
   * interpreted as an infinite timeout.
   */
  fun enter() {
    // A second enter() without exit() would insert the same node into the list twice.
    check(!inQueue) { "Unbalanced enter/exit" }

    val timeoutNanos = timeoutNanos()
    val hasDeadline = hasDeadline()
    if (timeoutNanos == 0L && !hasDeadline) {
      return // No timeout and no deadline? Don't bother with the queue.
    }

    inQueue = true
    scheduleTimeout(this, timeoutNanos, hasDeadline)
  }

  /**
   * Returns true if the timeout occurred.
   */
  fun exit(): Boolean {
    // A node never queued, because it had no timeout and no deadline, never reports a timeout.
    if (!inQueue) return false
    inQueue = false
    return cancelScheduledTimeout(this)
  }

  /**
   * Throws an IOException if the deadline was hit while this enclosure was open.
   */
  @Throws(IOException::class)
  fun throwIfReached(throwOnTimeout: Boolean) {
    if (exit() && throwOnTimeout) throw newTimeoutException(null)
  }

  /**
   * Returns either `cause` or an IOException that's caused by `cause` if a timeout
   * occurred.
   */
  fun exitWithCause(cause: IOException): IOException {
    if (!exit()) return cause
    return newTimeoutException(cause)
  }

  /**
   * Subclasses may return another exception type. The cause is attached only when one is given.
   */
  open fun newTimeoutException(cause: IOException?): IOException {
    val e = InterruptedIOException("timeout")
    if (cause != null) {
      e.initCause(cause)
    }
    return e
  }

  /**
   * Called when the timeout has been reached without progress. The call occurs on a watchdog thread
   * and should take action to end the stalled operation, for example by closing a socket or database
   * connection. It is okay for this method to do nothing.
   */
  open fun timedOut() {

  }

  companion object {
    /**
     * Idle period is 60 s, which is 60,000,000,000 ns.
     */
    @JvmField val IDLE_TIMEOUT_MILLIS = TimeUnit.SECONDS.toMillis(60)
    @JvmField val IDLE_TIMEOUT_NANOS = TimeUnit.MILLISECONDS.toNanos(IDLE_TIMEOUT_MILLIS)

    /**
     * The watchdog thread processes a linked list of pending timeouts, sorted in the order to be triggered.
     * This class synchronizes on WatchdogTimeout.class. This lock guards the queue.
     *
     * Head's 'next' points to the first element of the linked list.
     */
    @JvmField var head: WatchdogTimeout? = null

    /**
     * The caller must hold the class lock. Returns head when the queue stayed empty for the idle
     * period, null when the caller should check again, or an expired node already unlinked.
     */
    @Throws(InterruptedException::class)
    fun awaitTimeout(): WatchdogTimeout? {
      // Get the next eligible node.
      val node: WatchdogTimeout? = head!!.next
      val startNanos = System.nanoTime()

      // The queue is empty. Wait until either something is enqueued or the idle timeout elapses.
      if (node == null) {
        @Suppress("PLATFORM_CLASS_MAPPED_TO_KOTLIN", "ktlint:standard:no-blank-line-before-rbrace")
        (WatchdogTimeout::class.java as java.lang.Object).wait(IDLE_TIMEOUT_MILLIS)
        // Both conditions are needed: a notify or spurious wake-up before 60 s, or a newly queued
        // node, returns null so the loop re-evaluates.
        return if (head!!.next == null && System.nanoTime() - startNanos >= IDLE_TIMEOUT_NANOS) {
          head // The idle timeout elapsed.
        } else {
          null // The situation has changed.
        }
      }

      // Example: 2,500,000 ns left gives wait(2, 500000), i.e. 2 ms plus 500,000 ns.
      val waitNanos = node.timeoutAt - startNanos

      // The head of the queue hasn't timed out yet. Await that.
      if (waitNanos > 0) {
        // Waiting is made complicated by the fact that we work in nanoseconds,
        // but the API wants (millis, nanos) in two arguments.
        @Suppress("PLATFORM_CLASS_MAPPED_TO_KOTLIN", "ktlint:standard:no-blank-line-before-rbrace")
        (WatchdogTimeout::class.java as java.lang.Object)
            .wait(
              waitNanos / 1000000,
              (waitNanos % 1000000).toInt()
            )
        // Returns null even after a full wait, so the next call re-reads the head, which may have
        // changed meanwhile.
        return null
      }

      // The head of the queue has timed out. Remove it.
      head!!.next = node.next
      node.next = null
      return node
    }

    /**
     * Daemon, so it does not keep the JVM alive. It exits after an idle period, and
     * scheduleTimeout starts a new one once head is null.
     */
    @Suppress("PLATFORM_CLASS_MAPPED_TO_KOTLIN", "ktlint:standard:no-blank-line-before-rbrace")
    class Watchdog : Thread("Okio Watchdog") {
      init {
        isDaemon = true
      }

      override fun run() {
        while (true) {
          try {
            // timedOut() is called after the lock is released, so a slow callback does not block
            // enter() or exit() on other threads.
            var timedOut: WatchdogTimeout?
            synchronized(WatchdogTimeout::class.java) {
              timedOut = awaitTimeout()

              // The queue stayed empty for the idle period: stop the watchdog.
              if (timedOut === head) {
                // With head cleared under the lock, the next scheduleTimeout creates a fresh
                // sentinel and a new watchdog.
                head = null
                return
              }
            }

            // The timeout was reached.
            timedOut?.timedOut()
          } catch (ignored: InterruptedException) {
          }
        }
      }
    }

    /**
     * Inserts `node` into the queue in expiry order. The given node will expire after `timeout`
     * nanoseconds, or at `deadline`, depending on whether a timeout or deadline is configured.
     */
    private fun scheduleTimeout(node: WatchdogTimeout, timeoutNanos: Long, hasDeadline: Boolean) {
      synchronized(WatchdogTimeout::class.java) {
        if (head == null) {
          // Case one: This is the first timeout we've seen. Start the watchdog thread and initialize
          // the queue with an empty head node so that ‘head != null’.
          head = WatchdogTimeout()
          Watchdog().start()
        }

        // Compute when this timeout should expire.
        val now = System.nanoTime()
        when {
          // Example: a timeout of 5 s and a deadline 2 s away give timeoutAt = now + 2 s.
          timeoutNanos != 0L && hasDeadline -> {
            // If the timeout and deadline are set, use the earliest of the two.
            node.timeoutAt = now + timeoutNanos.coerceAtMost(node.deadlineNanoTime() - now)
          }
          timeoutNanos != 0L -> {
            // If only the timeout is set, use that.
            node.timeoutAt = now + timeoutNanos
          }
          hasDeadline -> {
            // If only the deadline is set, use that.
            node.timeoutAt = node.deadlineNanoTime()
          }
          else -> {
            // Unreachable, because enter() returns before queuing when there is neither a timeout
            // nor a deadline.
            throw AssertionError()
          }
        }
        // Insert the node in sorted order.
        val remainingNanos = node.timeoutAt - now

        var enqueued = head!!

        while (true) {
          val following = enqueued.next
          // Both sides are compared as offsets from now, so the order holds even if nanoTime
          // values wrap. The strict < places equal expiries after existing ones.
          if (following == null || remainingNanos < following.timeoutAt - now) { // Case two: Before the next timeout.
            node.next = following
            enqueued.next = node
            break
          }
          enqueued = following // Case three: After the next timeout.
        }

      // If we're first in the queue, notify the watchdog.
      if (enqueued === head) {
        // Only a new first node shortens the watchdog's wait, so it is notified only then.
        @Suppress("PLATFORM_CLASS_MAPPED_TO_KOTLIN", "ktlint:standard:no-blank-line-before-rbrace")
        (WatchdogTimeout::class.java as java.lang.Object).notify()
      }
      }
    }

    /**
     * Removes the node from the queue. Returns true if the timeout expired before it was canceled.
     */
    private fun cancelScheduledTimeout(node: WatchdogTimeout): Boolean {
      synchronized(WatchdogTimeout::class.java) {
        // Remove the node from the linked list.
        var enqueued = head
        // Starts at the sentinel. If the node is absent, awaitTimeout already unlinked it because
        // it expired.
        while (enqueued != null) {
          if (enqueued.next === node) {
            enqueued.next = node.next
            node.next = null
            return false // Removed before it expired.
          }
          enqueued = enqueued.next
        }

        // Didn't find the node. Let's assume it timed out!
        return true
      }
    }
  }
}
