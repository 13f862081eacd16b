package sg.cymeza.voicechat;

import android.view.View;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;

import sg.ixvalin.live.image.YYNormalImageView;

/** View binding for a selectable picture cell of the report dialog (layout gb). */
public final class PictureItemBinding implements ViewBinding3 {
    public final ConstraintLayout rootView;
    public final ImageView btnSelect;
    public final YYNormalImageView imageView;

    public PictureItemBinding(ConstraintLayout rootView, ImageView btnSelect, YYNormalImageView imageView) {
        this.rootView = rootView;
        this.btnSelect = btnSelect;
        this.imageView = imageView;
    }

    @Override
    public View getRoot() {
        return rootView;
    }
}
