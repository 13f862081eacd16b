package sg.cymeza.voicechat;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

/** The app's launcher activity, which vendor launchers key their icon badges on. */
public final class LauncherComponent {
    private LauncherComponent() {
    }

    /** Null when the package has no launch intent. */
    public static ComponentName of(Context context) {
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        return intent != null ? intent.getComponent() : null;
    }
}
