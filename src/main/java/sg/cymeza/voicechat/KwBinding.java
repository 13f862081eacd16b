package sg.cymeza.voicechat;

import android.view.View;
import androidx.constraintlayout.widget.ConstraintLayout;

/** View binding. */
public final class KwBinding implements ViewBinding3 {
    public final ConstraintLayout rootView;

    public KwBinding(ConstraintLayout rootView) {
        this.rootView = rootView;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    public static KwBinding bind(View root) {
        return new KwBinding((ConstraintLayout) root);
    }
}
