package sg.cymeza.voicechat;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

/** View binding. */
public final class TagItemBinding implements ViewBinding3 {
    public final FrameLayout rootView;
    public final TextView tvDef;
    public final TextView tvSel;

    public TagItemBinding(FrameLayout rootView, TextView tvDef, TextView tvSel) {
        this.rootView = rootView;
        this.tvDef = tvDef;
        this.tvSel = tvSel;
    }

    @Override
    public FrameLayout getRoot() {
        return rootView;
    }

    public static TagItemBinding bind(View root) {
        TextView tvDef = BindingViews.require(R.id.tv_def, root);
        TextView tvSel = BindingViews.require(R.id.tv_sel, root);
        return new TagItemBinding((FrameLayout) root, tvDef, tvSel);
    }
}
