/*
 * Switches the wrapped view between clickable and focusable as touch exploration changes. Equality
 * and hash follow the ViewWrapper, so two listeners around the same wrapper count as equal, for
 * example when one is used to remove the other from an AccessibilityManager.
 */
package sg.cymeza.voicechat;

import android.view.View;
import android.view.accessibility.AccessibilityManager;

public final class ExplorationListener implements AccessibilityManager.TouchExplorationStateChangeListener {
    public final ViewWrapper holder;

    public ExplorationListener(ViewWrapper listener) {
        this.holder = listener;
    }

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj instanceof ExplorationListener) {
            return this.holder.equals(((ExplorationListener) obj).holder);
        }
        return false;
    }

    public int hashCode() {
        return this.holder.hashCode();
    }

    @Override // android.view.accessibility.AccessibilityManager.TouchExplorationStateChangeListener
    public void onTouchExplorationStateChanged(boolean enabled) {
        View view = this.holder.view;
        // When exploration turns on, the view stops being clickable and becomes focusable; turning
        // it off reverses both.
        view.setClickable(!enabled);
        view.setFocusable(enabled);
    }
}
