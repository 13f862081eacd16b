package sg.cymeza.voicechat;

import android.view.View;

/** View binding. */
public final class ShakeGuideBinding implements ViewBinding3 {
    public final View rootView;
    public final View cardView;

    public ShakeGuideBinding(View rootView, View cardView) {
        this.rootView = rootView;
        this.cardView = cardView;
    }

    @Override
    public View getRoot() {
        return rootView;
    }

    public static ShakeGuideBinding bind(View root) {
        View cardView = BindingViews.require(R.id.card_view, root);
        return new ShakeGuideBinding(root, cardView);
    }
}
