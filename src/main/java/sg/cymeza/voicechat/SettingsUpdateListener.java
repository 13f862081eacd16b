/*
 * On a settings change, applies the push SDK config to PushSelectManager, stores its string form
 * in the string cache, and sets PushConfig.extraParams to that cache.
 */
package sg.cymeza.voicechat;

import kotlin.Pair;

import sg.dalvadex.live.abconfig.RotyLiveSettings;

public final class SettingsUpdateListener implements SettingsTask {
  @Override
  public final void onChanged() {
    try {
      PushSelectManager.INSTANCE.setSelectType(RotyLiveSettings.INSTANCE.getTranssionPushSdkConfig());
      RuntimeFlags2.INSTANCE.getStringCache().put("transsion_ab", String.valueOf(RotyLiveSettings.INSTANCE.getTranssionPushSdkConfig()));
      PushConfig.extraParams = RuntimeFlags2.INSTANCE.getStringCache();
    } catch (Throwable t) {
      // Any Throwable is reported with its text instead of being thrown.
      Reporter.report("setting_update_process", "1", MapUtils.mapOf(new Pair<>("exception", t.toString())));
    }
  }
}
