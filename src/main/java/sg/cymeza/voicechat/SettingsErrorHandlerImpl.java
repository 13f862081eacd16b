package sg.cymeza.voicechat;

import android.util.Log;

/** Reports errors of the settings SDK to logcat. */
public final class SettingsErrorHandlerImpl {
    public void onError(String message, Throwable t) {
        Log.e("setting-sdk", message, t);
    }
}
