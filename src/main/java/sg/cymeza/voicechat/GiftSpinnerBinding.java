package sg.cymeza.voicechat;

import android.view.View;
import android.widget.TextView;

/** View binding. */
public final class GiftSpinnerBinding implements ViewBinding3 {
    public final View rootView;
    public final TextView countView;

    public GiftSpinnerBinding(View rootView, TextView countView) {
        this.rootView = rootView;
        this.countView = countView;
    }

    @Override
    public View getRoot() {
        return rootView;
    }

    public static GiftSpinnerBinding bind(View root) {
        TextView countView = BindingViews.require(R.id.count_view, root);
        return new GiftSpinnerBinding(root, countView);
    }
}
