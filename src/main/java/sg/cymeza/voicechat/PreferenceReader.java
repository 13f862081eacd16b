/*
 * Reads one value from the MMKV store named prefName and returns it as a String, using
 * defaultValue when the key has no stored value.
 */
package sg.cymeza.voicechat;

import android.content.Context;

import kotlin.jvm.functions.Function0;

public final class PreferenceReader implements Function0 {
  public final boolean useInt;
  public final String prefName;
  public final String key;
  public final String defaultValue;

  public PreferenceReader(String prefName, String key, String defaultValue, boolean useInt) {
    this.useInt = useInt;
    this.prefName = prefName;
    this.key = key;
    this.defaultValue = defaultValue;
  }

  @Override
  public final Object invoke() {

    String result;
      boolean isInt = useInt;
      String prefName = this.prefName;
      String key = this.key;
      String fallback = defaultValue;

      // In int mode, the default string goes through AppLogger3.parseIntOrDefault with 0 as its
      // first argument, and the stored int comes back as decimal text, so 42 becomes "42".
      if (isInt) {
        Context appContext = AppContextHolder.context;
        result = String.valueOf(MMKVFactory.getPrefs(prefName).getInt(key, AppLogger3.parseIntOrDefault(0, fallback)));
      } else {
        Context appContext = AppContextHolder.context;
        result = MMKVFactory.getPrefs(prefName).getString(key, fallback);
      }

      return result;
    }
  }
