package sg.cymeza.voicechat;

public final class ReactiveViewModel extends BaseViewModel {
    public final EventChannel primaryEmitter;
    public final MainThreadLiveData queue;
    public final EventChannel secondaryEmitter;

    /**
     * Each view model gets two separate state flows of its own.
     */
    public ReactiveViewModel() {
        this.queue = new MainThreadLiveData();
        this.primaryEmitter = StateFlowKt.createStateFlow();
        this.secondaryEmitter = StateFlowKt.createStateFlow();
    }
}
