package sg.cymeza.voicechat;

public final class MainThreadLiveData<T> extends DisposableLiveData<T> {
    /**
     * Always emits on the main thread, whichever thread calls this.
     */
    public final void postValueOnMain(T t) {
        MainThreadRunner.runOnMainThread(new EmitValueLambda(t, (DisposableLiveData<Object>) this));
    }
}
