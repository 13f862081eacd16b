package sg.cymeza.voicechat;

import android.content.pm.PackageInfo;

/** Checks whether the installed Play Store version is recent enough for Install Referrer. */
public final class PlayStoreVersionChecker {

  public final MeasurementService host;

  public PlayStoreVersionChecker(com.google.android.gms.measurement.internal.b owner) {
    host = owner.i;
  }

  /** Returns true if the installed Play Store version code is at least 80837300. */
  public boolean hasCompatiblePlayStore() {
    try {
      // If no package manager is available, this is logged and the result is false. Nothing is
      // thrown.
      PackageInfoHelper packageManager = PackageWrappers.getCacheManager(host.context);
      if (packageManager == null) {
        MeasurementService.requireInitialized(host.logger);
        host.logger.debugLogger.error("Failed to get PackageManager for Install Referrer Play Store compatibility check");
        return false;
      }

      String playStorePackageName = "com.android.vending";
      PackageInfo playStorePackageInfo = packageManager.getPackageInfo2(128, playStorePackageName);
      int playStoreVersion = playStorePackageInfo.versionCode;
      return playStoreVersion >= 80837300;
    } catch (Exception e) {
      MeasurementService.requireInitialized(host.logger);
      host.logger.debugLogger.errorException(e, "Failed to retrieve Play Store version for Install Referrer");
    }

    return false;
  }
}
