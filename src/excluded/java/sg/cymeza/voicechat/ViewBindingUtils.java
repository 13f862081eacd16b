package sg.cymeza.voicechat;

import android.view.View;

/** Child-view look-ups for hand-written view bindings. */
public final class ViewBindingUtils {
    private ViewBindingUtils() {
    }

    @SuppressWarnings("unchecked")
    public static <T extends View> T findChildViewById(int id, View root) {
        return (T) LiveReportHelper.findChildViewById(id, root);
    }

    public static <T extends View> T findChildView(int id, View root) {
        return findChildViewById(id, root);
    }
}
