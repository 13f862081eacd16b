package sg.cymeza.voicechat;

import android.view.View;
import android.widget.ImageView;

/** View binding. */
public final class BeenBlockBinding implements ViewBinding3 {
    public final View rootView;
    public final ImageView beenBlockBack;

    public BeenBlockBinding(View rootView, ImageView beenBlockBack) {
        this.rootView = rootView;
        this.beenBlockBack = beenBlockBack;
    }

    @Override
    public View getRoot() {
        return rootView;
    }

    public static BeenBlockBinding bind(View root) {
        ImageView beenBlockBack = BindingViews.require(R.id.been_block_back, root);
        return new BeenBlockBinding(root, beenBlockBack);
    }
}
