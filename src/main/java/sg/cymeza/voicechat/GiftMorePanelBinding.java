package sg.cymeza.voicechat;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.constraintlayout.widget.ConstraintLayout;

/** View binding for layout gift_more_panel. */
public final class GiftMorePanelBinding implements ViewBinding3 {
    public final ConstraintLayout rootView;

    public GiftMorePanelBinding(ConstraintLayout rootView) {
        this.rootView = rootView;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    public static GiftMorePanelBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.gift_more_panel, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static GiftMorePanelBinding bind(View root) {
        return new GiftMorePanelBinding((ConstraintLayout) root);
    }
}
