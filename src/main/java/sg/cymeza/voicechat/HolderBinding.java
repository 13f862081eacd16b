package sg.cymeza.voicechat;

import android.view.View;

/** View binding. */
public final class HolderBinding implements ViewBinding3 {
    public final View rootView;

    public HolderBinding(View rootView) {
        this.rootView = rootView;
    }

    @Override
    public View getRoot() {
        return rootView;
    }

    public static HolderBinding bind(View root) {
        return new HolderBinding(root);
    }
}
