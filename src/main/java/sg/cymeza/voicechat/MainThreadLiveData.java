package sg.cymeza.voicechat;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.Observer;

public final class MainThreadLiveData<T> extends DisposableLiveData<T> {
    public final void postValueOnMain(T t) {
        MainThreadRunner.runOnMainThread(new EmitValueLambda(t, (DisposableLiveData<Object>) this));
    }

    /**
     * Observes the values set from now on as events: a value already held when observing starts
     * is not delivered again.
     */
    public final void observeEvent(LifecycleOwner owner, Observer<? super T> observer) {
        final boolean[] skipHeld = {isInitialized()};
        observe(owner, value -> {
            if (skipHeld[0]) {
                skipHeld[0] = false;
                return;
            }
            observer.onChanged(value);
        });
    }
}
