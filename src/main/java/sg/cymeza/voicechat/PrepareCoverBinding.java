package sg.cymeza.voicechat;

import android.view.View;
import sg.ixvalin.live.image.YYNormalImageView;

/** View binding. */
public final class PrepareCoverBinding implements ViewBinding3 {
    public final View rootView;
    public final YYNormalImageView coverImage;

    public PrepareCoverBinding(View rootView, YYNormalImageView coverImage) {
        this.rootView = rootView;
        this.coverImage = coverImage;
    }

    @Override
    public View getRoot() {
        return rootView;
    }

    public static PrepareCoverBinding bind(View root) {
        YYNormalImageView coverImage = BindingViews.require(R.id.cover_image, root);
        return new PrepareCoverBinding(root, coverImage);
    }
}
