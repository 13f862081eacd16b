package sg.cymeza.voicechat;

import android.view.View;
import android.widget.ImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import sg.ixvalin.live.image.YYNormalImageView;

/** View binding. */
public final class ImpeachReportPictureItemBinding implements ViewBinding3 {
    public final ConstraintLayout rootView;
    public final ImageView btnSelect;
    public final YYNormalImageView imageView;

    public ImpeachReportPictureItemBinding(ConstraintLayout rootView, ImageView btnSelect, YYNormalImageView imageView) {
        this.rootView = rootView;
        this.btnSelect = btnSelect;
        this.imageView = imageView;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    public static ImpeachReportPictureItemBinding bind(View root) {
        ImageView btnSelect = BindingViews.require(R.id.btn_select, root);
        YYNormalImageView imageView = BindingViews.require(R.id.image_view, root);
        return new ImpeachReportPictureItemBinding((ConstraintLayout) root, btnSelect, imageView);
    }
}
