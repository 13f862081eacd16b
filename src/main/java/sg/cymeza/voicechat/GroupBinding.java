package sg.cymeza.voicechat;

import android.view.View;

/** View binding. */
public final class GroupBinding implements ViewBinding3 {
    public final View rootView;

    public GroupBinding(View rootView) {
        this.rootView = rootView;
    }

    @Override
    public View getRoot() {
        return rootView;
    }

    public static GroupBinding bind(View root) {
        return new GroupBinding(root);
    }
}
