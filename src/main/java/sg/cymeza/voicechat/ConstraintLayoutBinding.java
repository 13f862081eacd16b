/*
 * View binding that holds the given ConstraintLayout and returns it from getRoot.
 */
package sg.cymeza.voicechat;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

public final class ConstraintLayoutBinding implements ViewBinding3 {
    public final ConstraintLayout root;

    public ConstraintLayoutBinding(ConstraintLayout constraintLayout, RecyclerView recyclerView) {
        this.root = constraintLayout;
    }

    @Override
    public final View getRoot() {
        return this.root;
    }
}
