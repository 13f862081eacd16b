/*
 * Listener told when an activity is attached or detached; the nested listener receives an activity
 * together with its window layout info.
 */
package sg.cymeza.voicechat;

import android.app.Activity;

public interface ActivityListener {
    void onActivityAttached(Activity activity);

    void onActivityDetached(Activity activity);

    public interface ActivityResultListener {
        void onResult(Activity activity, WindowLayoutInfoData windowLayoutInfoData);
    }
}
