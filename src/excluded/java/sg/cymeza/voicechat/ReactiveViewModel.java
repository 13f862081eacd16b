package sg.cymeza.voicechat;

public final class ReactiveViewModel extends BaseViewModel {
    public final kotlinx.coroutines.flow.MutableSharedFlow primaryEmitter;
    public final MainThreadLiveData queue;
    public final kotlinx.coroutines.flow.MutableSharedFlow secondaryEmitter;

    /**
     * Each view model gets two separate state flows of its own.
     */
    public ReactiveViewModel() {
        this.queue = new MainThreadLiveData();
        this.primaryEmitter = StateFlowKt.createStateFlow();
        this.secondaryEmitter = StateFlowKt.createStateFlow();
    }
}
