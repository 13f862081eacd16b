package sg.cymeza.voicechat;

import android.view.View;

/** View binding. */
public final class GuestPkEditLayoutBinding implements ViewBinding3 {
    public final View rootView;

    public GuestPkEditLayoutBinding(View rootView) {
        this.rootView = rootView;
    }

    @Override
    public View getRoot() {
        return rootView;
    }

    public static GuestPkEditLayoutBinding bind(View root) {
        return new GuestPkEditLayoutBinding(root);
    }
}
