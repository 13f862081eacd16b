/*
 * Preference store built from a context, file name and key, all passed to PreferenceStore.
 */
package sg.cymeza.voicechat;

import android.content.Context;

public final class NamedPreferences extends PreferenceStore {

  public NamedPreferences(Context context, String filename, String key) {
    super(context, filename, key);
  }
}
