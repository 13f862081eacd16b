/*
 * Runs the stored action on each success and ignores failures; the success value is cast to Void,
 * so it carries no data.
 */
package sg.cymeza.voicechat;

public final class RunOnSuccessCallback implements ResultCallback9 {

    public final Runnable action;

    public RunOnSuccessCallback(DispatchRunnable10 dispatchRunnable10) {
        this.action = dispatchRunnable10;
    }

    @Override
    public final void onFailure(Throwable th) {
    }

    @Override
    public final void onSuccess(Object obj) {
        Void result = (Void) obj;
        this.action.run();
    }
}
