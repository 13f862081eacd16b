/*
 * Switch listener for a debug floating window. Checking the switch first makes sure overlay
 * permission is granted, and otherwise opens the system permission screen. Once permission is
 * there, it adds the activity's float window to the window manager and marks it showing.
 * Unchecking removes the window. Exceptions from adding or removing are swallowed, and a null
 * float window makes either branch do nothing.
 */
package sg.cymeza.voicechat;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.view.ViewManager;
import android.widget.CompoundButton;

import sg.dalvadex.live.debugtool.push.PushDebugActivity;

public final class OverlayToggleListener implements CompoundButton.OnCheckedChangeListener {
    public final PushDebugActivity pushActivity;

    public OverlayToggleListener(PushDebugActivity pushActivity) {
        this.pushActivity = pushActivity;
    }

    @Override // android.widget.CompoundButton.OnCheckedChangeListener
    public final void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        PushDebugActivity activity = this.pushActivity;
        if (isChecked) {
            // Overlay permission only has to be granted from Android 6.0 (M) on; earlier versions
            // go straight to adding the window.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                int i = PushDebugActivity.DEFAULT_INDEX;
                if (!Settings.canDrawOverlays(activity)) {
                    // The method returns right after opening the settings screen, so no window is
                    // added in this call.
                    activity.startActivityForResult(new Intent("android.settings.action.MANAGE_OVERLAY_PERMISSION", Uri.parse("package:" + activity.getPackageName())), 0);
                    return;
                }
            }
            PushFloatMenu floatWindow = activity.getFloatWindow();
            if (floatWindow != null) {
                // If addView throws, isShowing stays false because it is only set after addView.
                try {
                    ViewManager windowManager = floatWindow.getWindowManager();
                    // A null window manager skips addView, but the window is still marked as
                    // showing.
                    if (windowManager != null) {
                        windowManager.addView(floatWindow, floatWindow.createLayoutParams());
                    }
                    floatWindow.setShowing(true);
                    return;
                } catch (Exception e) {
                    return;
                }
            }
            return;
        }
        PushFloatMenu floatWindow2 = activity.getFloatWindow();
        // Unchecked: removes the window and clears the shared instance. If removeView throws, both
        // isShowing and instance are left unchanged.
        if (floatWindow2 != null) {
            try {
                ViewManager windowManager2 = floatWindow2.getWindowManager();
                // A null window manager skips removeView, but showing is still set to false and
                // the instance cleared.
                if (windowManager2 != null) {
                    windowManager2.removeView(floatWindow2);
                }
                floatWindow2.setShowing(false);
                PushFloatMenu.Companion.setInstance(null);
            } catch (Exception e2) {
            }
            int i2 = floatWindow2.getWindowParams().y;
        }
    }
}
