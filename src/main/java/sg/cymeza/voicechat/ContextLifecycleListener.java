/*
 * Callback pair notified when a Context is created and when it is destroyed.
 */
package sg.cymeza.voicechat;

import android.content.Context;

public interface ContextLifecycleListener {
    void onContextDestroyed(Context context);

    void onContextCreated(Context context);
}
