package sg.cymeza.voicechat;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import sg.ixvalin.live.image.YYNormalImageView;

/** View binding. */
public final class ItemViewBinding implements ViewBinding3 {
    public final ConstraintLayout rootView;
    public final ImageView callBtn;
    public final ImageView callGift;
    public final YYNormalImageView callGiftAnim;
    public final TextView callTime;
    public final YYNormalImageView voiceRipple;

    public ItemViewBinding(ConstraintLayout rootView, ImageView callBtn, ImageView callGift, YYNormalImageView callGiftAnim, TextView callTime, YYNormalImageView voiceRipple) {
        this.rootView = rootView;
        this.callBtn = callBtn;
        this.callGift = callGift;
        this.callGiftAnim = callGiftAnim;
        this.callTime = callTime;
        this.voiceRipple = voiceRipple;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    public static ItemViewBinding bind(View root) {
        ImageView callBtn = BindingViews.require(R.id.callBtn, root);
        ImageView callGift = BindingViews.require(R.id.callGift, root);
        YYNormalImageView callGiftAnim = BindingViews.require(R.id.callGiftAnim, root);
        TextView callTime = BindingViews.require(R.id.callTime, root);
        YYNormalImageView voiceRipple = BindingViews.require(R.id.voiceRipple, root);
        return new ItemViewBinding((ConstraintLayout) root, callBtn, callGift, callGiftAnim, callTime, voiceRipple);
    }
}
