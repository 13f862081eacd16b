/*
 * Puts the fullscreen and hide-navigation system UI flags back on a view whenever the system
 * reports they were cleared. Which flags it restores depends on the two booleans given at
 * construction.
 */
package sg.cymeza.voicechat;

import android.view.View;

public final class SystemUiVisibilityListener implements View.OnSystemUiVisibilityChangeListener {
    public final View view;
    public final boolean fullscreen;
    public final boolean hideNavigation;

    public SystemUiVisibilityListener(View view, boolean fullscreen, boolean hideNavigation) {
        this.view = view;
        this.fullscreen = fullscreen;
        this.hideNavigation = hideNavigation;
    }

    @Override
    public void onSystemUiVisibilityChange(int visibility) {
        // Starts from the view's current flags, so unrelated bits are kept and only the missing
        // flags are ORed in.
        int currentFlags = view.getSystemUiVisibility();
        int newFlags = currentFlags;
        int mask = 0;
        if (fullscreen && (visibility & View.SYSTEM_UI_FLAG_FULLSCREEN) == 0) {
            newFlags |= View.SYSTEM_UI_FLAG_FULLSCREEN;
            // mask only records that the fullscreen flag had to be restored.
            mask = 1;
        }
        if (hideNavigation && (visibility & View.SYSTEM_UI_FLAG_HIDE_NAVIGATION) == 0) {
            newFlags |= View.SYSTEM_UI_FLAG_HIDE_NAVIGATION;
        } else if (mask == 0) return;

        view.setSystemUiVisibility(newFlags);
        // Asks the view to recompute its insets once the new flags are set.
        view.requestApplyInsets();
    }
}
