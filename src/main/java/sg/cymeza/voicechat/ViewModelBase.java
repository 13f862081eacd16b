/*
 * View model holding a single shared flow, created when the instance is built.
 */
package sg.cymeza.voicechat;

public final class ViewModelBase extends BaseViewModel {
    public final kotlinx.coroutines.flow.MutableSharedFlow viewModel = LifecycleFlowsKt.createStateFlow();
}
