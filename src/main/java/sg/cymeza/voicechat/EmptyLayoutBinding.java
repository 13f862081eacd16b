/*
 * View binding for a layout whose only recorded view is its ConstraintLayout root, which getRoot
 * returns.
 */
package sg.cymeza.voicechat;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

public final class EmptyLayoutBinding implements ViewBinding3 {
    public final ConstraintLayout rootView;

    public EmptyLayoutBinding(ConstraintLayout rootView) {
        this.rootView = rootView;
    }

    @Override
    public View getRoot() {
        return this.rootView;
    }
}
