package sg.cymeza.voicechat;

public final class StateHolder4 extends BaseViewModel {
    /**
     * Each view model instance creates its own state flow.
     */
    public final kotlinx.coroutines.flow.MutableSharedFlow state = LifecycleFlowsKt.createStateFlow();
}
