/*
 * When run, shows a toast for the stored push request through AppInPushHandler, passing a
 * FlagListener built from that same request.
 */
package sg.cymeza.voicechat;

public final class PostTaskRunnable implements Runnable {
    public final AppInPushHandler worker;
    public final PushStruct request;

    public PostTaskRunnable(AppInPushHandler worker, PushStruct request) {
        this.worker = worker;
        this.request = request;
    }

    @Override
    public final void run() {
        PostTaskRunnable task = this;
        PushStruct request = task.request;
        FlagListener listener = new FlagListener(request);
        AppInPushHandler.showToast(request, listener);
    }
}
