/*
 * Static logging helpers tagged WebCache. On each call they check the WebPreloadManager instance's
 * webViewEnabled flag and write to android.util.Log when it is true and to LogFacade otherwise.
 */
package sg.cymeza.voicechat;

import android.util.Log;

import java.util.Locale;

public final class WebCacheLog {
  public static void logInfo(String format, Object... args) {
    if (WebPreloadManager.instanceHolder.get().webViewEnabled) {
      Log.i("WebCache", format(format, args));
    } else {
      LogFacade.info("WebCache", format(format, args));
    }
  }

  public static void logError(String format, Object... args) {
    if (WebPreloadManager.instanceHolder.get().webViewEnabled) {
      Log.e("WebCache", format(format, args));
    } else {
      LogFacade.error("WebCache", format(format, args));
    }
  }

  public static void logDebug(String format, Object... args) {
    if (WebPreloadManager.instanceHolder.get().webViewEnabled) {
      Log.d("WebCache", format(format, args));
    } else {
      LogFacade.debug("WebCache", format(format, args));
    }
  }

  public static String format(String format, Object... args) {
    try {
      // Locale.US keeps the output independent of the device locale. If formatting throws, the raw
      // format string is returned, so format("%d ms", "x") yields "%d ms".
      format = String.format(Locale.US, format, args);
    } catch (Exception ignored) {
    }
    return format;
  }
}
