package sg.cymeza.voicechat;

import android.view.View;

/** Required child-view look-up for hand-written view bindings: a missing view fails with its id name. */
public final class BindingViews {
    private BindingViews() {
    }

    public static <T extends View> T require(int id, View root) {
        T view = ViewBindingUtils.findChildViewById(id, root);
        if (view == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(id)));
        }
        return view;
    }

    public static <T extends View> T findById(int id, View root) {
        return ViewBindingUtils.findChildViewById(id, root);
    }
}
