package sg.cymeza.voicechat;

import android.view.View;

/** View binding. */
public final class DecorItemBinding implements ViewBinding3 {
    public final View rootView;

    public DecorItemBinding(View rootView) {
        this.rootView = rootView;
    }

    @Override
    public View getRoot() {
        return rootView;
    }

    public static DecorItemBinding bind(View root) {
        return new DecorItemBinding(root);
    }
}
