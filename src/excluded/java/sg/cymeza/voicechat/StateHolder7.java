package sg.cymeza.voicechat;

/** @noinspection rawtypes*/
public final class StateHolder7 extends JobTrackingViewModel {
    public final ObservableValue listeners=new ObservableValue<>();
    public final EventChannel loading;
    public final EventChannel error;
    public final EventChannel result;

    public StateHolder7(){
       new ObservableValue<>();

       // Each channel gets its own event flow, so loading, error and result events never mix.
       EventChannel loaded= LifecycleFlowsKt.createEventFlow();
       this.loading=loaded;
       EventChannel failed=LifecycleFlowsKt.createEventFlow();
       this.error=failed;
       EventChannel success=LifecycleFlowsKt.createEventFlow();
       this.result=success;
    }
}
