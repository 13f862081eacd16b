/*
 * Registers an ON_DESTROY lifecycle callback through OnLifecycleEvent on a final EventMarker
 * implementation.
 */
package sg.evreria.arch.base;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.OnLifecycleEvent;

import sg.cymeza.voicechat.EventMarker;

public final class FragmentViewBindingDestroyObserver implements EventMarker {
    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    public final void onDestroy() {
    }
}
