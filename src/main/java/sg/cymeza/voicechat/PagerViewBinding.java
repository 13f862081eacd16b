package sg.cymeza.voicechat;

import android.view.View;

/** View binding. */
public final class PagerViewBinding implements ViewBinding3 {
    public final View rootView;

    public PagerViewBinding(View rootView) {
        this.rootView = rootView;
    }

    @Override
    public View getRoot() {
        return rootView;
    }

    public static PagerViewBinding bind(View root) {
        return new PagerViewBinding(root);
    }
}
