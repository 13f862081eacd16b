package sg.cymeza.voicechat;

import android.view.View;

/** View binding. */
public final class HorizontalGiftSelectorItemBinding implements ViewBinding3 {
    public final View rootView;

    public HorizontalGiftSelectorItemBinding(View rootView) {
        this.rootView = rootView;
    }

    @Override
    public View getRoot() {
        return rootView;
    }

    public static HorizontalGiftSelectorItemBinding bind(View root) {
        return new HorizontalGiftSelectorItemBinding(root);
    }
}
