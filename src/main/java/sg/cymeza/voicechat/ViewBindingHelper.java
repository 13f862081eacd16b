package sg.cymeza.voicechat;

import android.view.View;

/** Child-view look-up for hand-written view bindings. */
public final class ViewBindingHelper {
    private ViewBindingHelper() {
    }

    @SuppressWarnings("unchecked")
    public static <T extends View> T findChildViewById(int id, View root) {
        return (T) LiveReportHelper.findChildViewById(id, root);
    }
}
