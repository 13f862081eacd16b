package sg.cymeza.voicechat;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;

/** The lifecycle of a component whose owner is gone: always destroyed, and it keeps no observers. */
public final class NullLifecycle extends Lifecycle {
    @Override
    public void addObserver(LifecycleObserver observer) {
    }

    @Override
    public void removeObserver(LifecycleObserver observer) {
    }

    @Override
    public State getCurrentState() {
        return State.DESTROYED;
    }
}
