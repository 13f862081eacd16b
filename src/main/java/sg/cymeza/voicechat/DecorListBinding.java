package sg.cymeza.voicechat;

import android.view.View;

/** View binding. */
public final class DecorListBinding implements ViewBinding3 {
    public final View rootView;

    public DecorListBinding(View rootView) {
        this.rootView = rootView;
    }

    @Override
    public View getRoot() {
        return rootView;
    }

    public static DecorListBinding bind(View root) {
        return new DecorListBinding(root);
    }
}
