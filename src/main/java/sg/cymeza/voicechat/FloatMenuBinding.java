package sg.cymeza.voicechat;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/** View binding. */
public final class FloatMenuBinding implements ViewBinding3 {
    public final LinearLayout rootView;
    public final TextView sendView;
    public final TextView settingView;

    public FloatMenuBinding(LinearLayout rootView, TextView sendView, TextView settingView) {
        this.rootView = rootView;
        this.sendView = sendView;
        this.settingView = settingView;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static FloatMenuBinding bind(View root) {
        TextView sendView = BindingViews.require(R.id.sendView, root);
        TextView settingView = BindingViews.require(R.id.settingView, root);
        return new FloatMenuBinding((LinearLayout) root, sendView, settingView);
    }
}
