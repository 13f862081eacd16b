/*
 * A VK request callback that, when the result carries an API error with code 5, restores a saved
 * session from appContext and posts a SessionUpdateTask for it if one exists; in every case it
 * then calls VKSdk.z with the context and listener.
 */
package sg.cymeza.voicechat;

import android.content.Context;

import com.vk.sdk.VKSdk;
import com.vk.sdk.api.VKRequest;

public final class ProfileRequestCallback extends VKRequest.y {
    public final Context context;
    public final ResultCallback4 listener;
    public final Context appContext;

    public ProfileRequestCallback(Context context, Context appContext) {
        this.context = context;
        // The listener is always null here, so VKSdk.z at the end receives null as its second
        // argument.
        this.listener = null;
        this.appContext = appContext;
    }

    @Override
    public final void z(RequestError result) {
        if (result != null) {
            RequestError errorRes = result.apiError;
            if (errorRes != null && errorRes.errorCode == 5) {
                SavedSession cachedData = SavedSession.restore(appContext, null);
                if (cachedData != null) {
                    VKSdk.z.post(new SessionUpdateTask(cachedData, null));
                }
            }
        }
        VKSdk.z(this.context, listener);
    }
}
