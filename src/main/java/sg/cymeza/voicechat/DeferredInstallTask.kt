/*
 * Queues a dynamic module for background download unless it already reports itself installed. In
 * debug mode it first checks that the module class cannot be instantiated reflectively, and throws
 * if it can. The module's Task2 callback is created once and reused. All queue work runs under a
 * lock on the shared tasks deque, and exceptions inside that lock are logged instead of thrown. A
 * task already queued but not at the head is removed and enqueued again. A new task is enqueued
 * and passed to the split install manager's deferredInstall.
 */
package sg.cymeza.voicechat

import java.util.Arrays

class DeferredInstallTask(val task: BaseDynamicModule) : Runnable {
    override fun run() {
        if (task.refreshInstalled()) {
            return
        }
        if (AppContextHolder5.debugMode) {
            DynamicLog.info("AAB_CHECK")
            // a module class that can be instantiated from here fails the singleton check
            try {
                // If newInstance succeeds, the RuntimeException on the next line propagates, since
                // only the two reflective exceptions are caught. IllegalAccessException passes the
                // check unless reportEnabled is set.
                task.javaClass.newInstance()
                throw RuntimeException(task.name + " is not a singleton!")
            } catch (exception: IllegalAccessException) {
                if (AppContextHolder5.reportEnabled) {
                    throw RuntimeException(task.name + " is not allow to downloading in background!")
                }
            } catch (exception: InstantiationException) {
                DynamicLog.error(task.name.toString() + " instantiationException", exception)
                throw RuntimeException(task.name + " is not a singleton!")
            }
        }
        val taskQueueInstance = TaskQueue.getInstance()
        // Only the first run creates the callback and links it to the module. Later runs reuse the
        // same object, so contains() can find it in the deque.
        if (task.moduleCallback == null) {
            val newTask = TaskQueue.Task2()
            newTask.request = task
            newTask.name = task.name
            task.moduleCallback = newTask
        }
        val moduleTask = task.moduleCallback!!
        synchronized(taskQueueInstance.tasks) {
            try {
                moduleTask.request.canRetry = true
                // A task already at the head of the deque is left in place, and only scheduling
                // runs.
                if (taskQueueInstance.tasks.contains(moduleTask)) {
                    if (taskQueueInstance.tasks.peekFirst() != moduleTask) {
                        taskQueueInstance.tasks.remove(moduleTask)
                        taskQueueInstance.enqueue(moduleTask, true)
                    }
                } else {
                    taskQueueInstance.enqueue(moduleTask, true)
                    val taskNames = arrayOf(moduleTask.name)
                    val services = AppContextHolder5.reportSink as ServiceContainer
                    val moduleNames = Arrays.asList(*taskNames)
                    try {
                        // A failure here is only logged, and the task stays enqueued.
                        services.splitInstallManager.deferredInstall(moduleNames)
                    } catch (e: Exception) {
                        DynamicLog.error("deferredInstall caught an exception.", e)
                    }
                }
                taskQueueInstance.scheduleTasks(0)
                DynamicLog.info("addTaskToRun: taskName is " + moduleTask.name.toString() + ", taskState is " + moduleTask.getState())
            } catch (e: Exception) {
                DynamicLog.error("addTask() catch an exception.", e)
            }
        }
    }
}
