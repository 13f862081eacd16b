package sg.cymeza.voicechat;

import android.view.View;

/** View binding. */
public final class RowItemBinding implements ViewBinding3 {
    public final View rootView;

    public RowItemBinding(View rootView) {
        this.rootView = rootView;
    }

    @Override
    public View getRoot() {
        return rootView;
    }

    public static RowItemBinding bind(View root) {
        return new RowItemBinding(root);
    }
}
