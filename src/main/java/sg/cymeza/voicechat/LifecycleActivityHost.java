/*
 * Exposes a host Activity, registers and looks up LifecycleCallback objects by tag, and starts
 * activities for a result.
 */
package sg.cymeza.voicechat;

import android.app.Activity;
import android.content.Intent;

import com.google.android.gms.common.api.internal.LifecycleCallback;

public interface LifecycleActivityHost {
    Activity getActivity();

    void addCallback(String tag, LifecycleCallback callback);

    LifecycleCallback getCallback(Class callbackClass, String tag);

    void startActivityForResult(Intent intent, int requestCode);
}
