package sg.cymeza.voicechat;

import android.view.View;

/** View binding. */
public final class ItemRootBinding implements ViewBinding3 {
    public final View rootView;

    public ItemRootBinding(View rootView) {
        this.rootView = rootView;
    }

    @Override
    public View getRoot() {
        return rootView;
    }

    public static ItemRootBinding bind(View root) {
        return new ItemRootBinding(root);
    }
}
