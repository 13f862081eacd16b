/*
 * Registers an ON_CREATE lifecycle callback through OnLifecycleEvent on a final EventMarker
 * implementation.
 */
package sg.evreria.arch.base;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.OnLifecycleEvent;

import sg.cymeza.voicechat.EventMarker;

public final class FragmentViewBindingCreateObserver implements EventMarker {
    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    public final void onCreate() {
    }
}
