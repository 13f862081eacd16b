package sg.cymeza.voicechat;

import android.util.Log;

/** Info logging under one tag. */
public final class PermissionHandler {
    private static final String TAG = "PermissionHandler";

    private PermissionHandler() {
    }

    public static void logInfo(String msg) {
        Log.i(TAG, msg);
    }
}
