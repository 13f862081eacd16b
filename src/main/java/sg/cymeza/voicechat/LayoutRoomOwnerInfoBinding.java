package sg.cymeza.voicechat;

import android.view.View;

/** View binding. */
public final class LayoutRoomOwnerInfoBinding implements ViewBinding3 {
    public final View rootView;

    public LayoutRoomOwnerInfoBinding(View rootView) {
        this.rootView = rootView;
    }

    @Override
    public View getRoot() {
        return rootView;
    }

    public static LayoutRoomOwnerInfoBinding bind(View root) {
        return new LayoutRoomOwnerInfoBinding(root);
    }
}
