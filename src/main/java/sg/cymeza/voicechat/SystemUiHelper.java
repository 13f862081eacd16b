/*
 * Static helpers that adjust a window's system bars through decor-view visibility flags and window
 * flags. setUiVisibilityListener installs a visibility listener only when immersive-sticky is
 * requested, and tells it whether fullscreen and hide-navigation were also set. Each of the other
 * three methods returns at once for a null window, reads the current flags, changes only its own
 * bits and then requests insets again.
 */
package sg.cymeza.voicechat;

import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

public final class SystemUiHelper {

    public static void setUiVisibilityListener(int flags, View view) {
        // Flags without SYSTEM_UI_FLAG_IMMERSIVE_STICKY remove any earlier listener by passing
        // null. Example: IMMERSIVE_STICKY together with FULLSCREEN builds the listener with true
        // and false.
        view.setOnSystemUiVisibilityChangeListener(
                (flags & View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY) != 0
                        ? new SystemUiVisibilityListener(view,
                                (flags & View.SYSTEM_UI_FLAG_FULLSCREEN) != 0,
                                (flags & View.SYSTEM_UI_FLAG_HIDE_NAVIGATION) != 0)
                        : null
        );
    }

    public static void setLightStatusBar(
            Window target, boolean light
    ) {
        if (target == null) {
            return;
        }

        View decorView = target.getDecorView();
        // The existing flags are kept, and only the light-status-bar bit is changed. Below Android
        // M they are written back unchanged.
        int oldOptions = decorView.getSystemUiVisibility();

        // Ensure update
        target.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        target.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);

        // Drawing bar backgrounds is required for the transparent status bar color to take effect.
        target.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        EdgeToEdgeWindowKt.applyStatusBarColor(target, Color.TRANSPARENT);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (light) {
                oldOptions |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            } else {
                oldOptions &= ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            }
        }
        decorView.setSystemUiVisibility(oldOptions);
        decorView.requestApplyInsets();
    }

    public static void setTransparentStatusBar(Window target) {
        if (target == null) {
            return;
        }

        // Any exception from the steps below is swallowed, and the window is left as far as it
        // got.
        try {
            View decorView = target.getDecorView();
            int oldOptions = decorView.getSystemUiVisibility();

            // The same add-then-clear toggle as for the status bar, here on the
            // translucent-navigation flag, which ends up cleared.
            target.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
            target.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);

            target.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            EdgeToEdgeWindowKt.applyNavigationBarColor(
                    target,
                    Color.TRANSPARENT
            );
            // From Android O the light-navigation-bar bit is cleared, so the navigation icons draw
            // light. Older versions keep their flags as they were.
            decorView.setSystemUiVisibility(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
                    ? oldOptions & ~View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR
                    : oldOptions);
            decorView.requestApplyInsets();
        } catch (Exception ignore) {}
    }

    public static void hideSystemBars(android.view.Window target) {
        if (target == null) {
            return;
        }

        View decorView = target.getDecorView();
        // Lays content out under the status bar with stable insets and keeps every other existing
        // flag.
        decorView.setSystemUiVisibility(decorView.getSystemUiVisibility()
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        decorView.requestApplyInsets();
    }
}
