/*
 * Lifecycle observer whose two handlers are bound by annotation to the observed owner's ON_RESUME
 * and ON_DESTROY events.
 */
package sg.brisarex.mobile.android.update;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.OnLifecycleEvent;

import androidx.lifecycle.LifecycleObserver;

class InAppUpdatesHandler implements LifecycleObserver {

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    public void onDestroy() {
        throw null;
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    public void onResume() {
        throw null;
    }
}
