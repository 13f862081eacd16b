/*
 * LeakMonitor checks once for retained objects and reports them through heapDumper. run() queues
 * LeakCheckTask on the APM scheduler. The task compares the tracker's timestamp against
 * ApmPluginBuilder.gcThreshold, forces a GC, and checks again. If the threshold is still reached,
 * it attaches a grouped list of retained objects to a memory sample and hands the sample to
 * heapDumper. The dumped flag stops any later run from reporting again, so application and
 * heapDumper must be set before the first check can report.
 */
package sg.cymeza.voicechat

import android.app.Application
import android.os.SystemClock
import java.util.concurrent.Executor
import java.util.concurrent.TimeUnit

object LeakMonitor : Callback3 {

    /**
     * The tracker reads time from SystemClock.uptimeMillis, which does not advance during deep
     * sleep, and is given a predicate that always returns true.
     */
    private val clock =
        RetainedObjectTracker(object : TimestampProvider {
            override fun getTimestamp(): Long {
                return SystemClock.uptimeMillis()
            }
        }, ConstantTrueLambda)
    var application: Application? = null
    var heapDumper: RoomActionListener? = null

    private var dumped = false

    override fun run() {
        ApmExecutors.getScheduler().schedule(LeakCheckTask, 0, TimeUnit.MILLISECONDS)
    }

    private fun collectLeakObjects(): String {
        return try {
            val sb = StringBuilder()
            val isFirst = LinkedHashMap<String, ArrayList<String>>()
            val detailLines = clock.getRetainedObjects().asSequence()
            val leakObjects = detailLines.map { it.toString() }
            for (line in leakObjects) {
                val p = line.indexOf("@")
                if (p == -1) {
                    sb.append(line).append(',')
                } else {
                    val clazz = line.substring(0, p)
                    val hashCode = line.substring(p)
                    var instances = isFirst[clazz]
                    if (instances == null) {
                        instances = ArrayList()
                        isFirst[clazz] = instances
                    }
                    instances.add(hashCode)
                }
            }
            for (entry in isFirst) {
                val clazz = entry.key
                val instances = entry.value
                sb.append(clazz).append('(')
                for (instance in instances) {
                    sb.append(instance).append(',')
                }
                sb.append("),")
            }
            sb.toString()
        } catch (e: Throwable) {
            ""
        }
    }

    /** 5 s 延迟执行器 */
    object DelayedExecutor : Executor {
        override fun execute(command: Runnable) {
            UiThread.postDelayed(DelayedTask(command), 5_000L)
        }

        private class DelayedTask(private val runnable: Runnable) : Runnable {
            override fun run() {
                ApmExecutors.getScheduler()
                    .schedule(runnable, 0, TimeUnit.MILLISECONDS)
            }
        }
    }

    /** 检测任务：GC 后仍超过阈值则上报 */
    private object LeakCheckTask : Runnable {
        override fun run() {
            try {
                val dumper = heapDumper ?: return
                // Only one report is made for the life of this object.
                if (dumped) return
                if (clock.getTimestamp() < ApmPluginBuilder.gcThreshold) return

                try {
                    Runtime.getRuntime().gc()
                    // An interrupt becomes an AssertionError that the surrounding catch swallows,
                    // so finalization is skipped but the second threshold check still runs.
                    try {
                        Thread.sleep(100)
                    } catch (e: InterruptedException) {
                        throw AssertionError()
                    }
                    System.runFinalization()
                } catch (e: Throwable) {
                    // Ignore
                }

                // Re-checks after GC, so objects that a collection could free do not trigger a
                // report.
                if (clock.getTimestamp() < ApmPluginBuilder.gcThreshold) return

                val sample = MemoryInfoCollector.timedMemoryInfo(false)
                collectLeakObjects()?.let {
                    if (sample.extras == null) {
                        sample.extras = LinkedHashMap()
                    }
                    sample.extras?.put("leak_objects", it)
                }
                dumper.onFailure(
                    5,
                    sample,
                    null
                )
                // Set only after onFailure returns, so a throw before this point allows a later
                // run to try again.
                dumped = true
            } catch (e: Throwable) { /* fail safe */
            }
        }
    }

    private object ConstantTrueLambda : () -> Boolean {
        override fun invoke(): Boolean = true
    }
}
