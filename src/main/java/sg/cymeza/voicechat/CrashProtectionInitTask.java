package sg.cymeza.voicechat;

import kotlin.jvm.functions.Function0;

import sg.dalvadex.live.performance.crash.CrashProtectionModule;

/**
 * Startup task "crashProtection": installs the enabled fallback and activity-thread crash hooks
 * (the primary ones go in on the main thread in onCreate, deferred ones when idle, WebView ones with
 * the WebView).
 */
public final class CrashProtectionInitTask implements Function0<Object> {
    @Override
    public Object invoke() {
        for (CrashProtectionModule.Hook hook : CrashProtectionModule.fallbackHooks) {
            if (hook.isEnabled()) {
                hook.install();
            }
        }
        for (CrashProtectionModule.Hook hook : CrashProtectionModule.activityThreadHooks) {
            if (hook.isEnabled()) {
                hook.install();
            }
        }
        return null;
    }
}
