package sg.cymeza.voicechat;

public final class ErrorCallbackAdapter implements DataObserver {
    public final TaskRunner.Request callbackOwner;

    public ErrorCallbackAdapter(TaskRunner.Request owner) {
        this.callbackOwner = owner;
    }

    @Override
    public final void onChanged(LiveStringData liveStringData) {
        // Any change delivers null to the request's result callback. The new value itself is
        // ignored.
        this.callbackOwner.resultCallback.deliver(null);
    }
}
