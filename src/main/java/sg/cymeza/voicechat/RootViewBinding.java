package sg.cymeza.voicechat;

import android.view.View;

/** View binding. */
public final class RootViewBinding implements ViewBinding3 {
    public final View rootView;

    public RootViewBinding(View rootView) {
        this.rootView = rootView;
    }

    @Override
    public View getRoot() {
        return rootView;
    }

    public static RootViewBinding bind(View root) {
        return new RootViewBinding(root);
    }
}
