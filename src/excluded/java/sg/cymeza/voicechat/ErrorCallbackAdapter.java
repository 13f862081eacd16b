/*
 * Ignores the changed task and delivers null to the result callback of the owning request.
 */
package sg.cymeza.voicechat;

import com.google.android.gms.tasks.Task;

public final class ErrorCallbackAdapter implements DataObserver {
    public final TaskRunner.Request callbackOwner;

    public ErrorCallbackAdapter(TaskRunner.Request owner) {
        this.callbackOwner = owner;
    }

    @Override
    public final void onChanged(Task liveStringData) {
        this.callbackOwner.resultCallback.deliver(null);
    }
}
