package sg.cymeza.voicechat;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

/**
 * View binding for one seat: a root layout with avatar and mute icons, all set once in the
 * constructor.
 */
public final class SeatItemBinding implements ViewBinding3 {

    public final LinearLayout rootView;
    public final ImageView imgAvatar;
    public final ImageView imgMute;

    public SeatItemBinding(LinearLayout linearLayout, ImageView imageView, ImageView imageView2) {
        this.rootView = linearLayout;
        this.imgAvatar = imageView;
        this.imgMute = imageView2;
    }

    @Override
    public final View getRoot() {
        return this.rootView;
    }
}
