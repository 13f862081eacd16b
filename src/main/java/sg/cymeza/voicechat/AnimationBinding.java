package sg.cymeza.voicechat;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import sg.dalvadex.live.widget.ImageTextView;

/** View binding. */
public final class AnimationBinding implements ViewBinding3 {
    public final LinearLayout rootView;
    public final ImageTextView imageText;
    public final TextView tvHi;

    public AnimationBinding(LinearLayout rootView, ImageTextView imageText, TextView tvHi) {
        this.rootView = rootView;
        this.imageText = imageText;
        this.tvHi = tvHi;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static AnimationBinding bind(View root) {
        ImageTextView imageText = BindingViews.require(R.id.content, root);
        TextView tvHi = BindingViews.require(R.id.tv_hi, root);
        return new AnimationBinding((LinearLayout) root, imageText, tvHi);
    }
}
