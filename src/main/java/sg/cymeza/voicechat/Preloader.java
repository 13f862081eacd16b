package sg.cymeza.voicechat;

import android.content.Context;

/** Loads the environment checker ahead of the first detection. */
public final class Preloader {
    private Preloader() {
    }

    public static void preload(Context context) {
        LogUtils.log("t11", "preload in " + context.getPackageName() + ": " + EnvCheck.isReady());
    }
}
