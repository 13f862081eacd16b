package sg.cymeza.voicechat;

/** @noinspection rawtypes*/
public final class StateHolder7 extends JobTrackingViewModel {
    public final ObservableValue listeners=new ObservableValue<>();
    public final kotlinx.coroutines.flow.MutableSharedFlow loading;
    public final kotlinx.coroutines.flow.MutableSharedFlow error;
    public final kotlinx.coroutines.flow.MutableSharedFlow result;

    public StateHolder7(){
       new ObservableValue<>();

       // Each channel gets its own event flow, so loading, error and result events never mix.
       kotlinx.coroutines.flow.MutableSharedFlow loaded= LifecycleFlowsKt.createEventFlow();
       this.loading=loaded;
       kotlinx.coroutines.flow.MutableSharedFlow failed=LifecycleFlowsKt.createEventFlow();
       this.error=failed;
       kotlinx.coroutines.flow.MutableSharedFlow success=LifecycleFlowsKt.createEventFlow();
       this.result=success;
    }
}
