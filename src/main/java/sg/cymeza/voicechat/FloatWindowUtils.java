package sg.cymeza.voicechat;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;

/** Checks for the live room's float window: the overlay permission and whether the room shows in it. */
public final class FloatWindowUtils {
    public static final String TAG = LiveFloatWindowManager.logTag;

    private FloatWindowUtils() {
    }

    public static boolean isOverlayPermissionAllowed() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return true;
        }
        Context context = AppContext2.getContext();
        return context != null && Settings.canDrawOverlays(context);
    }

    /** True while the live room goes on in the float window, so it stays in front of the user. */
    public static boolean isInVoiceRoom() {
        return LiveFloatWindowManager.isLiveInFloatWindow;
    }
}
