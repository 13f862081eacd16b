package sg.cymeza.voicechat;

import android.view.View;
import android.widget.FrameLayout;

/** View binding. */
public final class ItemChatGroupBinding implements ViewBinding3 {
    public final View rootView;
    public final FrameLayout flRotating;

    public ItemChatGroupBinding(View rootView, FrameLayout flRotating) {
        this.rootView = rootView;
        this.flRotating = flRotating;
    }

    @Override
    public View getRoot() {
        return rootView;
    }

    public static ItemChatGroupBinding bind(View root) {
        FrameLayout flRotating = BindingViews.require(R.id.fl_rotating, root);
        return new ItemChatGroupBinding(root, flRotating);
    }
}
