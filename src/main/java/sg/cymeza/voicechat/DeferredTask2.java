/*
 * Runnable that, when run, cancels a download task through NervController.cancelTask, passing
 * false and the autoRetry flag, which is always true.
 */
package sg.cymeza.voicechat;

public final class DeferredTask2 implements Runnable {
    public final NervController manager;
    public final DownloadRequest task;
    public final boolean autoRetry = true;

    public DeferredTask2(NervController manager, sg.cymeza.voicechat.titan.nerv.task.TaskImpl taskImpl) {
        this.manager = manager;
        this.task = taskImpl;
    }

    @Override
    public final void run() {
        boolean autoRetry = this.autoRetry;
        NervController.cancelTask(this.manager, this.task, false, autoRetry);
    }
}
