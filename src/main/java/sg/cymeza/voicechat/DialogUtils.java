/*
 * Puts a dialog's window into sticky immersive full-screen mode on long-screen devices; nothing
 * happens on other devices or when the dialog has no window or decor view.
 */
package sg.cymeza.voicechat;

import android.app.Dialog;
import android.view.View;
import android.view.Window;

public final class DialogUtils {

    public static void applyImmersiveMode(final Dialog dialog) {
        if (!DeviceCpuInfo.isLongScreen()) {
            return;
        }
        Window window = dialog.getWindow();
        if (window == null) {
            return;
        }
        final View decorView = window.getDecorView();
        if (decorView == null) {
            return;
        }
        // The flags are set only inside the listener, so they take effect on the next system UI
        // visibility change and are applied again after every later one.
        decorView.setOnSystemUiVisibilityChangeListener(new View.OnSystemUiVisibilityChangeListener() {
            @Override
            public final void onSystemUiVisibilityChange(int visibility) {
                decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
            }
        });
    }
}
