package sg.cymeza.voicechat;

import android.view.View;
import android.view.ViewGroup;

/** Child-view look-ups for hand-written view bindings. */
public final class ViewBindingUtils {
    private ViewBindingUtils() {
    }

    /** Searches the children of root (not root itself) for the id; null when root is no ViewGroup. */
    @SuppressWarnings("unchecked")
    public static <T extends View> T findChildViewById(int id, View root) {
        if (!(root instanceof ViewGroup)) {
            return null;
        }
        ViewGroup group = (ViewGroup) root;
        for (int i = 0; i < group.getChildCount(); i++) {
            View v = group.getChildAt(i).findViewById(id);
            if (v != null) {
                return (T) v;
            }
        }
        return null;
    }

    public static <T extends View> T findChildView(int id, View root) {
        return findChildViewById(id, root);
    }
}
