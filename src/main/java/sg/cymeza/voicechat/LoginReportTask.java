/*
 * Runnable that reports a login of the given type through the owner's network monitor once the
 * owner's sdkReady flag is set. Before that it logs a warning and, only if the owner is launched,
 * caches a login event in BasicStatMmapCache.
 */
package sg.cymeza.voicechat;

import android.content.Context;

import sg.cymeza.voicechat.sdk.stat.info.basestat.BasicEvent;

public final class LoginReportTask implements Runnable {
  public final HamoStatisManager owner;
  public final String loginType;
  public final Context context;

  public LoginReportTask(HamoStatisManager owner, String loginType, Context context) {
    this.owner = owner;
    this.loginType = loginType;
    this.context = context;
  }

  @Override
  public final void run() {
    if (!this.owner.sdkReady) {
      DeviceIdStore.logWarn("HamoStatisSDK", "report login before sdk init!!");
      // When the owner is not launched, the early login is dropped after the warning.
      if (this.owner.isLaunched()) {
        // Cache the login event until the SDK is ready, unless one is already cached
        BasicStatMmapCache cache = BasicStatMmapCache.getInstance();
        String loginType = this.loginType;
        if (!cache.checkSingleCacheExceeded(InstallReferrerHelper.CODE_BASE_3, "")) {
          BasicEvent event = new BasicEvent();
          event.basicUri = InstallReferrerHelper.CODE_BASE_3;
          // A null login type is stored as an empty string.
          event.loginType = loginType == null ? "" : loginType;
          DeviceIdStore.prepareLog();
          cache.addEvent(event);
        }
      }

    } else {
      owner.networkMonitor.reportLogin(context, this.loginType, false);
    }
  }
}
