package sg.cymeza.voicechat;

import android.os.Build;

/** The Android SDK level the app runs on. */
public final class SdkInfo {
    public static final int sdkInt = Build.VERSION.SDK_INT;

    private SdkInfo() {
    }

    public static int getSdkVersion() {
        return sdkInt;
    }
}
