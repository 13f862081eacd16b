/*
 * Relays onSuccess or onFailure to the stored listener by posting a runnable to the main handler.
 * It then clears the field, so each assigned listener gets at most one result, and calls with no
 * listener set do nothing.
 */
package sg.cymeza.voicechat;

public final class TaskCallbackAdapter extends IIntResultListener.Stub {
    public IIntResultListener task;

    @Override // sg.cymeza.voicechat.IIntResultListener
    public final void onSuccess(int taskId) {
        IIntResultListener baseTask = task;
        if (baseTask != null) {
            MainHandler2.post(new RemoteCallRunnable4(baseTask, taskId));
        }
        task = null;
    }

    @Override // sg.cymeza.voicechat.IIntResultListener
    public final void onFailure(int errCode) {
        IIntResultListener baseTask = task;
        if (baseTask != null) {
            MainHandler2.post(new RemoteStatusTask(baseTask, errCode));
        }
        task = null;
    }
}
