/*
 * View model for a panel's UI state: LiveData for the selected tab, plus separate event flows for
 * loading, error and result. The constructor creates each flow through the same createEventFlow
 * factory.
 */
package sg.cymeza.voicechat;

import androidx.lifecycle.MutableLiveData;

/** @noinspection rawtypes*/
public final class StateHolder7 extends JobTrackingViewModel {
    /** The more panel's selected tab. */
    public final MutableLiveData<Integer> listeners = new MutableLiveData<>();
    public final kotlinx.coroutines.flow.MutableSharedFlow loading;
    public final kotlinx.coroutines.flow.MutableSharedFlow error;
    public final kotlinx.coroutines.flow.MutableSharedFlow result;

    public StateHolder7(){
       // Each signal gets its own flow instance; sharing one would mix loading, error and result
       // events for collectors.
       kotlinx.coroutines.flow.MutableSharedFlow loaded= LifecycleFlowsKt.createEventFlow();
       this.loading=loaded;
       kotlinx.coroutines.flow.MutableSharedFlow failed=LifecycleFlowsKt.createEventFlow();
       this.error=failed;
       kotlinx.coroutines.flow.MutableSharedFlow success=LifecycleFlowsKt.createEventFlow();
       this.result=success;
    }
}
