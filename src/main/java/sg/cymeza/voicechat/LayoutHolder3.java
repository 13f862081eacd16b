/*
 * View binding that pairs a ConstraintLayout root with a nested PostItemBinding; getRoot returns
 * the root given at construction.
 */
package sg.cymeza.voicechat;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

public final class LayoutHolder3 implements ViewBinding3 {
    public final ConstraintLayout root;
    public final PostItemBinding binding;

    public LayoutHolder3(ConstraintLayout root, PostItemBinding binding) {
        super();
        this.root = root;
        this.binding = binding;
    }

    @Override
    public final View getRoot() {
        return this.root;
    }
}
