/*
 * Hands a Google Play Services Task to taskSource's callbackHandler and records the outcome on
 * taskSource's timeoutPolicy as canceled, failed or succeeded.
 */
package sg.cymeza.voicechat;

import com.google.android.gms.tasks.Task;

import com.google.android.gms.tasks.RuntimeExecutionException;

/**
 * 任务结果处理执行器
 */
public final class TaskResultRunnable implements Runnable {
    public final Task task;
    public final TaskDispatcher taskSource;

    public TaskResultRunnable(TaskDispatcher taskSource, Task task) {
        this.taskSource = taskSource;
        this.task = task;
    }

    @Override
    public final void run() {
        Object obtainNow;
        Task liveStringData = this.task;
        // A canceled task skips the handler entirely.
        if (liveStringData.isCanceled()) {
            this.taskSource.timeoutPolicy.setCanceled();
            return;
        }
        try {
            obtainNow = this.taskSource.callbackHandler.then(liveStringData);
        } catch (RuntimeExecutionException throwable) {
            // The handler's failure can arrive wrapped. An Exception cause is recorded instead of
            // the wrapper. Any other cause, such as an Error or a null cause, leaves the wrapper
            // itself as the exception.
            if (throwable.getCause() instanceof Exception) {
                this.taskSource.timeoutPolicy.setException((Exception) throwable.getCause());
                return;
            } else {
                this.taskSource.timeoutPolicy.setException(throwable);
                return;
            }
        } catch (Exception throwable) {
            // Catches checked and runtime exceptions from then(); Errors are not caught here.
            this.taskSource.timeoutPolicy.setException(throwable);
            return;
        }
        // Reached only when then() returned without throwing; its value is passed on as is.
        this.taskSource.timeoutPolicy.setResult(obtainNow);
    }
}
