package sg.cymeza.voicechat;

import android.view.View;

/** View binding. */
public final class GiftPanelViewBinding implements ViewBinding3 {
    public final View rootView;

    public GiftPanelViewBinding(View rootView) {
        this.rootView = rootView;
    }

    @Override
    public View getRoot() {
        return rootView;
    }

    public static GiftPanelViewBinding bind(View root) {
        return new GiftPanelViewBinding(root);
    }
}
