package sg.cymeza.voicechat;

import android.view.View;
import sg.ixvalin.live.image.YYNormalImageView;

/** View binding whose root is the package image itself. */
public final class ItemSpecialPackageBinding implements ViewBinding3 {
    public final YYNormalImageView rootView;
    public final YYNormalImageView image;

    public ItemSpecialPackageBinding(YYNormalImageView rootView, YYNormalImageView image) {
        this.rootView = rootView;
        this.image = image;
    }

    @Override
    public YYNormalImageView getRoot() {
        return rootView;
    }

    public static ItemSpecialPackageBinding bind(View root) {
        YYNormalImageView image = (YYNormalImageView) root;
        return new ItemSpecialPackageBinding(image, image);
    }
}
