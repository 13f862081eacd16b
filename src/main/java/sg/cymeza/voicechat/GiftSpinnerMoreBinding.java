package sg.cymeza.voicechat;

import android.view.View;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;

/** View binding. */
public final class GiftSpinnerMoreBinding implements ViewBinding3 {
    public final View rootView;
    public final TextView giftSpinnerMoreTitle;
    public final ConstraintLayout rootLayout;

    public GiftSpinnerMoreBinding(View rootView, TextView giftSpinnerMoreTitle, ConstraintLayout rootLayout) {
        this.rootView = rootView;
        this.giftSpinnerMoreTitle = giftSpinnerMoreTitle;
        this.rootLayout = rootLayout;
    }

    @Override
    public View getRoot() {
        return rootView;
    }

    public static GiftSpinnerMoreBinding bind(View root) {
        TextView giftSpinnerMoreTitle = BindingViews.require(R.id.gift_spinner_more_title, root);
        ConstraintLayout rootLayout = BindingViews.require(R.id.root_layout, root);
        return new GiftSpinnerMoreBinding(root, giftSpinnerMoreTitle, rootLayout);
    }
}
