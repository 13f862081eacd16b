/*
 * When settings change, installs each deferred hook whose isEnabled is true, then unregisters
 * itself so this listener runs once.
 */
package sg.dalvadex.live.performance.crash;

import sg.cymeza.voicechat.SettingsManager2;
import sg.cymeza.voicechat.SettingsTask;

public final class CrashProtectionStarter implements SettingsTask {
  @Override
  public void onChanged() {
    for (CrashProtectionModule.Hook hook : CrashProtectionModule.deferredHooks) {
      if (hook.isEnabled()) {
        hook.install();
      }
    }
    SettingsManager2.listeners.remove(this);
  }
}
