package sg.cymeza.voicechat;

import sg.dalvadex.live.performance.crash.CrashProtectionModule;

public final class CrashProtectionRunner implements Runnable {
    @Override
    public final void run() {
        // Only enabled hooks are installed. Disabled hooks are skipped, not removed.
        for (CrashProtectionModule.Hook hook : CrashProtectionModule.webViewHooks) {
            if (hook.isEnabled()) {
                hook.install();
            }
        }
    }
}
