/*
 * Connects an event observer wrapper to a view model's bus delegate when invoked.
 */
package sg.cymeza.voicechat;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class UpdateCallback implements Function0 {
    
    public final BusEventViewModel $this_setBusArgument;
    public final EventObserverWrapper $value;

    public UpdateCallback(BusEventViewModel busEventViewModel, EventObserverWrapper eventObserver) {
        this.$this_setBusArgument = busEventViewModel;
        this.$value = eventObserver;
    }

    @Override
    public final Object invoke() {
        // The delegate is read at invoke time, not at construction. A null delegate makes the call
        // do nothing.
        ViewStateCallback callback = this.$this_setBusArgument.getBusDelegate();
        if (callback != null) {
            callback.setCallback(this.$value);
        }
        return Unit.INSTANCE;
    }
}
