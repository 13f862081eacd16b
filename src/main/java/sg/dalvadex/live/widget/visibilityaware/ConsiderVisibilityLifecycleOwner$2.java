/*
 * An observer of lifecycle events; its onStateChanged reads the event's target state when a
 * lifecycle owner changes state.
 */
package sg.dalvadex.live.widget.visibilityaware;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;

import sg.cymeza.voicechat.LifecycleProvider;

class ConsiderVisibilityLifecycleOwner$2 implements LifecycleEventObserver {

    @Override
    public final void onStateChanged(androidx.lifecycle.LifecycleOwner source, Lifecycle.Event event) {
        event.getTargetState();
        throw null;
    }
}
