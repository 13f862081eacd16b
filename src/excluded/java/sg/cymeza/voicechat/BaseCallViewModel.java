package sg.cymeza.voicechat;

import android.os.SystemClock;

import androidx.lifecycle.LiveData;

import sg.dalvadex.live.call.StartCallParam;

public abstract class BaseCallViewModel extends BaseViewModel {
    public final SafeLiveData stateA = new SafeLiveData<>();
    public final SafeLiveData stateB = new SafeLiveData<>();
    public final SafeLiveData durationData = new SafeLiveData<>(CallTimerTick.ZERO);
    public final SafeLiveData stateC = new SafeLiveData<>();

    public final kotlinx.coroutines.flow.MutableSharedFlow flow = SharedFlowFactory.create(0,
            7);
    public final CollectorFlow collector;
    public final DurationTicker durationTicker;

    public abstract void startCall2(StartCallParam param);

    /**
     * The debounce collector reads flow, so flow must already exist, which its field initializer
     * ensures before this body runs.
     */
    public BaseCallViewModel() {
        DelayProvider delayProvider = new DelayProvider();
        DebounceCollector debounceCollector = new DebounceCollector(delayProvider, this.flow, null);
        collector = new CollectorFlow(debounceCollector);
        durationTicker = new DurationTicker(this);
    }

    public abstract void endCall();

    /**
     * Each run emits a tick holding the kept start timestamp and the current uptime.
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
            // A missing previous value falls back to a start of 0.
            if (oldValue != null) {
                startTs = oldValue.startTs;
            } else {
                startTs = 0L;
            }
            CallTimerTick mapped = new CallTimerTick(startTs, SystemClock.uptimeMillis());
            BaseViewModel.emitValue(raw, mapped);

            // Reschedules itself every second until the task is removed from the delayed queue.
            ThreadUtils2.postDelayed(this, 1000L);
        }
    }
}
