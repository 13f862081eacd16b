/*
 * Runs one of three jobs chosen by mode, and casts target, param and extra to the types that job
 * expects. An argument of the wrong type for its mode throws ClassCastException when run() is
 * called. Mode 0 registers a callback together with its executor on a CaptureSessionControl. Mode
 * 1 hands a wrapped runnable to a TaskScheduler's executor. Every other mode builds a string map
 * of timing figures for a LockFreeTask and its recent stats, logs it and passes it on for
 * reporting.
 */
package sg.cymeza.voicechat

import java.util.HashMap
import java.util.LinkedList
import java.util.concurrent.Executor

class TaskReportRunnable(val target: Any, val mode: Int, val param: Any, val extra: Any) :
    Runnable {
    override fun run() {
        when (this.mode) {
            0 -> {
                val control = this.target as CaptureSessionControl
                val executor = this.param as Executor
                val callback = this.extra as zy0
                // The callback is added to the callback collection and its executor is stored in a
                // map keyed by that callback, so each registered callback has its own executor.
                control.mListeners.callbacks.add(callback)
                control.mListeners.executors.put(callback, executor)
            }

            1 -> {
                val scheduler = this.target as TaskScheduler
                val runnable = this.param as Runnable
                val complerInterface = this.extra as ResolvableScheduledFuture.ResolverMarker
                // The runnable is wrapped with mode 1 and the marker, then run on the scheduler's
                // executor instead of the calling thread.
                scheduler.executor.execute(
                    TaskRunnable9(
                        1,
                        runnable,
                        complerInterface
                    )
                )
            }

            else -> {
                val task = this.target as LockFreeTask
                val handler = this.param as LockFreeTask.TaskStat
                val linkedList = this.extra as LinkedList<LockFreeTask.TaskStat>
                val data = HashMap<String, String>()
                data["mainTid"] = task.mainTid.toString()
                // If any step of looking up the media handler's thread throws, the error is logged
                // and -1 is reported as the thread id.
                var mediaTaskTid = try {
                    MediaTaskManager.INSTANCE.getHandler().looper.thread.id
                } catch (e: Throwable) {
                    LogFacade.info("MediaLockFreeExp", "getMediaTaskTid() called error", e)
                    -1L
                }
                data["taskTid"] = mediaTaskTid.toString()
                val str = task.group
                data["group"] = str
                data["id"] = handler.taskId
                data["tid"] = handler.tid.toString()
                data["noLocking"] = if (handler.noLocking) "1" else "0"
                data["duration"] = handler.duration.toString()
                data["blockDuration"] = handler.blockDuration.toString()
                data["cpuDuration"] = handler.cpuDuration.toString()
                data["cpuBlockDuration"] = handler.cpuBlockDuration.toString()
                val buffer = StringBuilder()
                buffer.append("[")
                // Each entry is written as 'taskId#tid' followed by a comma, and the last comma is
                // then deleted, so entries a/1 and b/2 give "['a#1','b#2']". The isEmpty check
                // keeps deleteCharAt from removing the opening bracket, so an empty list gives
                // "[]".
                if (!linkedList.isEmpty()) {
                    for (taskStatInfo in linkedList) {
                        buffer.append("'")
                        buffer.append(taskStatInfo.taskId)
                        buffer.append("#")
                        buffer.append(taskStatInfo.tid)
                        buffer.append("',")
                    }
                    buffer.deleteCharAt(buffer.length - 1)
                }
                buffer.append("]")
                data["list"] = buffer.toString()
                YYLog.info("MediaLockFreeExp", "[" + str + "]report() called with: data = [" + data + "]")
                // The complete map is passed to the statistics wrapper after it has been logged
                // under the task's group.
                BarcodeUtils.businessStatisApiWrapper.onResult(data)
            }
        }
    }
}
