/*
 * Helpers for running work on the IM message handler's thread and for checking where code runs. A
 * static block classifies the current process once, at class load. The check methods throw
 * IllegalAccessError in debug builds and only log an error otherwise.
 */
package sg.cymeza.voicechat;

import android.os.Looper;

import sg.ixvalin.sdk.message.utils.ThreadUtils;

public final class ImHandlerUtils {
    // 1 = 主进程, 2 = ":service" 进程, 0 = 其他进程
    @ThreadUtils.RunningProcess
    public static int runningProcess = 0;

    static {
        // The main process is 1, a process whose name ends in :service is 2, and any other
        // process, including one with a null name, stays 0.
        if (ProcessNameHelper.isMainProcess(ProcessNameHelper.getProcessName())) {
            runningProcess = 1;
        } else {
            String processName = ProcessNameHelper.getProcessName();
            if (processName != null && processName.endsWith(":service")) {
                runningProcess = 2;
            }
        }
    }

    /**
     * 如果是在 IMThread 那么就立即执行，否则抛到消息队列里
     */
    public static void runOrPost(Runnable task) {
        // Compares loopers, so a caller already on the handler's thread runs the task
        // synchronously, while any other caller queues it on the handler.
        if (ThreadHandlers2.getMessageHandler().getLooper() == Looper.myLooper()) {
            task.run();
        } else {
            post2(task);
        }
    }

    /**
     * 移除队列里的任务
     */
    public static void removeTask(Runnable task) {
        ThreadHandlers2.getMessageHandler().removeCallbacks(task);
    }

    /**
     * 抛到 IMThread 里执行
     */
    public static void post2(Runnable task) {
        ThreadHandlers2.getMessageHandler().post(task);
    }

    /**
     * Takes the delay as its first argument, the reverse of Handler.postDelayed.
     */
    public static void postDelayed2(long delayMillis, Runnable task) {
        ThreadHandlers2.getMessageHandler().postDelayed(task, delayMillis);
    }

    /**
     * 如果不是在主进程里面运行，调试时崩溃，否则打印错误日志
     */
    public static void checkMainProcess() {
        if (runningProcess != 1) {
            if (AppContext2.debug) {
                throw new IllegalAccessError("should run on Main Process.");
            } else {
                YYLog.error("imsdk-message", "should run on Main Process.");
            }
        }
    }

    public static void checkImThread() {
        if (ThreadHandlers2.getMessageHandler().getLooper() != Looper.myLooper()) {
            if (AppContext2.debug) {
                throw new IllegalAccessError("should run on IM Thread.");
            } else {
                YYLog.error("imsdk-message", "should run on IM Thread.");
            }
        }
    }
}
