/*
 * Supplies an empty Bundle as saved state. Before returning, it repeats the static t check on the
 * held object's s() against CREATED until that check is false, then passes ON_STOP to u on its g_2
 * field.
 */
package sg.cymeza.voicechat;

import android.os.Bundle;

import androidx.lifecycle.Lifecycle;

public final class SavedStateProvider implements androidx.savedstate.z.y {

    public final androidx.fragment.app.f fragment;

    public SavedStateProvider(androidx.fragment.app.f fragment) {
        this.fragment = fragment;
    }

    @Override
    public final Bundle z() {
        androidx.fragment.app.f current;
        do {
            current = fragment;
        } while (androidx.fragment.app.f.t(current.s(), Lifecycle.State.CREATED));

        current.g_2.u(Lifecycle.Event.ON_STOP);
        return new Bundle();
    }
}
