/*
 * Runs deferred deep-link handling for a context and name under a crash shield. It is skipped when
 * the shield is active, and any throwable is recorded instead of propagated.
 */
package sg.cymeza.voicechat;

import android.content.Context;

public final class SafeRunnable3 implements Runnable {
    public final Context context;
    public final AppLinkData.AppLinkDataListener callback;
    public final String name;

    public SafeRunnable3(Context context, String name, DeferredDeepLinkListener deferredDeepLinkListener) {
        this.context = context;
        this.name = name;
        // The DeferredDeepLinkListener is stored as an AppLinkData.AppLinkDataListener and passed
        // on to DeepLinkUtils.handle.
        this.callback = deferredDeepLinkListener;
    }

    @Override // java.lang.Runnable
    public final void run() {
        if (CrashShieldUtil.isShielded(this)) {
            return;
        }
        try {
            DeepLinkUtils.handle(this.context, this.name, this.callback);
        } catch (Throwable th) {
            CrashShieldUtil.recordCrash(th, this);
        }
    }
}
