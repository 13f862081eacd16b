/*
 * Callback contract for a chat event carrying an activity, code, two strings, a Bundle and a
 * result listener.
 */
package sg.cymeza.voicechat;

import android.os.Bundle;

public interface ChatEventListener {
    void onChatEvent(BaseActivity baseActivity, int i, String str, String str2, Bundle bundle, ResultCallback21 listener);
}
