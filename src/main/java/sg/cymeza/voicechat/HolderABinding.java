package sg.cymeza.voicechat;

import android.view.View;

/** View binding. */
public final class HolderABinding implements ViewBinding3 {
    public final View rootView;

    public HolderABinding(View rootView) {
        this.rootView = rootView;
    }

    @Override
    public View getRoot() {
        return rootView;
    }

    public static HolderABinding bind(View root) {
        return new HolderABinding(root);
    }
}
