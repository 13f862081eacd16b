package sg.cymeza.voicechat;

import android.view.View;
import android.widget.FrameLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Binding of the report-reason screen: the root, the report button container and the reason
 * list.
 */
public final class FragmentListBinding2 implements ViewBinding3 {
    public final ConstraintLayout rootView;
    public final FrameLayout container;
    public final RecyclerView recyclerView;

    public FragmentListBinding2(ConstraintLayout rootView, FrameLayout container, RecyclerView recyclerView) {
        this.rootView = rootView;
        this.container = container;
        this.recyclerView = recyclerView;
    }

    @Override
    public final View getRoot() {
        return this.rootView;
    }
}
