package sg.cymeza.voicechat;

public final class FlowViewModel extends BaseViewModel {
    /**
     * binding starts unset, and state is created along with the view model.
     */
    public kotlinx.coroutines.Job binding = null;

    public final StateValue state = new StateValue<>();
}
