/*
 * Base for call screens that turns raw LiveData inputs into derived call state. stateA (running)
 * and stateB (connected) feed callState through updateCallState, callState feeds reconnecting, and
 * stateC feeds viewState; subclasses start and end calls through startCall2 and endCall. Once run,
 * DurationTicker rewrites durationData with the current uptime every second.
 */
package sg.cymeza.voicechat;

import android.os.SystemClock;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MediatorLiveData;

import sg.dalvadex.live.call.StartCallParam;

public abstract class BaseCallViewModel extends BaseViewModel {
    public final SafeLiveData stateA = new SafeLiveData<>();
    public final SafeLiveData stateB = new SafeLiveData<>();
    public final SafeLiveData durationData = new SafeLiveData<>(CallTimerTick.ZERO);
    public final SafeLiveData stateC = new SafeLiveData<>();

    /**
     * No replay and no buffer with SUSPEND: an emit waits until each collector takes the value,
     * and with no collector the value is dropped.
     */
    public final kotlinx.coroutines.flow.MutableSharedFlow flow =
            kotlinx.coroutines.flow.SharedFlowKt.MutableSharedFlow(0, 0, kotlinx.coroutines.channels.BufferOverflow.SUSPEND);
    /** flow debounced by DelayProvider's timeout. */
    public final kotlinx.coroutines.flow.Flow collector;
    public final DurationTicker durationTicker;
    /** Call phase from stateA (prepared or running) and stateB (connected). */
    public final MediatorLiveData<ECallState2> callState = new MediatorLiveData<>();
    /** Turns IDLE once the call has stopped (stateC holds the stop reason). */
    public final MediatorLiveData<ECallState2> viewState = new MediatorLiveData<>();
    /** True while a connected call has lost its link and is still running. */
    public final MediatorLiveData<Boolean> reconnecting = new MediatorLiveData<>();
    /** The call this screen was opened for; acceptCall starts it. */
    public StartCallParam startParam;

    public abstract void startCall2(StartCallParam param);

    public BaseCallViewModel() {
        DelayProvider delayProvider = new DelayProvider();
        collector = kotlinx.coroutines.flow.FlowKt.debounce(this.flow, delayProvider);
        durationTicker = new DurationTicker(this);
        // Both sources run the same recompute, so a change to either input re-derives the phase
        // from the current values of both.
        callState.addSource(stateA, value -> updateCallState());
        callState.addSource(stateB, value -> updateCallState());
        // Comparing first avoids re-sending equal values; the initial null differs from both
        // booleans, so the first callState value always sets reconnecting.
        reconnecting.addSource(callState, state -> {
            boolean value = state == ECallState2.DISCONNECTED;
            if (!Boolean.valueOf(value).equals(reconnecting.getValue())) {
                reconnecting.setValue(value);
            }
        });
        viewState.addSource(stateC, stop -> {
            // A null stop reason leaves viewState as it is; this source only ever moves it to
            // IDLE.
            if (stop != null) {
                viewState.setValue(ECallState2.IDLE);
            }
        });
    }

    private void updateCallState() {
        Boolean running = (Boolean) stateA.getValue();
        // Until stateA has a value the phase stays unset, whatever stateB holds.
        if (running == null) {
            return;
        }
        Boolean connected = (Boolean) stateB.getValue();
        ECallState2 prev = callState.getValue();
        ECallState2 next;
        if (!running) {
            next = ECallState2.IDLE;
        } else if (connected != null && connected) {
            next = ECallState2.ACTIVE;
        } else if (prev == ECallState2.ACTIVE || prev == ECallState2.DISCONNECTED) {
            next = ECallState2.DISCONNECTED;
        } else {
            next = ECallState2.CALLING;
        }
        // Skipping equal states keeps reconnecting from being recomputed for nothing.
        if (next != prev) {
            callState.setValue(next);
        }
    }

    /** Starts the call of startParam unless one is already prepared or running. */
    public void acceptCall() {
        // A null stateA counts as not running.
        Boolean running = (Boolean) stateA.getValue();
        if (startParam != null && (running == null || !running)) {
            startCall2(startParam);
        }
    }

    public abstract void endCall();

    /**
     * Each run keeps the startTs of the previous tick, 0 when durationData is empty, stamps the
     * current uptime, then posts itself again after 1000 ms.
     */
    public static final class DurationTicker implements Runnable {

        public final BaseCallViewModel viewModel;

        public DurationTicker(BaseCallViewModel viewModel) {
            this.viewModel = viewModel;
        }

        @Override
        public final void run() {
            long startTs;
            LiveData raw = viewModel.durationData;
            CallTimerTick oldValue = (CallTimerTick) raw.getValue();
            if (oldValue != null) {
                startTs = oldValue.startTs;
            } else {
                startTs = 0L;
            }
            CallTimerTick mapped = new CallTimerTick(startTs, SystemClock.uptimeMillis());
            BaseViewModel.emitValue(raw, mapped);

            ThreadUtils2.postDelayed(this, 1000L);
        }
    }
}
