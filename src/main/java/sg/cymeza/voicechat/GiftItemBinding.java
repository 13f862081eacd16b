package sg.cymeza.voicechat;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

/** View binding for layout fj. */
public final class GiftItemBinding implements ViewBinding3 {
    public final FrameLayout rootView;
    public final TextView label;
    public final FrameLayout container;

    public GiftItemBinding(FrameLayout rootView, TextView label, FrameLayout container) {
        this.rootView = rootView;
        this.label = label;
        this.container = container;
    }

    @Override
    public FrameLayout getRoot() {
        return rootView;
    }

    public static GiftItemBinding bind(View root) {
        TextView label = BindingViews.require(R.id.label, root);
        FrameLayout container = BindingViews.require(R.id.container, root);
        return new GiftItemBinding((FrameLayout) root, label, container);
    }
}
