/*
 * Replays calls onto a LifecycleCallback according to the numeric level in the shared state
 * object. Each higher level adds one more call in a fixed order, so a level of 4 makes the first
 * four calls.
 */
package sg.cymeza.voicechat;

import android.os.Bundle;

import com.google.android.gms.common.api.internal.LifecycleCallback;
import com.google.android.gms.common.api.internal.zzb;

public final class LifecycleRestoreTask implements Runnable {
    public final zzb state;
    public final LifecycleCallback callback;
    public final String bundleKey;

    public LifecycleRestoreTask(zzb state, LifecycleCallback callback, String bundleKey) {
        this.state = state;
        this.callback = callback;
        this.bundleKey = bundleKey;
    }

    @Override
    public final void run() {
        int state = this.state.y;

        if (state > 0) {
            Bundle bundle = this.state.x;
            // A missing saved bundle passes null on instead of failing.
            this.callback.v(bundle != null ? bundle.getBundle(bundleKey) : null);
        }

        if (this.state.y >= 2) {
            this.callback.b();
        }

        if (this.state.y >= 3) {
            this.callback.u();
        }

        if (this.state.y >= 4) {
            this.callback.c();
        }

        if (this.state.y >= 5) {
            this.callback.getClass();
        }
    }
}
