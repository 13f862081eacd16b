package sg.cymeza.voicechat;

import android.view.View;
import androidx.constraintlayout.widget.ConstraintLayout;
import sg.ixvalin.live.image.YYNormalImageView;

/** View binding. */
public final class ItemMultiRoomAtmosphereBinding implements ViewBinding3 {
    public final ConstraintLayout rootView;
    public final YYNormalImageView atmosphereItemImg;
    public final View vBorder;

    public ItemMultiRoomAtmosphereBinding(ConstraintLayout rootView, YYNormalImageView atmosphereItemImg, View vBorder) {
        this.rootView = rootView;
        this.atmosphereItemImg = atmosphereItemImg;
        this.vBorder = vBorder;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    public static ItemMultiRoomAtmosphereBinding bind(View root) {
        YYNormalImageView atmosphereItemImg = BindingViews.require(R.id.atmosphere_item_img, root);
        View vBorder = BindingViews.require(R.id.v_border, root);
        return new ItemMultiRoomAtmosphereBinding((ConstraintLayout) root, atmosphereItemImg, vBorder);
    }
}
