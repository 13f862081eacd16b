/*
 * Two helpers that restyle the host activity's window. applyImmersiveFlags enables the
 * display-cutout attribute and sets system UI visibility 1284. applyLayoutFlags disables it and
 * sets 768. Both leave the window with fitsSystemWindows on the decor view. Nothing happens when
 * the provider is null or its getActivity does not return an Activity.
 */
package sg.cymeza.voicechat;

import android.app.Activity;
import android.os.Build;
import android.view.WindowManager;

public final class ImmersiveMode {

    public static void applyImmersiveFlags(ComponentHost provider) {
        if (provider != null && provider.getActivity() instanceof Activity) {
            Activity activity = provider.getActivity();
            if (activity != null) {
                // Display-cutout window attributes exist only from API 28, so older devices skip
                // straight to the visibility flags.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                    WindowManager.LayoutParams attributes = activity.getWindow().getAttributes();
                    DisplayCutoutHelper.enableDisplayCutout(attributes);
                    // Edits to the params from getAttributes take effect only once they are
                    // written back with setAttributes.
                    activity.getWindow().setAttributes(attributes);
                }
                activity.getWindow().getDecorView().setSystemUiVisibility(1284);
                activity.getWindow().getDecorView().setFitsSystemWindows(true);
            }
        }
    }

    public static void applyLayoutFlags(ComponentHost provider) {
        if (provider != null && provider.getActivity() instanceof Activity) {
            Activity activity = provider.getActivity();
            if (activity != null) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                    WindowManager.LayoutParams attributes = activity.getWindow().getAttributes();
                    // This mirrors the step in applyImmersiveFlags, but turns the cutout attribute
                    // off.
                    DisplayCutoutHelper2.disableCutoutMode(attributes);
                    activity.getWindow().setAttributes(attributes);
                }
                activity.getWindow().getDecorView().setSystemUiVisibility(768);
                activity.getWindow().getDecorView().setFitsSystemWindows(true);
            }
        }
    }
}
