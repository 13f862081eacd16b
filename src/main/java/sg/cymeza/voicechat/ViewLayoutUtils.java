/*
 * View helpers: one shared MarginLayoutParams that matches the parent with zero margins, and a
 * recursive check for layout transitions in progress.
 */
package sg.cymeza.voicechat;

import android.animation.LayoutTransition;
import android.view.View;
import android.view.ViewGroup;

public final class ViewLayoutUtils {
    /**
     * One instance shared by all callers, so any change to it is seen everywhere it is used.
     */
    public static final ViewGroup.MarginLayoutParams zeroMargins;

    static {
        zeroMargins = new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        zeroMargins.setMargins(0, 0, 0, 0);
    }

    // True if the view or any of its descendants is running a layout transition.
    public static boolean isLayoutChanging(View view) {
        LayoutTransition transition;
        // Views that are not ViewGroups cannot hold a LayoutTransition and end the recursion.
        if (!(view instanceof ViewGroup)) {
            return false;
        }
        ViewGroup viewGroup = (ViewGroup) view;
        if ((transition = viewGroup.getLayoutTransition()) != null && transition.isChangingLayout()) {
            return true;
        }
        // Depth-first over the children, stopping at the first descendant whose transition is
        // changing.
        for (int i = 0; i < viewGroup.getChildCount(); i++) {
            if (isLayoutChanging(viewGroup.getChildAt(i))) {
                return true;
            }
        }
        return false;
    }
}
