/*
 * Callback that receives a key, a value string and a Bundle together.
 */
package sg.cymeza.voicechat;

import android.os.Bundle;

public interface StringBundleCallback {
    void onStringBundle(String key, String value, Bundle bundle);
}
