/*
 * Returns the uid from UserInfoHelper, falling back to pref_key_uid in the pref_config_wrapper
 * store when that is 0 (0 is also the stored default), then logs the value.
 */
package sg.cymeza.voicechat;

import android.content.Context;
import android.util.Log;

public final class AuthInfoProviderImpl implements AuthInfoProvider {

  public final int getUid() {
    int uidValue = UserInfoHelper.instance.getUidOrZero();
    if (uidValue == 0) {
      Context appContext = AppContext2.appContext;
      uidValue = MMKVFactory.getPrefs("pref_config_wrapper").getInt("pref_key_uid", 0);
    }
    Log.d("AuthInfoProviderImpl", "getUid: " + uidValue);
    return uidValue;
  }
}
