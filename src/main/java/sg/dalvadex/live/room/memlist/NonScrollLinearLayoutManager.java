package sg.dalvadex.live.room.memlist;

import androidx.recyclerview.widget.LinearLayoutManager;

/**
 * canScrollVertically() and canScrollHorizontally() always return false. Everything else is inherited from LinearLayoutManager.
 */
public final class NonScrollLinearLayoutManager extends LinearLayoutManager {
    @Override
    public final boolean canScrollVertically() {
        return false;
    }

    @Override
    public final boolean canScrollHorizontally() {
        return false;
    }

    public NonScrollLinearLayoutManager(int orientation, boolean reverseLayout) {
        super(null, orientation, reverseLayout);
    }
}
