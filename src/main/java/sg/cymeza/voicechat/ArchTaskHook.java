/*
 * Crash-protection hook. isEnabled reports the RotyLiveSettings archTaskDisableAsync switch, and
 * install swaps the delegate of the androidx ArchTaskExecutor singleton for an
 * ArchTaskExecutorImpl, so tasks later routed through that executor use the new delegate.
 */
package sg.cymeza.voicechat;

import sg.dalvadex.live.abconfig.RotyLiveSettings;
import sg.dalvadex.live.performance.crash.CrashProtectionModule;

public final class ArchTaskHook implements CrashProtectionModule.Hook {
    @Override // sg.dalvadex.live.performance.crash.CrashProtectionModule.Hook
    public final void install() {
        androidx.arch.core.executor.ArchTaskExecutor.getInstance().setDelegate(new ArchTaskExecutorImpl());
    }

    @Override // sg.dalvadex.live.performance.crash.CrashProtectionModule.Hook
    public final boolean isEnabled() {
        return RotyLiveSettings.INSTANCE.getArchTaskDisableAsync();
    }
}
