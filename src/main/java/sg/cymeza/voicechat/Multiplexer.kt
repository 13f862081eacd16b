/*
 * Queues tasks keyed by request and runs the queued ones when their request is triggered. Both
 * methods are synchronized, so queue changes and runs do not interleave.
 */
package sg.cymeza.voicechat

import java.util.LinkedHashSet
import java.util.LinkedList

class Multiplexer<R>() {
    val queue = LinkedList<MultiplexTask<R>>()
    val handled = LinkedHashSet<R>()

    @Synchronized
    fun triggerNext(request: R) {
        // A request that triggerNext has already handled is ignored from then on. triggerAll
        // neither checks nor records this set.
        if (this.handled.contains(request)) {
            return
        }
        for ((index, task) in this.queue.withIndex()) {
            val rq = task.request
            if (null != rq && rq == request) {
                this.handled.add(request)
                // Only the first matching task is removed and run.
                this.queue.removeAt(index).multiplexer.execute2()
                SvgaSdkHelper.logWarn(
                    "Multiplex", "triggerNext ,multiplexer = ${task.multiplexer.name}"
                )
                break
            }
        }
    }

    @Synchronized
    fun triggerAll(request: R) {
        var count = 0
        val iterator = this.queue.iterator()
        while (iterator.hasNext()) {
            val task = iterator.next()
            val rq = task.request
            if (null == rq || rq != request) {
                continue
            }
            // Every matching task is removed and run, in queue order.
            count++
            iterator.remove()
            task.multiplexer.execute2()
        }
        if (count > 0) {
            SvgaSdkHelper.logWarn("Multiplex", "triggerAll[${count}]")
        }
    }
}
