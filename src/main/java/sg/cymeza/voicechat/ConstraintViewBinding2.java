package sg.cymeza.voicechat;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

/** View binding of layout wh: the post list's end spacer (view_divider) in a ConstraintLayout. */
public final class ConstraintViewBinding2 implements ViewBinding3 {
    public final ConstraintLayout rootView;
    public final View contentView;

    public ConstraintViewBinding2(ConstraintLayout rootView, View contentView) {
        this.rootView = rootView;
        this.contentView = contentView;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }
}
