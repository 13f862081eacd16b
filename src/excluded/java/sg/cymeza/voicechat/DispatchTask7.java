/*
 * Runs one of three deferred actions chosen by mode, with target, arg and extra cast to whatever
 * that mode expects. Mode 0 hands observers to a LiveData, mode 1 registers a listener with its
 * executor and sends it the current state, and any other mode posts a runnable to a future's
 * executor.
 */
package sg.cymeza.voicechat;

import androidx.camera.video.internal.BufferProvider$State;
import androidx.camera.video.internal.encoder.EncoderImpl;
import androidx.lifecycle.LiveData;

import java.util.Map;
import java.util.Objects;
import java.util.concurrent.Executor;

public final class DispatchTask7 implements Runnable {

    /**
     * 0 and 1 select their own branches and every other value takes the default one; if target,
     * arg or extra do not match the mode, run fails with ClassCastException.
     */
    public final int mode;
    public final Object target;
    public final Object arg;
    public final Object extra;

    public DispatchTask7(Object target, int mode, Object arg, Object extra) {
        this.mode = mode;
        this.target = target;
        this.arg = arg;
        this.extra = extra;
    }

    @Override
    public final void run() {
        int mode = this.mode;
        Object extra = this.extra;
        Object arg = this.arg;
        Object target = this.target;
        switch (mode) {
            case 0:
                ObservableValue4 observable = (ObservableValue4) target;
                ObservableValue4.ObserverWrapper oldObserver = (ObservableValue4.ObserverWrapper) arg;
                ObservableValue4.ObserverWrapper newObserver = (ObservableValue4.ObserverWrapper) extra;
                LiveData liveData = observable.resultHolder;
                // With no old observer, only the new one is passed on, to a.
                if (oldObserver != null) {
                    liveData.e(oldObserver);
                }

                liveData.a(newObserver);
                return;
            case 1:
                EncoderImpl.z provider = (EncoderImpl.z) target;
                ResultSource.Listener listener = (ResultSource.Listener) arg;
                Executor executor = (Executor) extra;
                Map observers = provider.z;
                // Both checks run before the put, so a null listener or executor never enters the
                // map.
                Objects.requireNonNull(listener);
                Objects.requireNonNull(executor);
                observers.put(listener, executor);
                BufferProvider$State state = provider.y;
                // Right after registering, the new listener is sent the provider's current state
                // on its own executor.
                executor.execute(new StateDispatchTask(1, listener, state));
                return;
            default:
                ResolvableScheduledFuture future = (ResolvableScheduledFuture) target;
                Runnable runnable = (Runnable) arg;
                ResolvableScheduledFuture.ResolverMarker marker = (ResolvableScheduledFuture.ResolverMarker) extra;
                Objects.requireNonNull(future);
                MultiActionRunnable action = new MultiActionRunnable(2, runnable, marker);
                future.executor.execute(action);
                return;
        }
    }
}
