package sg.cymeza.voicechat;

import android.view.View;

/** View binding. */
public final class LayoutLoadingBinding implements ViewBinding3 {
    public final View rootView;

    public LayoutLoadingBinding(View rootView) {
        this.rootView = rootView;
    }

    @Override
    public View getRoot() {
        return rootView;
    }

    public static LayoutLoadingBinding bind(View root) {
        return new LayoutLoadingBinding(root);
    }
}
