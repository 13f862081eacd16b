package sg.cymeza.voicechat;

import android.view.View;

/** View binding. */
public final class CoffeeMatchGuideBinding implements ViewBinding3 {
    public final View rootView;

    public CoffeeMatchGuideBinding(View rootView) {
        this.rootView = rootView;
    }

    @Override
    public View getRoot() {
        return rootView;
    }

    public static CoffeeMatchGuideBinding bind(View root) {
        return new CoffeeMatchGuideBinding(root);
    }
}
